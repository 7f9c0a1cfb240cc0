/*
 * Runs the two settings requests against the data repository. Each stream is composed with the
 * presenter's lifecycle and delivered on the Android main thread, and its result becomes a single
 * success or failure callback on view. A response counts as success only when its code is 1; any
 * other code, or an error in the stream, leads to the failure callback, and completion is ignored.
 */
package com.norvevik.lawyeru.ui.minesettings;

import android.content.Context;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;
import com.norvevik.lawyeru.util.CommonUtil;

import rx.Subscriber;

public class MineSettingPresenter extends MVPFragmentPresenter<MineSettingContract.MineSettingViewContract> implements MineSettingContract.MineSettingPresenterContract{
    /**
     * The raw Subscriber receives each item as Object and casts it to BaseBean<Empty> before
     * checking the code; observeOn keeps these callbacks on the main thread, where the view shows
     * toasts and starts activities.
     */
    @Override public void logout(){
        getDataRepository()
                .logout()
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        view.onLogoutFailed();
                    }

                    @Override public void onNext(Object o) {
                        handleLogoutResult((BaseBean<Empty>) o);
                    }

                    public void handleLogoutResult(BaseBean<Empty> baseBean){
                        if(baseBean.code == 1){
                            view.onLogoutSuccess();
                        }else{
                            view.onLogoutFailed();
                        }
                    }
                });
    }

    /**
     * Sends the device token from CommonUtil.getDeviceToken to registerDevice; a code-1 response
     * is passed whole to onLoginSuccess, which reads its token and userId.
     */
    @Override public void login(Context context){
        getDataRepository()
                .registerDevice(CommonUtil.getDeviceToken(context))
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override public void onCompleted(){
                    }

                    @Override public void onError(Throwable e){
                        view.onLoginFailed();
                    }

                    @Override public void onNext(Object o){
                        handleLoginResult((BaseBean<Empty>) o);
                    }

                    public void handleLoginResult(BaseBean<Empty> baseBean){
                        if(baseBean.code == 1){
                            view.onLoginSuccess(baseBean);
                        }else{
                            view.onLoginFailed();
                        }
                    }
                });
    }
}
