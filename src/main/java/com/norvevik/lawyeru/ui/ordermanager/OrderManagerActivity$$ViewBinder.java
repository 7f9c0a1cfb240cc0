/*
 * Binds and releases the three views of an OrderManagerActivity. The unbinder's constructor looks
 * up the toolbar, tab layout and view pager by id as required views of the expected types and
 * stores them in the activity's fields, and unbind nulls them again.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class OrderManagerActivity$$ViewBinder<T extends OrderManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderManagerActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup fails at bind time if its id is missing from the source or the view has
      // another class.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mActivityOrdermanageTablayout = finder.findRequiredViewAsType(source, R.id.activity_ordermanage_tablayout, "field 'mActivityOrdermanageTablayout'", TabLayout.class);
      target.mActivityOrdermanageViewpager = finder.findRequiredViewAsType(source, R.id.activity_ordermanage_viewpager, "field 'mActivityOrdermanageViewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding twice throws, since the first call cleared the target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mActivityOrdermanageTablayout = null;
      target.mActivityOrdermanageViewpager = null;

      this.target = null;
    }
  }
}
