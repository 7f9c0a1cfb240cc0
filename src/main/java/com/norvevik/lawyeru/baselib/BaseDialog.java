/*
 * Base for the app's dialog fragments. A subclass supplies a layout id and wires up its views in
 * initViews, which runs inside onCreateView before the view is attached.
 */
package com.norvevik.lawyeru.baselib;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog fragment that inflates getLayoutId() and hands the view to initViews.
 */
public abstract class BaseDialog extends DialogFragment {

    public abstract int getLayoutId();

    protected abstract void initViews(View view);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself; true
        // would add it twice.
        View view = inflater.inflate(getLayoutId(), container, false);
        initViews(view);
        return view;
    }
}
