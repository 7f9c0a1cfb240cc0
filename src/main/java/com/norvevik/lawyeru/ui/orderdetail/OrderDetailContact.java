/*
 * Pairs the two halves of the order detail screen: the presenter loads one order by id, and the
 * view either renders the loaded record or shows an error message.
 */
package com.norvevik.lawyeru.ui.orderdetail;

import com.norvevik.data.bean.order.OrderDatailBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class OrderDetailContact {
    interface Presenter extends MvpPresenter{
        void loadOrderDetail(String orderId);
    }

    interface DetailView extends MvpView{
        void showOrderDetail(OrderDatailBean orderDatailBean);
        void showError(String err);
    }
}
