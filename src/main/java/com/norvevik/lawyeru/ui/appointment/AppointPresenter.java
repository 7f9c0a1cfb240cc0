/*
 * Presenter for the appointment screen that runs three repository calls: loading a lawyer's
 * available times, placing an order and rescheduling an existing one. Each call is tied to the
 * presenter's lifecycle with bindToLifecycle, delivered on the main thread, and handled by an
 * anonymous Subscriber that casts the raw item to a BaseBean. A code of 1 means success, and the
 * payload goes to the matching view method. Any other code shows response.msg, while a transport
 * error shows a fixed request-failed string.
 */
package com.norvevik.lawyeru.ui.appointment;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.LawyerTime;
import com.norvevik.data.bean.order.SendOrderBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;
import com.norvevik.lawyeru.ui.appointment.AppointmentContract.AppointmentPresenter;
import com.norvevik.lawyeru.ui.appointment.AppointmentContract.AppointmentView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class AppointPresenter extends MVPFragmentPresenter<AppointmentView> implements AppointmentPresenter {
    @Override
    public void loadTimes(int lawyerId) {
        // observeOn(mainThread) follows compose, so both results and errors reach the view on the
        // UI thread, where its toast and widget calls are allowed.
        getDataRepository().getLawyerTimes(lawyerId).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(getString(R.string.request_failed));
                    }

                    public void onNext(Object baseBean) {
                        // The Subscriber is raw, so each item arrives as Object and is cast here;
                        // a response of any other type would fail with ClassCastException.
                        handleTimes((BaseBean<LawyerTime>) baseBean);

                    }

                    public void handleTimes(BaseBean<LawyerTime> response) {
                        if (response.code == 1) {
                            // The header is filled before the calendar dates, both from the same
                            // response.data, which must be non-null whenever code is 1.
                            view.showLawyerTimes(response.data);
                            view.showTimeList(response.data.getTimes());
                        } else {
                            view.showToast(response.msg);
                        }

                    }
                });
    }

    @Override
    public void submitOrder(int lawyerId, String appointmentDate, String appointmentTime, int type) {
        getDataRepository().sendOrder(lawyerId, appointmentDate, appointmentTime, type).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike the other two calls, this failure path also prints the stack
                        // trace and reports through showError rather than showToast.
                        e.printStackTrace();
                        view.showError(getString(R.string.request_failed));
                    }

                    public void onNext(Object baseBean) {
                        handleOrder((BaseBean<SendOrderBean>) baseBean);
                    }

                    public void handleOrder(BaseBean<SendOrderBean> response) {
                        if (response.code == 1) {
                            view.showOrderSent(response.data);
                        } else {
                            view.showError(response.msg);
                        }
                    }
                });
    }

    /**
     * Reschedules the order by calling modifyAppointmentTime with the new
     * date and time.
     */
    @Override
    public void modifyAppointmentTime(String orderNumber, String appointmentDate, String appointmentTime) {
        getDataRepository().modifyAppointmentTime(orderNumber, appointmentDate, appointmentTime).compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showWarning(getString(R.string.request_failed));
                    }

                    public void onNext(Object baseBean) {
                        handleModify((BaseBean<Empty>) baseBean);
                    }

                    public void handleModify(BaseBean<Empty> response) {
                        if (response.code == 1) {
                            // appointmentDate and appointmentTime are the method's own parameters
                            // captured by the anonymous class, so the view gets back exactly what
                            // was sent, not values from the response.
                            view.showTimeModified(appointmentDate, appointmentTime);
                        } else {
                            view.showWarning(response.msg);
                        }
                    }
                });
    }
}
