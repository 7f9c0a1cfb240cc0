/*
 * Base presenter kept as a view-less child fragment, with access to the app's data service and a
 * way to tie request streams to its own destruction. Streams wrapped by bindToLifecycle end when
 * onDestroy fires the destroyed subject. The owning fragment fills in view, and subclasses
 * override the loading hooks.
 */
package com.norvevik.lawyeru.baselib.mvp;

import android.support.v4.app.Fragment;

import com.norvevik.data.service.DataService;
import com.norvevik.lawyeru.App;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A presenter is a view-less child fragment of its view (see BaseFragment.getChildPresenter), so
 * it has the fragment calls and a bindToLifecycle() of its own: rxlifecycle 0.6.1's needs
 * rx.Completable.CompletableTransformer, which rxjava 1.3.8 no longer has.
 */
public abstract class MVPFragmentPresenter<V extends MvpView> extends Fragment implements MvpPresenter {

    /**
     * A PublishSubject only reaches subscribers present when it fires, so a stream subscribed
     * after onDestroy is not cut short.
     */
    private final PublishSubject<Void> destroyed = PublishSubject.create();

    /**
     * Set by getChildPresenter before the presenter is used.
     */
    protected V view;

    protected String className = getClass().getSimpleName();

    /**
     * Ends a request's stream when the presenter is destroyed, so no reply reaches a gone view.
     */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.takeUntil(destroyed);
            }
        };
    }

    @Override
    public void onDestroy() {
        // Fired before super.onDestroy, so the wrapped streams stop before the fragment's own
        // teardown runs.
        destroyed.onNext(null);
        super.onDestroy();
    }

    public DataService getDataRepository() {
        return App.getInstance().getDataRepository();
    }

    /**
     * Hooks around a request: loading started, loading failed or ended, loading finished. The
     * base shows nothing; loadData() does not call back into the view.
     */
    protected void showLoading() {
    }

    protected void hideLoading() {
    }

    protected void loadData() {
    }
}
