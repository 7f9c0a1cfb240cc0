/*
 * Turns an order number into a payment order from the data repository and passes the result to the
 * view. Each request sends a method code (1 for Alipay, 2 for WeChat), is composed with
 * bindToLifecycle and delivers on the main thread. A response with code 1 starts the payment. Any
 * other code, or a stream error, reports failure: generically for Alipay, and with a message for
 * WeChat.
 */
package com.norvevik.lawyeru.ui.pay;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.WePayResBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class PayPresenter extends MVPFragmentPresenter<PayContract.PayViewContract> implements PayContract.PayPresenterContract {

    @Override
    public void requestAlipayOrder(String orderNo) {
        // Results are observed on the main thread because every branch calls into the view.
        getDataRepository().createAlipayOrder(orderNo, 1)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors on the Alipay path show the generic onOrderFailed text
                        // after logging the stack trace.
                        e.printStackTrace();
                        view.onOrderFailed();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers Object, so this cast assumes the repository
                        // emits a BaseBean holding the order string that startAlipay passes to the
                        // SDK.
                        handleAlipayResult((BaseBean<String>)o);
                    }

                    public void handleAlipayResult(BaseBean<String> result) {
                        if (result.code == 1){
                            view.startAlipay(result.data);
                        } else {
                            // A code other than 1 drops any server message, and the user sees only
                            // the generic failure text.
                            view.onOrderFailed();
                        }
                    }
                });
    }

    @Override
    public void requestWechatOrder(String orderNo) {
        getDataRepository().createWechatPayOrder(orderNo,2)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors on the WeChat path show the request_failed string through
                        // showError and are not logged.
                        view.showError(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object o) {
                        handleWechatResult((BaseBean<WePayResBean>)o);
                    }

                    public void handleWechatResult(BaseBean<WePayResBean> result){
                        if (result.code == 1){
                            view.startWechatPay(result.data);
                        } else {
                            // Unlike the Alipay path, a rejected WeChat order shows the server's
                            // own msg.
                            view.showError(result.msg);
                        }
                    }
                });
    }
}
