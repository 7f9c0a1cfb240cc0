/*
 * Base screen fragment that creates its presenter and inflates and binds its layout once per view.
 * It calls loadData either as soon as the view is ready or, for lazy fragments, when its pager
 * page becomes visible. It also gates activity launches behind the login flag kept in preferences.
 */
package com.norvevik.lawyeru.baselib.mvp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.App;
import com.norvevik.lawyeru.ui.login.LoginActivity;

/**
 * A screen fragment with its presenter. Order: onAttach sets activity, onCreate calls
 * createPresenter, onCreateView inflates getLayoutId() and binds the views, and once the view
 * is created loadData() runs (for a lazy fragment only while it is visible to the user).
 */
public abstract class MVPFragmentView<P extends MvpPresenter> extends BaseFragment implements MvpView {

    /**
     * Null until onCreate runs createPresenter.
     */
    protected P presenter;

    /**
     * The host activity, set in onAttach before a subclass's own onAttach code and kept after
     * detach.
     */
    protected Activity activity;

    protected String tag = getClass().getSimpleName();

    /**
     * Cached root view. onDestroyView clears it, so the next onCreateView inflates and binds
     * again.
     */
    private View rootView;

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    public abstract void loadData();

    /**
     * A lazy fragment in a ViewPager loads when its page is shown, and again each time it is
     * shown anew; a fragment not in a pager is always visible, so it loads as soon as its view
     * exists either way.
     */
    protected boolean shouldLoadLazily() {
        return true;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    /**
     * Calling it twice while the view lives returns the same root.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            // Binding happens only on the first inflate, so the bound fields keep pointing into
            // this root.
            ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    /**
     * Runs after onViewCreated, subclass code included.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A non-lazy fragment loads here every time its activity is created. A lazy page whose
        // hint is false waits for setUserVisibleHint(true).
        if (!shouldLoadLazily() || getUserVisibleHint()) {
            loadData();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists is skipped here, and onActivityCreated then
        // reads the hint and loads. Every later true hint loads again.
        if (isVisibleToUser && shouldLoadLazily() && getView() != null) {
            loadData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    /**
     * With requireLogin and nobody logged in, the intent waits in App and the login screen opens
     * instead; the login screen starts it afterwards.
     */
    public void startActivityRequireLogin(Intent intent, boolean requireLogin) {
        // With requireLogin false there is no check at all. Otherwise the "islogin" preference,
        // read through activity, decides, so the fragment must already be attached.
        if (!requireLogin || PreferenceUtils.getBoolean(activity, "islogin")) {
            startActivity(intent);
        } else {
            App.getInstance().setPendingIntent(intent);
            startActivity(new Intent(activity, LoginActivity.class));
        }
    }
}
