/*
 * Pairs a presenter that takes a type code and the old and new passwords with a view that hears of
 * success or receives a failure message to show.
 */
package com.norvevik.lawyeru.ui.modifypassword;

import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class ModifyPasswordContract {
    interface ModifyPasswordPresenterContract extends MvpPresenter{
        void changePassword(int type, String oldPassword, String newPassword);
    }

    interface ModifyPasswordViewContract extends MvpView{
        void onChangeSuccess();
        void onChangeFailed(String msg);
    }
}
