/*
 * Pairs the combo purchase view and presenter: loadCombos answers with showCombos and createOrder
 * with showOrder, and failures on either path arrive through showMessage.
 */
package com.norvevik.lawyeru.ui.deblocking;

import com.norvevik.data.bean.ComboBean;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

public class DeBlockingContract {

    interface Presenter extends MvpPresenter {

        void loadCombos();

        void createOrder(int comboId, int conversationId, int lawyerId);

    }

    interface View extends MvpView {

        void showCombos(List<ComboBean> combos);

        void showMessage(String string);

        void showOrder(SendOrderBean bean);

    }

}
