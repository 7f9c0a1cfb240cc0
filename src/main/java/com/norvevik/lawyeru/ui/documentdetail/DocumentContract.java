package com.norvevik.lawyeru.ui.documentdetail;

import android.content.Context;

import com.norvevik.data.bean.template.TemplateBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class DocumentContract {
    /**
     * Extends MvpPresenter, so its implementer takes the presenter role for load and save
     * requests.
     */
    interface DocumentView extends MvpPresenter {
        void loadDocuments();

        void loadDocument(int onlineServiceCode);

        void saveDocument(Context context, String realName);
    }

    /**
     * Extends MvpView, so these are display callbacks.
     */
    interface DocumentPresenter extends MvpView {
        void showDocuments();

        void showDocument(int onlineServiceCode);

        void showTemplate(TemplateBean template);

        void showError();

        void hideLoading();
    }
}
