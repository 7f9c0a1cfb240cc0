/*
 * Loads the counsel list from the data repository with argument 0 and hands the outcome to the
 * view. The view receives either the list or a load-failed call.
 */
package com.norvevik.lawyeru.ui.counselmanager;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.CounselBean;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;

public class CounselUnFinishedPresenter
        extends MVPFragmentPresenter<CounselContract.View>
        implements CounselContract.Presenter {


    /**
     * Success is code 1 only, and every other code calls showLoadFailed, as an error from the
     * stream does.
     */
    @Override
    public void loadCounsels() {
        // bindToLifecycle ties the subscription to the presenter's lifecycle. observeOn moves
        // onNext and onError to the main thread, so the view can update its widgets.
        getDataRepository().getCounsels(0)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
               .subscribe(new Subscriber<BaseBean<List<CounselBean>>>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {
                          view.showLoadFailed();
                      }

                      @Override
                      public void onNext(BaseBean<List<CounselBean>> listBaseBean) {
                          handleResponse(listBaseBean);
                      }

                      public void handleResponse(BaseBean<List<CounselBean>> data) {
                          if (data.code == 1) {
                              // data.data goes straight to the view, whose showCounsels copies its
                              // items into the fragment's list.
                              view.showCounsels(data.data);
                          } else {
                              view.showLoadFailed();
                          }
                      }
            });

    }
}
