/*
 * Declares the two sides of the first reset step. The presenter sends a code or checks one, and
 * the view receives each outcome as a success callback or as a failure callback that carries a
 * message.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class ResetPwdContract {

    interface View extends MvpView {
        void onVerifyCodeSent();

        void onVerifyCodeFailed(String message);

        void onVerifyCodeMatched();

        void onVerifyCodeMismatch(String message);
    }

    interface Presenter extends MvpPresenter {
        void sendVerifyCode(String phone, int type);

        void verifyCode(String phone, String verifyCode);
    }
}
