/*
 * Fetches the unfinished orders and confirms single orders through the data repository, and passes
 * each outcome to the view on the main thread. Both requests treat a response code of 1 as success
 * and show the server's message otherwise. Transport errors show a generic request-failed string.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class OrderManagerUnFinishedPresenter extends MVPFragmentPresenter<OrderManagerUnFinishedContact.View> implements OrderManagerUnFinishedContact.Presenter{
    /**
     * 加载待完成订单
     */
    @Override
    public void loadOrders() {
        // bindToLifecycle ties the subscription to the presenter's lifecycle, and observeOn moves
        // the callbacks to the main thread, which the view methods need because they touch
        // widgets.
        getDataRepository().getOrderList(2).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showLoadError(getString(R.string.request_failed));
            }

            @Override
            public void onNext(Object o) {
                // The raw Subscriber delivers Object, so the response is cast to the expected bean
                // shape here.
                handleOrdersResponse((BaseBean<List<OrderBean>>) o);
            }


            private void handleOrdersResponse(BaseBean<List<OrderBean>> data) {
                if(data.code == 1) {
                    view.showOrders(data.data);
                }else {
                    view.showLoadError(data.msg);
                }
            }
        });
    }

    /**
     * 确认待完成订单
     */
    @Override
    public void confirmOrder(String orderNo, final int position) {
        getDataRepository().confirmOrder(orderNo).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                view.showMessage(getString(R.string.request_failed));
            }

            @Override
            public void onNext(Object o) {
                handleConfirmResponse((BaseBean<Empty>) o);
            }

            private void handleConfirmResponse(BaseBean<Empty> data) {
                if (data.code == 1) {
                    // The position is passed back unchanged so the view removes the row the user
                    // confirmed.
                    view.onOrderRemoved(position);
                }else {
                    view.showMessage(data.msg);
                }
            }
        });
    }
}
