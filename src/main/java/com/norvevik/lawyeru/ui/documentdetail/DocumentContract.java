/*
 * Declares the presenter and view contract for a document detail screen: the presenter loads a
 * template by item code and downloads from a URL, and the view reports loading, download progress,
 * a loaded template or a failed load.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.content.Context;

import com.norvevik.data.bean.template.TemplateBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

public class DocumentContract {
    interface Presenter extends MvpPresenter {
        void unregisterDownloadObserver();

        void loadTemplate(int itemCode);

        void download(Context context, String downloadUrl);
    }

    interface DocumentView extends MvpView {
        void showLoading();

        void updateDownloadProgress(int progress);

        void displayTemplate(TemplateBean template);

        void onTemplateLoadFailed();

        void showDownloadProgress();
    }
}
