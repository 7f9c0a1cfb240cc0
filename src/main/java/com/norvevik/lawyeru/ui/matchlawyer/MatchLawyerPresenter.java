/*
 * Turns the two match requests into data-repository calls and reports each result to the view.
 * Both methods compose the observable with bindToLifecycle(), observe on the Android main thread
 * so the view callbacks can touch the UI, and send transport errors to showError with the
 * request_failed string and server replies to handleResult.
 */
package com.norvevik.lawyeru.ui.matchlawyer;

import com.norvevik.data.bean.BaseBean;
import com.norvevik.data.bean.match_lawyer.MatchLawyerBean;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.MVPFragmentPresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class MatchLawyerPresenter extends MVPFragmentPresenter<MatchLawyerContract.View>implements MatchLawyerContract.Presenter {
    @Override
    public void matchByCounsel(int caseId,String cityName,int sourceId,String content) {
             // The four counsel fields go to the repository unchanged; only this path prints the
             // stack trace on error.
             getDataRepository().matchLawyerByCounsel(caseId,cityName,sourceId,content).compose(bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseBean<MatchLawyerBean>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // A failed request gives the view the same retry path as a server-side
                            // refusal, only with a local message instead of bean.msg.
                            view.showError(getString(R.string.request_failed));
                        }

                        @Override
                        public void onNext(BaseBean<MatchLawyerBean> baseBean) {
                              handleResult(baseBean);
                        }

                        public void handleResult(BaseBean<MatchLawyerBean> bean){
                            // Code 1 means success and hands data to the view. Any other code, like
                            // a failed request, sends a message to showError, which triggers a
                            // delayed retry.
                            if(bean.code==1){//匹配成功
                               // bean.data goes to the view as is; the fragment reads the real
                               // name, lawyer id and id from it.
                               view.onLawyerMatched(bean.data);
                            }else{//匹配失败
                                view.showError(bean.msg);
                            }
                        }
                    });
            }

    @Override
    public void matchByDocument(int documentItemCode,int documentPrice) {
        // Same flow as matchByCounsel, with the item code and price as the only request inputs.
        getDataRepository().matchLawyerByDocument(documentItemCode,documentPrice).compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<MatchLawyerBean>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(getString(R.string.request_failed));
                    }

                    @Override
                    public void onNext(BaseBean<MatchLawyerBean> baseBean) {
                        handleResult(baseBean);
                    }

                    public void handleResult(BaseBean<MatchLawyerBean> bean){
                        if(bean.code==1){//匹配成功
                            view.onLawyerMatched(bean.data);
                        }else{//匹配失败
                            view.showError(bean.msg);
                        }
                    }
                });
    }
}
