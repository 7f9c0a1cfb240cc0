/*
 * Declares both halves of the payment MVP pair. The presenter takes an order number and requests
 * an Alipay or WeChat order, and the view gets back the order data or an error.
 */
package com.norvevik.lawyeru.ui.pay;

import com.norvevik.data.bean.WePayResBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class PayContract {

    interface PayPresenterContract extends MvpPresenter {
        void requestAlipayOrder(String orderNo);
        void requestWechatOrder(String orderNo);
    }

    interface PayViewContract extends MvpView {
        void showError(String error);
        void startAlipay(String orderInfo);
        void onOrderFailed();
        void startWechatPay(WePayResBean order);
    }
}
