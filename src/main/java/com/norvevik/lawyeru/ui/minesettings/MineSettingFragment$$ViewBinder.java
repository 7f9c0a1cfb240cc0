/*
 * Assigns MineSettingFragment's toolbar and its two row layouts from the given source on bind, and
 * sets all three to null on unbind, so each unbinder belongs to one fragment instance.
 */
package com.norvevik.lawyeru.ui.minesettings;

import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class MineSettingFragment$$ViewBinder<T extends MineSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MineSettingFragmentUnbinder<>(target, finder, source);
  }

  protected static class MineSettingFragmentUnbinder<T extends MineSettingFragment> implements Unbinder {
    protected T target;

    protected MineSettingFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires its view to exist with the stated type; if one is missing,
      // construction stops there and the later fields stay unassigned.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mOrderItemModify = finder.findRequiredViewAsType(source, R.id.order_item_modify, "field 'mOrderItemModify'", RelativeLayout.class);
      target.mLoginOut = finder.findRequiredViewAsType(source, R.id.login_out, "field 'mLoginOut'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so calling it twice throws rather than silently
      // succeeding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mOrderItemModify = null;
      target.mLoginOut = null;

      this.target = null;
    }
  }
}
