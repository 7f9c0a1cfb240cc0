/*
 * Pager adapter over a fixed array of views that always reports three pages. It maps each position
 * to a view by position modulo the array length and attaches it at index 0 of the container.
 */
package com.norvevik.lawyeru.ui.appointment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class DatePagerAdapter<V extends View> extends PagerAdapter {
    private V[] views ;

    public DatePagerAdapter(V[] views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // When every view is already attached, the one for this slot is detached first, because
        // addView refuses a child that already has a parent.
        if (container.getChildCount() == views.length) {
            container.removeView(views[position % views.length]);
        }
        container.addView(views[position % views.length], 0);
        return views[position];
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public V[] getViews() {
        return views;
    }

}
