/*
 * Declares the second reset step: the presenter sends the new password for a phone, and the view
 * receives success or a failure message.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class ResetPwdTwoContract {

    interface Presenter extends MvpPresenter {
        void resetPassword(int type,String phone,String password);
    }

    interface View extends MvpView {
        void onResetSuccess();
    void onResetFailed(String errMsg);
    }

}
