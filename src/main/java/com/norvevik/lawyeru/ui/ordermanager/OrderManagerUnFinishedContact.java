/*
 * Defines the contract between the unfinished-orders list screen and its presenter: the presenter
 * loads or confirms orders, and the view shows results, errors and row removals.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import com.norvevik.data.bean.order.OrderBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

public class OrderManagerUnFinishedContact {
    interface Presenter extends MvpPresenter {
        void loadOrders();

        void confirmOrder(String orderNo, int position);
    }

    interface View extends MvpView {
        void showOrders(List<OrderBean> orderBeans);

        void showLoadError(String msg);

        void onOrderRemoved(int position);

        void showMessage(String msg);
    }
}
