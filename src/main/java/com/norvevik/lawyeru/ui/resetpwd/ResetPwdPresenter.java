/*
 * Performs the two server calls of the first reset step and turns each reply into a view callback.
 * Each call takes an observable from getDataRepository, composes it with bindToLifecycle, moves
 * delivery to the Android main thread so the view callbacks can touch widgets, and subscribes.
 * onNext casts the reply to BaseBean<Empty> and hands it to a response method that treats code 1
 * as success and passes the server's msg otherwise. A transport error replaces any detail with the
 * request_failed string.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;

public class ResetPwdPresenter extends MVPFragmentPresenter<ResetPwdContract.View> implements ResetPwdContract.Presenter {

    @Override
    public void sendVerifyCode(String phone,int type) {
        // Loading is hidden on every outcome of this call: in onError and in both branches of
        // onSendCodeResponse.
        showLoading();
        getDataRepository()
                .getVerifyCode(phone,type)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        view.onVerifyCodeFailed(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object object) {
                        onSendCodeResponse((BaseBean<Empty>) object);
                    }
                });
    }


    @Override
    public void verifyCode(String phone, String verifyCode) {
        // Unlike sendVerifyCode, this call shows no loading indicator, so no hideLoading is needed
        // on any path.
        getDataRepository()
                .checkVerifyCode(phone, verifyCode)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onVerifyCodeMismatch(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object object) {
                        onVerifyCodeResponse((BaseBean<Empty>) object);
                    }
                });
    }

    public void onVerifyCodeResponse(BaseBean<Empty> baseBean) {
        // Any code other than 1 counts as a mismatch, and the server's msg is shown after the
        // mismatch text.
        if (baseBean.code == 1) {
            view.onVerifyCodeMatched();
        } else {
            view.onVerifyCodeMismatch(baseBean.msg);
        }
    }

    public void onSendCodeResponse(BaseBean<Empty> baseBean) {
        if (baseBean.code == 1) {
            hideLoading();
            view.onVerifyCodeSent();
        } else {
            hideLoading();
            view.onVerifyCodeFailed(baseBean.msg);
        }
    }

}
