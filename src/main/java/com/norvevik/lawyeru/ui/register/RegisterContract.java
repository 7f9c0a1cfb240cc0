/*
 * Defines the registration MVP pair: the presenter takes requests to send a verify code and to
 * register, and answers through the view's callbacks for a sent code, success, plain messages and
 * errors.
 */
package com.norvevik.lawyeru.ui.register;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class RegisterContract {
    interface RegisterContractView extends MvpView {
        void onVerifyCodeSent();

        void showMessage(String msg);

        void onRegisterSuccess(BaseBean<Empty> baseBean);

        void showError(String msg);
    }

    interface RegisterContractPresenter extends MvpPresenter {
        void requestVerifyCode(String phoneNumber);

        void register(String phoneNumber, String pwd, String verifyCode);
    }
}
