/*
 * Connects the six views of the first reset step to ResetPwdFragment. bind returns a
 * FragmentUnbinder, whose constructor looks up each required view in source by id, casts it to the
 * declared widget type and assigns it to the matching field. The quoted field name is the label
 * used in the error if a lookup fails. unbind nulls the same six fields in the same order and then
 * drops the target, so the fragment holds no views once the binding is released.
 */
package com.norvevik.lawyeru.ui.resetpwd;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.DotProgressView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class ResetPwdFragment$$ViewBinder<T extends ResetPwdFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends ResetPwdFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mResetpwdDotpb = finder.findRequiredViewAsType(source, R.id.resetpwd_dotpb, "field 'mResetpwdDotpb'", DotProgressView.class);
      target.mResetpwdPhoneEt = finder.findRequiredViewAsType(source, R.id.resetpwd_phone_et, "field 'mResetpwdPhoneEt'", EditText.class);
      // The verification-code input is bound as an EditText, and the label on the next line,
      // get_verify_code_tv, is the clickable text that requests a code.
      target.mResetpwdGetVerifycode = finder.findRequiredViewAsType(source, R.id.resetpwd_get_verifycode, "field 'mResetpwdGetVerifycode'", EditText.class);
      target.mGetVerifyCodeTv = finder.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'mGetVerifyCodeTv'", TextView.class);
      target.mNextstepBt = finder.findRequiredViewAsType(source, R.id.nextstep_bt, "field 'mNextstepBt'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws here, because the last step of unbind
      // clears it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mResetpwdDotpb = null;
      target.mResetpwdPhoneEt = null;
      target.mResetpwdGetVerifycode = null;
      target.mGetVerifyCodeTv = null;
      target.mNextstepBt = null;

      this.target = null;
    }
  }
}
