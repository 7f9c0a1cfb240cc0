/*
 * Loads the order list for the finished-orders view. getOrderList is called with 1 on every load,
 * the request is bound to the presenter's lifecycle and observed on the main thread, and each
 * emitted item is read as a BaseBean holding a list of orders.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class OrderManagerFinishedPresenter extends MVPFragmentPresenter<OrderManagerFinishedContact.View> implements OrderManagerFinishedContact.Presenter {
    @Override
    public void loadOrders() {
        getDataRepository().getOrderList(1)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {


                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Transport errors show a fixed request-failed string, and the view's
                        // showError stops its spinner.
                        view.showError(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseBean) o);
                    }

                    public void handleResult(BaseBean<List<OrderBean>> listBaseBean) {
                        // Code 1 means success and sends the list on; any other code forwards the
                        // server message.
                        if (listBaseBean.code==1){
                            view.showOrders(listBaseBean.data);
                        }else {
                            view.showError(listBaseBean.msg);
                        }
                    }
                });
    }
}
