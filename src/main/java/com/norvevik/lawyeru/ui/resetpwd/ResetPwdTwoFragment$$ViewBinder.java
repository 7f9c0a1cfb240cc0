/*
 * Connects the six views of the second reset step to ResetPwdTwoFragment. bind returns a
 * TwoFragmentUnbinder, whose constructor looks up each required view in source by id, casts it to
 * the declared type and stores it in the matching field. This includes both password inputs, the
 * submit button, the progress dots and the tick image. unbind nulls those six fields and then
 * clears the held target, so the fragment keeps no view references after release.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.DotProgressView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class ResetPwdTwoFragment$$ViewBinder<T extends ResetPwdTwoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TwoFragmentUnbinder<>(target, finder, source);
  }

  protected static class TwoFragmentUnbinder<T extends ResetPwdTwoFragment> implements Unbinder {
    protected T target;

    protected TwoFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mResetpwdDotpb = finder.findRequiredViewAsType(source, R.id.resetpwd_dotpb, "field 'mResetpwdDotpb'", DotProgressView.class);
      target.mResetpwdTwoBt = finder.findRequiredViewAsType(source, R.id.resetpwd_two_bt, "field 'mResetpwdTwoBt'", Button.class);
      target.mResetPassword = finder.findRequiredViewAsType(source, R.id.reset_password, "field 'mResetPassword'", EditText.class);
      target.mResetConfirmPassword = finder.findRequiredViewAsType(source, R.id.reset_confirm_password, "field 'mResetConfirmPassword'", EditText.class);
      // The tick image is bound here but stays hidden until showSuccessTick makes it visible.
      target.mResetpwdTickIv = finder.findRequiredViewAsType(source, R.id.resetpwd_tick_iv, "field 'mResetpwdTickIv'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Because the last line of unbind clears target, a repeated unbind throws here instead of
      // nulling the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mResetpwdDotpb = null;
      target.mResetpwdTwoBt = null;
      target.mResetPassword = null;
      target.mResetConfirmPassword = null;
      target.mResetpwdTickIv = null;

      this.target = null;
    }
  }
}
