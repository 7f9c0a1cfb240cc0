/*
 * Defines the finished-orders list contract: the presenter loads orders with no arguments, and the
 * view either replaces its list with them or shows an error message.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

public class OrderManagerFinishedContact {
     interface View extends MvpView{
        void showOrders(List<OrderBean> orders);
        void showError(String msg);
    }

    interface Presenter extends MvpPresenter{
        void loadOrders();
    }
}
