/*
 * Sends the splash screen's three server requests through the data repository and delivers the
 * results on the Android main thread. Each subscriber passes a response to the view only when its
 * code is 1; other codes are ignored, and errors produce no view callback.
 */
package com.norvevik.lawyeru.ui.splash;

import android.content.Context;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.ChatInfoBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.lawyeru.util.CommonUtil;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class SplashPresent extends MVPFragmentPresenter<SplashContract.View> implements SplashContract.Presenter {

    @Override
    public void registerDevice(Context context) {
        // The device token from CommonUtil is sent as is; unlike login, this request is not
        // composed with bindToLifecycle.
        getDataRepository().registerDevice(CommonUtil.getDeviceToken(context))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<Empty>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean<Empty> result) {
                handleRegisterResult(result);
            }

            public void handleRegisterResult(BaseBean<Empty> baseBean) {
                if (baseBean.code == 1) {
                    view.onRegisterSuccess(baseBean);
                }
            }
        });
    }

    @Override
    public void login(String name, String pwd) {
        // Only login is composed with bindToLifecycle; name and pwd go to the repository exactly
        // as the fragment read them, with no hashing here.
        getDataRepository().login(name, pwd).compose(bindToLifecycle()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<LoginUserData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean<LoginUserData> result) {
                handleLoginResult(result);
            }

            public void handleLoginResult(BaseBean<LoginUserData> baseBean) {
                if (baseBean.code == 1) {
                    view.onLoginSuccess(baseBean);
                }
            }
        });
    }

    @Override
    public void fetchChatInfo(int lawyerId, int userId) {
        getDataRepository().getChatInfo(lawyerId, userId).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseBean<ChatInfoBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only printed, so no notification appears for that message.
                e.printStackTrace();
            }

            @Override
            public void onNext(BaseBean<ChatInfoBean> result) {
                handleChatInfoResult(result);
            }

            public void handleChatInfoResult(BaseBean<ChatInfoBean> baseBean) {
                // Only the chat details in data go to the view, which pairs them with the message
                // it kept.
                if (baseBean.code == 1) {
                    view.showChatNotification(baseBean.data);
                }
            }
        });
    }
}
