/*
 * Binds and clears the one FrameLayout field of MineSettingActivity. bind builds an unbinder whose
 * constructor looks up fl_content in the source and assigns it, and unbind later sets that field
 * back to null.
 */
package com.norvevik.lawyeru.ui.minesettings;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;

public class MineSettingActivity$$ViewBinder<T extends MineSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MineSettingActivityUnbinder<>(target, finder, source);
  }

  protected static class MineSettingActivityUnbinder<T extends MineSettingActivity> implements Unbinder {
    protected T target;

    protected MineSettingActivityUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws instead of returning null when the id is missing or has
      // another type, so mFlContent is always set once construction finishes.
      target.mFlContent = finder.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mFlContent = null;

      // Dropping the target makes a second unbind call throw instead of clearing the field twice.
      this.target = null;
    }
  }
}
