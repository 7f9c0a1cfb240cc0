/*
 * Sends the two registration requests through the data repository and reports their outcome to the
 * view. Each stream is tied to the presenter's lifecycle and delivers its result on the Android
 * main thread. A response code of 1 means success; any other code passes the server's msg to the
 * view, and a stream error shows the request_failed string. Only requestVerifyCode shows a loading
 * indicator, and it hides it on every outcome.
 */
package com.norvevik.lawyeru.ui.register;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;

public class RegisterPresenter extends MVPFragmentPresenter<RegisterContract.RegisterContractView> implements RegisterContract.RegisterContractPresenter {
    @Override
    public void requestVerifyCode(String phoneNumber) {
        showLoading();
        // The raw Subscriber receives untyped items, so onNext casts each one to BaseBean before
        // handling it.
        getDataRepository().getVerifyCode(phoneNumber, 1).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {
                hideLoading();
                // The exception itself is dropped; the view only sees the generic request_failed
                // text.
                view.showMessage(getString(R.string.request_failed));
            }

            @Override
            public void onNext(Object o) {
                handleResponse((BaseBean) o);
            }

            public void handleResponse(BaseBean<Empty> baseBean) {
                if (baseBean.code != 1) {
                    hideLoading();
                    view.showMessage(baseBean.msg);
                } else {
                    // The view is notified before loading is hidden, so its countdown starts while
                    // the indicator is still up.
                    view.onVerifyCodeSent();
                    hideLoading();
                }
            }
        });
    }

    @Override
    public void register(String phoneNumber, String pwd, String verifyCode) {
        // No loading indicator is shown here, so a register error or failure only produces a toast
        // through showError.
        getDataRepository().register(phoneNumber, pwd, verifyCode).compose(bindToLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }


            @Override
            public void onError(Throwable e) {
                view.showError(getString(R.string.request_failed));
            }
            @Override
            public void onNext(Object o) {
                handleResponse((BaseBean) o);
            }

            public void handleResponse(BaseBean<Empty> baseBean) {
                // Code 1 passes the whole bean on, since the view reads token and userId from it.
                if (baseBean.code == 1) {
                    view.onRegisterSuccess(baseBean);
                } else {
                    view.showError(baseBean.msg);
                }
            }
        });
    }


}
