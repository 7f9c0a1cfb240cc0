/*
 * Wires the login form's views into LoginFragment's fields and releases them again. bind builds an
 * unbinder whose constructor looks up all nine views in source right away. unbind nulls every
 * field and then the stored target. Because the target is cleared last, a second unbind hits the
 * null check and throws, so each binding can be released only once.
 */
package com.norvevik.lawyeru.ui.login;

import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.FrankCircleImageView;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class LoginFragment$$ViewBinder<T extends com.norvevik.lawyeru.ui.login.LoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new LoginFragment$$ViewBinder.LoginFragmentUnbinder<>(target, finder, source);
  }

  protected static class LoginFragmentUnbinder<T extends com.norvevik.lawyeru.ui.login.LoginFragment> implements Unbinder {
    protected T target;

    /**
     * source is the view passed in by LoginFragment.onCreateView. Every lookup is required, so a
     * layout that lacks any of these ids, or holds a view of another type, makes binding throw
     * before the later fields are set.
     */
    protected LoginFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mFragmentLoginCircleIv = finder.findRequiredViewAsType(source, R.id.fragment_login_circleIv, "field 'mFragmentLoginCircleIv'", FrankCircleImageView.class);
      target.mUsername = finder.findRequiredViewAsType(source, R.id.username, "field 'mUsername'", EditText.class);
      target.mUsernameWrapper = finder.findRequiredViewAsType(source, R.id.usernameWrapper, "field 'mUsernameWrapper'", TextInputLayout.class);
      target.mPassword = finder.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
      target.mPasswordWrapper = finder.findRequiredViewAsType(source, R.id.passwordWrapper, "field 'mPasswordWrapper'", TextInputLayout.class);
      target.mFragmentLoginBt = finder.findRequiredViewAsType(source, R.id.fragment_login_bt, "field 'mFragmentLoginBt'", Button.class);
      target.mFragmentLoginForgetpwdTv = finder.findRequiredViewAsType(source, R.id.fragment_login_forgetpwd_tv, "field 'mFragmentLoginForgetpwdTv'", TextView.class);
      target.mFragmentLoginScroll = finder.findRequiredViewAsType(source, R.id.fragment_login_scroll, "field 'mFragmentLoginScroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing these references means the fragment's fields no longer hold the old view
      // hierarchy after its view is gone.
      target.mToolbar = null;
      target.mFragmentLoginCircleIv = null;
      target.mUsername = null;
      target.mUsernameWrapper = null;
      target.mPassword = null;
      target.mPasswordWrapper = null;
      target.mFragmentLoginBt = null;
      target.mFragmentLoginForgetpwdTv = null;
      target.mFragmentLoginScroll = null;

      this.target = null;
    }
  }
}
