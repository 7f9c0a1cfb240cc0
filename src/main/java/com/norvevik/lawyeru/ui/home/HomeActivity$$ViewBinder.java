/*
 * Connects HomeActivity's four view fields to the views in its layout. bind creates a Binding,
 * whose constructor looks each view up by id through the given Finder and source, and unbind later
 * sets the fields back to null.
 */
package com.norvevik.lawyeru.ui.home;

import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.FragmentTabHost;

public class HomeActivity$$ViewBinder<T extends HomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Holds the target between bind and unbind; a null target marks a binding that was already
   * cleared.
   */
  protected static class Binding<T extends HomeActivity> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup must find a view of the named class, or Butter Knife fails with the quoted
      // field name in its message.
      target.mRealcontent = finder.findRequiredViewAsType(source, R.id.realcontent, "field 'mRealcontent'", FrameLayout.class);
      target.mTabcontent = finder.findRequiredViewAsType(source, android.R.id.tabcontent, "field 'mTabcontent'", FrameLayout.class);
      target.mTabhost = finder.findRequiredViewAsType(source, android.R.id.tabhost, "field 'mTabhost'", FragmentTabHost.class);
      target.mHomeRootLl = finder.findRequiredViewAsType(source, R.id.home_root_ll, "field 'mHomeRootLl'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind a second time throws here rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mRealcontent = null;
      target.mTabcontent = null;
      target.mTabhost = null;
      target.mHomeRootLl = null;

      this.target = null;
    }
  }
}
