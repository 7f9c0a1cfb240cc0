/*
 * Gives each screen fragment a presenter that lives as a view-less child fragment, plus a
 * back-press hook the host activity can query. getChildPresenter looks the presenter up by its
 * class-name tag in the child fragment manager and creates and commits one only when none is
 * found. It points the presenter's view at this fragment on every call. onBackPressed only
 * forwards to the overridable handleBackPressed.
 */
package com.norvevik.lawyeru.baselib.mvp;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Not generic on purpose: a generic class's raw subclasses would see getChildPresenter's erased
 * return type.
 */
public class BaseFragment extends Fragment {

    /**
     * Returns the presenter of that class, a child fragment tagged with the class name (the one
     * already there after a re-creation, else a new one), attached at once with this as its view.
     */
    @SuppressWarnings("unchecked")
    protected <T extends MvpPresenter> T getChildPresenter(Class<T> cls) {
        FragmentManager fragmentManager = getChildFragmentManager();
        MVPFragmentPresenter presenter = (MVPFragmentPresenter) fragmentManager.findFragmentByTag(cls.getName());
        // The found presenter is already in the manager, so the flag limits the add below to a
        // freshly made one.
        boolean isNew = presenter == null;
        if (isNew) {
            presenter = (MVPFragmentPresenter) Fragment.instantiate(getActivity(), cls.getName());
        }
        // The view is set before the add, so the presenter's own lifecycle calls during commitNow
        // already see it. After a re-creation, the restored presenter is pointed at the new
        // fragment instance here. The cast throws unless this fragment implements MvpView.
        presenter.view = (MvpView) this;
        if (isNew) {
            // commitNow adds the presenter at once, so a second call finds it by tag instead of
            // making another.
            fragmentManager.beginTransaction().add(presenter, cls.getName()).commitNow();
        }
        return (T) presenter;
    }

    /**
     * Back pressed while this fragment is on screen; true means handled, so the activity does
     * nothing more.
     */
    protected boolean handleBackPressed() {
        return false;
    }

    /**
     * Lets BaseActivity, in another package, ask handleBackPressed().
     */
    public boolean onBackPressed() {
        return handleBackPressed();
    }
}
