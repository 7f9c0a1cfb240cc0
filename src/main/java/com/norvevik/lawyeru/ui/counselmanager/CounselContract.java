package com.norvevik.lawyeru.ui.counselmanager;

import com.norvevik.data.bean.CounselBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

/**
 * Nested interfaces without a modifier have package access. They are distinct types from the
 * identically shaped ones in CounselContractLegacy.
 */
public class CounselContract {

    interface Presenter extends MvpPresenter {
        void loadCounsels();
    }

    interface View2 extends MvpView {
        void showCounsels(List<CounselBean> counsels);
        void showLoadFailed();
    }

}
