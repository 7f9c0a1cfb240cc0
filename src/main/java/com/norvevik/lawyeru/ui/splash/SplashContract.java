/*
 * Pairs each of the splash presenter's three requests with the view callback it ends in:
 * registerDevice leads to onRegisterSuccess, login to onLoginSuccess, and fetchChatInfo to
 * showChatNotification.
 */
package com.norvevik.lawyeru.ui.splash;

import android.content.Context;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class SplashContract {


    interface Presenter extends MvpPresenter {

        void registerDevice(Context context);

        void login(String name, String pwd);

        /**
         * The first argument is the message sender's id and the second the receiving user's id.
         */
        void fetchChatInfo(int lawyerId, int userId);
    }

    interface View extends MvpView {

        void onRegisterSuccess(BaseBean<Empty> baseBean);

        void showChatNotification(ChatInfoBean data);

        void onLoginSuccess(BaseBean<LoginUserData> baseBean);


    }
}
