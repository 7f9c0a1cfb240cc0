/*
 * Fetches the document list and the banner list from the data repository and forwards each result
 * to the view. Each request observes on the Android main thread, so the view callbacks touch UI
 * safely. Both requests wrap their work between showLoading and loadData. A response reaches the
 * view only when its code is 1, and a transport error becomes showLoadError.
 */
package com.norvevik.lawyeru.ui.home.document;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.DocumentHomeBean;
import com.norvevik.data.bean.banner.BannerBean;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class DocumentPresenter extends MVPFragmentPresenter<DocumentContract.ViewContract> implements DocumentContract.PresenterContract {

    public void loadDocuments() {
        // Both loads call showLoading first and loadData once their response or error arrives,
        // whatever the code.
        showLoading();
        // observeOn moves delivery to the main thread, because the callbacks below update views.
        getDataRepository().getDocuments()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadData();
                        // The error toast comes after loadData, so the loading state has already
                        // ended when it shows.
                        view.showLoadError();
                    }

                    @Override
                    public void onNext(Object o) {
                        handleDocumentResponse((BaseBean) o);
                    }

                    public void handleDocumentResponse(BaseBean<List<DocumentHomeBean>> documentBeanBaseBean) {
                        loadData();
                        // Any code other than 1 is dropped silently: the grid keeps its items and
                        // no error toast appears.
                        if (documentBeanBaseBean.code == 1) {
                            view.showDocuments(documentBeanBaseBean.data);
                        }
                    }
                });
    }

    public void loadBanners() {
        showLoading();
        // The banner request passes 1 to getBanners.
        getDataRepository().getBanners(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onError(Throwable e) {
                        loadData();
                        view.showLoadError();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(Object o) {
                        handleBannerResponse((BaseBean) o);
                    }

                    public void handleBannerResponse(BaseBean<List<BannerBean>> bannerBeanBaseBean) {
                        loadData();
                        // As with documents, a code other than 1 leaves the banner image unchanged
                        // and shows no error.
                        if (bannerBeanBaseBean.code == 1) {
                            view.showBanners(bannerBeanBaseBean.data);
                        }
                    }
                });
    }
}
