/*
 * Assigns ModifyPasswordFragment's toolbar, three password fields and submit button from the given
 * source on bind, and sets the same five fields to null on unbind.
 */
package com.norvevik.lawyeru.ui.modifypassword;

import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class ModifyPasswordFragment$$ViewBinder<T extends ModifyPasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ModifyPasswordFragmentUnbinder<>(target, finder, source);
  }

  protected static class ModifyPasswordFragmentUnbinder<T extends ModifyPasswordFragment> implements Unbinder {
    protected T target;

    protected ModifyPasswordFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Lookups run in order, and each requires its view with the stated type; a missing id stops
      // construction and leaves the remaining fields unassigned, while bind's caller sees the
      // exception.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mModifyOldpwdEt = finder.findRequiredViewAsType(source, R.id.modify_oldpwd_et, "field 'mModifyOldpwdEt'", EditText.class);
      target.mModityNewpwdEt = finder.findRequiredViewAsType(source, R.id.modity_newpwd_et, "field 'mModityNewpwdEt'", EditText.class);
      target.mModifyConfirmEt = finder.findRequiredViewAsType(source, R.id.modify_confirm_et, "field 'mModifyConfirmEt'", EditText.class);
      target.mModifyPwdBt = finder.findRequiredViewAsType(source, R.id.modify_pwd_bt, "field 'mModifyPwdBt'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a second unbind throws instead
      // of repeating the work.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mModifyOldpwdEt = null;
      target.mModityNewpwdEt = null;
      target.mModifyConfirmEt = null;
      target.mModifyPwdBt = null;

      // Releasing the target lets the unbinder be held on to without keeping the fragment
      // reachable.
      this.target = null;
    }
  }
}
