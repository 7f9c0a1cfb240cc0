/*
 * Sends the new password for the second reset step and reports the result. resetPassword
 * subscribes to modifyPassword from getDataRepository, composed with bindToLifecycle and delivered
 * on the Android main thread. onNext casts the reply and passes it to onResetResponse, where code
 * 1 means success and any other code forwards the server's msg. A transport error reports the
 * request_failed string instead.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;

public class ResetPwdTwoPresenter extends MVPFragmentPresenter<ResetPwdTwoContract.View> implements ResetPwdTwoContract.Presenter {

    @Override
    public void resetPassword(int type,String phone,String password) {

        getDataRepository()
                .modifyPassword(type,phone,password)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onResetFailed(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object object) {
                        onResetResponse((BaseBean<Empty>)object);
                    }
                });
    }
    public void onResetResponse(BaseBean<Empty> baseBean){
            // Only code 1 counts as success. Any other value, for example 0, sends baseBean.msg to
            // onResetFailed unchanged.
            if (baseBean.code == 1){
                view.onResetSuccess();
            }else {
                view.onResetFailed(baseBean.msg);
            }
        }

}
