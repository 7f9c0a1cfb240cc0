/*
 * Sends a password change through the data repository and turns the result into one view callback
 * on the main thread. Code 1 means success; any other code fails with the server's msg, and an
 * error in the stream fails with the request_failed string.
 */
package com.norvevik.lawyeru.ui.modifypassword;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;

public class ModifyPasswordPresenter extends MVPFragmentPresenter<ModifyPasswordContract.ModifyPasswordViewContract> implements ModifyPasswordContract.ModifyPasswordPresenterContract{

    /**
     * Arguments pass through unchanged, since the fragment already hashes both passwords and picks
     * the type. Each emitted Object is cast to BaseBean<Empty> before its code is read.
     */
    @Override public void changePassword(int type, String oldPassword, String newPassword){
        getDataRepository()
                .modifyPassword(type,oldPassword,newPassword)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override public void onCompleted() {

                    }

                    @Override public void onError(Throwable e) {
                        view.onChangeFailed(getString(R.string.request_failed));
                    }

                    @Override public void onNext(Object o) {
                        handleChangeResult((BaseBean<Empty>) o);
                    }

                    public void handleChangeResult(BaseBean<Empty> baseBean){
                        if(baseBean.code == 1){
                            view.onChangeSuccess();
                        }else {
                            view.onChangeFailed(baseBean.msg);
                        }
                    }
                });
    }
}
