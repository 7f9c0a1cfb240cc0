/*
 * Pairs the counsel-list presenter with its view: after loadCounsels, the view gets the list
 * through showCounsels, or showLoadFailed when loading fails.
 */
package com.norvevik.lawyeru.ui.counselmanager;

import com.norvevik.data.bean.CounselBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

public class CounselContract {

    interface Presenter extends MvpPresenter {
        void loadCounsels();
    }

    interface View extends MvpView {
        void showCounsels(List<CounselBean> counsels);
        void showLoadFailed();
    }

}
