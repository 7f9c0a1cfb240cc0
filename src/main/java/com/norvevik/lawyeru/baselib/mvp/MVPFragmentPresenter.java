package com.norvevik.lawyeru.baselib.mvp;

import com.norvevik.data.service.DataService;
import com.norvevik.lawyeru.App;
import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * A presenter is a view-less child fragment of its view (see BaseFragment.getChildPresenter), so
 * it has the fragment calls and RxFragment's bindToLifecycle().
 */
public abstract class MVPFragmentPresenter<V extends MvpView> extends RxFragment implements MvpPresenter {

    /**
     * Set by getChildPresenter before the presenter is used.
     */
    protected V view;

    protected String className = getClass().getSimpleName();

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
