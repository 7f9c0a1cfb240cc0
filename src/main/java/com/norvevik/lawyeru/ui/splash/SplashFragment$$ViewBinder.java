/*
 * Connects SplashFragment to its layout: bind creates an unbinder that finds the required
 * splash_fragment_iv ImageView in the source and stores it in mSplashFragmentIv, and unbind later
 * clears that field and the unbinder's own reference, so each is meant to run once and in that
 * order.
 */
package com.norvevik.lawyeru.ui.splash;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;

public class SplashFragment$$ViewBinder<T extends com.norvevik.lawyeru.ui.splash.SplashFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new SplashFragmentUnbinder<>(target, finder, source);
  }

  protected static class SplashFragmentUnbinder<T extends com.norvevik.lawyeru.ui.splash.SplashFragment> implements Unbinder {
    protected T target;

    protected SplashFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mSplashFragmentIv = finder.findRequiredViewAsType(source, R.id.splash_fragment_iv, "field 'mSplashFragmentIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mSplashFragmentIv = null;

      this.target = null;
    }
  }
}
