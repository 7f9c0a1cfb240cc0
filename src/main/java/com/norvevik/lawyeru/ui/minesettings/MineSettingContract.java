/*
 * Pairs the settings view with its presenter. The presenter runs logout and a device login, and
 * reports each outcome back through the matching success or failure callback; only login success
 * carries the server response.
 */
package com.norvevik.lawyeru.ui.minesettings;

import android.content.Context;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.Empty;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class MineSettingContract {
    interface MineSettingViewContract extends MvpView{
        void onLogoutSuccess();
        void onLogoutFailed();
        void onLoginSuccess(BaseBean<Empty> baseBean);
        void onLoginFailed();
    }

    interface MineSettingPresenterContract extends MvpPresenter{
        void logout();
        void login(Context context);
    }
}
