/*
 * Loads one order's details from the data repository and hands the outcome to the detail view. The
 * request is tied to the presenter's lifecycle, results are delivered on the Android main thread,
 * and each emitted item is treated as a BaseBean whose code 1 means success.
 */
package com.norvevik.lawyeru.ui.orderdetail;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.order.OrderDatailBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class OrderDetailPresenter extends MVPFragmentPresenter<OrderDetailContact.DetailView> implements OrderDetailContact.Presenter{
    @Override
    public void loadOrderDetail(String orderId) {
        getDataRepository().getOrderDetail(orderId)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport failures show a generic request-failed string instead of the
                        // exception text.
                        view.showError(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    public void handleResult(BaseBean<OrderDatailBean> baseBean) {
                        // Any code other than 1 passes the server's message to showError, so the
                        // view's error text can come from either path.
                        if (baseBean.code==1){
                            view.showOrderDetail(baseBean.data);
                        }else {
                            view.showError(baseBean.msg);
                        }
                    }
                });
    }
}
