/*
 * Base for the app's activities. onCreate inflates the subclass layout and binds ButterKnife
 * fields, addFragment swaps fragments in a container, and Back is offered to BaseFragment children
 * before the activity handles it.
 */
package com.norvevik.lawyeru.baselib.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.norvevik.lawyeru.baselib.mvp.BaseFragment;

import java.util.List;

/**
 * Sets the content view from getLayoutId(), binds the views and hosts the screen's fragments.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected abstract int getLayoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Must follow setContentView, because ButterKnife looks up the annotated views in the
        // inflated layout. Subclasses can use bound fields only after super.onCreate.
        ButterKnife.bind(this);
    }

    public void addFragment(int containerId, Fragment fragment) {
        addFragment(containerId, fragment, false);
    }

    /**
     * Puts the fragment in the container in place of the one there; with addToBackStack, Back
     * brings the previous one back.
     */
    public void addFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        // replace first removes every fragment in that container, so two calls on the same
        // container leave only the second fragment.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(containerId, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        // commit runs asynchronously and throws IllegalStateException after onSaveInstanceState,
        // so this must run while the activity's state is not yet saved.
        transaction.commit();
    }

    /**
     * The fragments on screen are asked first, the last added first; one returning true has
     * handled Back.
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        // Fragments that are not a BaseFragment are skipped. For example, with [A, B] both
        // BaseFragment, B is asked first and A only if B returns false.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment instanceof BaseFragment && ((BaseFragment) fragment).onBackPressed()) {
                return;
            }
        }
        // Reached when no fragment handled Back; this pops the back stack if it has an entry,
        // otherwise finishes the activity.
        super.onBackPressed();
    }
}
