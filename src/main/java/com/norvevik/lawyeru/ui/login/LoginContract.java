/*
 * Defines both sides of the login screen. The presenter takes a username and password. It answers
 * the view either with the full success response or with an error message.
 */
package com.norvevik.lawyeru.ui.login;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

/**
 * Contract-LoginFragment
 */

public class LoginContract {
    interface LoginViewContract extends MvpView {

        //登录成功
        void showLoginSuccess(BaseBean<LoginUserData> baseBean);
        //登录失败
        void showLoginError(String msg);
    }

    interface LoginPresenterContract extends MvpPresenter {

        void login(String username, String pwd);
    }


}
