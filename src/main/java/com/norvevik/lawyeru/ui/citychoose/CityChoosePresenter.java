/*
 * Loads the city list from the data repository for the city-choice view, with results delivered on
 * the Android main thread. A response code of 1 hands the data to view.showCities, and any other
 * code shows the response's msg. A request error shows the request_failed string instead.
 */
package com.norvevik.lawyeru.ui.citychoose;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.CityMsgBean;
import com.norvevik.lawyeru.App;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;

public class CityChoosePresenter extends MVPFragmentPresenter<CityChooseContract.View> implements CityChooseContract.Presenter {

    @Override
    public void loadCityList() {

        getDataRepository().getCityList()
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<CityMsgBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showMessage(App.getInstance().getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(BaseBean<CityMsgBean> responseBean) {
                        handleCityResponse(responseBean);
                    }
                });
    }

    private void handleCityResponse(BaseBean<CityMsgBean> bean) {
        // Only code 1 counts as success; for example, code 0 shows bean.msg and leaves the
        // displayed lists as they were.
        if (1 == bean.code) {
            view.showCities(bean.data);
        } else {
            view.showMessage(bean.msg);
        }
    }
}
