/*
 * Groups the MVP interfaces for the document home screen. The view side receives the document
 * list, the banner list and a load-error signal. The presenter side adds nothing beyond
 * MvpPresenter.
 */
package com.norvevik.lawyeru.ui.home.document;

import com.norvevik.data.bean.DocumentHomeBean;
import com.norvevik.data.bean.banner.BannerBean;
import com.norvevik.lawyeru.baselib.mvp.MvpPresenter;
import com.norvevik.lawyeru.baselib.mvp.MvpView;

import java.util.List;

public class DocumentContract {
    /**
     * DocumentPresenter calls these on the main thread; the two show methods run only for
     * responses whose code is 1.
     */
    interface ViewContract extends MvpView {
        void showDocuments(List<DocumentHomeBean> documentBeanList);
        void showBanners(List<BannerBean> banners);
        void showLoadError();
    }

    interface PresenterContract extends MvpPresenter {

    }
}
