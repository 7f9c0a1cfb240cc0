package com.norvevik.lawyeru.ui.matchlawyer;

import com.norvevik.data.bean.match_lawyer.MatchLawyerBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

/**
 * View gets either a matched lawyer or an error message. Presenter starts a match from a counsel
 * or from a document item.
 */
public class MatchLawyerContract {
    interface View extends MvpView {
           void onLawyerMatched(MatchLawyerBean bean);
           void showError(String msg);
    }
    interface Presenter extends MvpPresenter {
        void matchByDocument(int documentItemCode,int documentPrice);
        void matchByCounsel(int caseId,String cityName,int sourceId,String content);
    }
}
