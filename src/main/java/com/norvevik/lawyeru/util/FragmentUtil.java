/*
 * Replaces the fragment in a container view, optionally adding the change to the back stack so
 * Back reverses it.
 */
package com.norvevik.lawyeru.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class FragmentUtil {


    public static Fragment replaceFragment(FragmentManager fragmentManager, int containerId, Fragment fragment) {
        return replaceFragmentWithBackStack(fragmentManager, containerId, fragment, false);
    }

    public static Fragment replaceFragmentWithBackStack(FragmentManager fragmentManager, int containerId, Fragment fragment, boolean isAddToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The fragment's simple class name becomes its tag, so it can be looked up by class name
        // later.
        final String tag = fragment.getClass().getSimpleName();
        if (fragment != null) {
            ft.replace(containerId, fragment, tag);
        }
        if (isAddToBackStack) {
            ft.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the commit run after state is saved; the change may then be
        // lost on restore.
        ft.commitAllowingStateLoss();
        return fragment;
    }



}
