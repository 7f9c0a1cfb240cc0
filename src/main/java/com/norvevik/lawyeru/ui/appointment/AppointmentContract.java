package com.norvevik.lawyeru.ui.appointment;

import com.norvevik.data.bean.LawyerTime;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

/**
 * MVP contract for the appointment screen. The view shows lawyer times, orders and messages. The
 * presenter loads times and submits orders or changes their time.
 */
public class AppointmentContract {
    interface AppointmentView extends MvpView {
        void showLawyerTimes(LawyerTime times);
        void showError(String message);
        void showWarning(String message);
        void showTimeList(List<LawyerTime.TimesBean> items);
        void showOrderSent(SendOrderBean order);
        void showToast(String message);

        void showTimeModified(String appointmentDate, String appointmentTime);
    }

    interface AppointmentPresenter extends MvpPresenter {
        void loadTimes(int lawyerID);

        void submitOrder(int lawyerId, String appointmentDate, String appointmentTime, int type);

        void modifyAppointmentTime(String orderNumber, String appointmentDate, String appointmentTime);
    }
}
