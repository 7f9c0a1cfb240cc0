/*
 * Binds RegisterFragment's view fields to views found by id in its layout, and clears them again.
 * bind creates an unbinder whose constructor performs every lookup through the Finder, so the
 * fields are filled as soon as bind returns. Each lookup is required: a missing id or a view of
 * another type makes ButterKnife throw, with the quoted field description in the message. The
 * returned Unbinder keeps the fragment until unbind nulls every field and drops its own reference.
 */
package com.norvevik.lawyeru.ui.register;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class RegisterFragment$$ViewBinder<T extends RegisterFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new RegisterFragmentUnbinder<>(target, finder, source);
  }

  protected static class RegisterFragmentUnbinder<T extends RegisterFragment> implements Unbinder {
    protected T target;

    protected RegisterFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mRegisterPhonenumber = finder.findRequiredViewAsType(source, R.id.register_phonenumber, "field 'mRegisterPhonenumber'", EditText.class);
      target.mRegisterGetVerifycode = finder.findRequiredViewAsType(source, R.id.register_get_verifycode, "field 'mRegisterGetVerifycode'", EditText.class);
      target.mGetVerifyCodeTv = finder.findRequiredViewAsType(source, R.id.get_verify_code_tv, "field 'mGetVerifyCodeTv'", TextView.class);
      target.mRegisterPassword = finder.findRequiredViewAsType(source, R.id.register_password, "field 'mRegisterPassword'", EditText.class);
      target.mRegisterConfirmPassword = finder.findRequiredViewAsType(source, R.id.register_confirm_password, "field 'mRegisterConfirmPassword'", EditText.class);
      target.mRegisteBt = finder.findRequiredViewAsType(source, R.id.registe_bt, "field 'mRegisteBt'", Button.class);
      target.mRegisterCheckbox = finder.findRequiredViewAsType(source, R.id.register_checkbox, "field 'mRegisterCheckbox'", CheckBox.class);
      target.mRegisterState = finder.findRequiredViewAsType(source, R.id.register_state, "field 'mRegisterState'", TextView.class);
      target.mRegisterProtocol = finder.findRequiredViewAsType(source, R.id.register_protocol, "field 'mRegisterProtocol'", TextView.class);
      // The scroll view is bound like the others; RegisterFragment uses it to scroll the form when
      // the confirm-password field is touched.
      target.mFragmentRegisterScrollview = finder.findRequiredViewAsType(source, R.id.fragment_register_scrollview, "field 'mFragmentRegisterScrollview'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so a second call fails here rather than
      // silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mRegisterPhonenumber = null;
      target.mRegisterGetVerifycode = null;
      target.mGetVerifyCodeTv = null;
      target.mRegisterPassword = null;
      target.mRegisterConfirmPassword = null;
      target.mRegisteBt = null;
      target.mRegisterCheckbox = null;
      target.mRegisterState = null;
      target.mRegisterProtocol = null;
      target.mFragmentRegisterScrollview = null;

      // Clearing the reference last is what makes the null check above reject repeated calls.
      this.target = null;
    }
  }
}
