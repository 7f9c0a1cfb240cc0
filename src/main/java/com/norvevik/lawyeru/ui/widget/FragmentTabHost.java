/*
 * Subclasses the support FragmentTabHost without adding behaviour, passing only context and
 * attributes on.
 */
package com.norvevik.lawyeru.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 首页底部标签栏（android:id/tabhost）。
 */
public class FragmentTabHost extends android.support.v4.app.FragmentTabHost {

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
