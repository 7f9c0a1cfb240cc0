/*
 * Sends the login request through the data repository and routes the answer to the view. The call
 * is bound to the presenter's lifecycle, and results arrive on the main thread. Code 1 leads to
 * showLoginSuccess, any other code passes the server's msg to showLoginError, and a failed request
 * shows the request_failed string.
 */
package com.norvevik.lawyeru.ui.login;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.login.LoginUserData;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import com.norvevik.lawyeru.ui.login.LoginContract.LoginViewContract;
import com.norvevik.lawyeru.ui.login.LoginContract.LoginPresenterContract;

import rx.Subscriber;

/**
 * P-LoginFragment
 */

public class LoginPresenter extends MVPFragmentPresenter<LoginViewContract> implements LoginPresenterContract {

    @Override
    public void login(String username, String pwd) {
        getDataRepository().login(username, pwd)
                .compose(bindToLifecycle())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showLoginError(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Subscriber delivers Object, so each item is cast to
                        // BaseBean<LoginUserData>. An item of any other type throws
                        // ClassCastException.
                        handleResult((BaseBean<LoginUserData>) o);
                    }

                    private void handleResult(BaseBean<LoginUserData> baseBean) {
                        if (baseBean.code == 1) {
                            view.showLoginSuccess(baseBean);
                        } else {
                            view.showLoginError(baseBean.msg);
                        }
                    }
                });
    }
}
