/*
 * Connects the eight view fields of PayFragment to their layout views and clears them again. bind
 * returns an unbinder whose constructor looks up each id in the source and assigns the result to
 * the matching field, failing when a required view is missing or has the wrong type. unbind nulls
 * every field and then its own target reference, so the fields stay usable only between those two
 * calls.
 */
package com.norvevik.lawyeru.ui.pay;

import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class PayFragment$$ViewBinder<T extends com.norvevik.lawyeru.ui.pay.PayFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PayFragmentUnbinder<>(target, finder, source);
  }

  protected static class PayFragmentUnbinder<T extends com.norvevik.lawyeru.ui.pay.PayFragment> implements Unbinder {
    protected T target;

    protected PayFragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup passes a field description that appears in the error message when the view
      // cannot be found or cast.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mAlipay = finder.findRequiredViewAsType(source, R.id.alipay, "field 'mAlipay'", RadioButton.class);
      target.mWechatPay = finder.findRequiredViewAsType(source, R.id.wechat_pay, "field 'mWechatPay'", RadioButton.class);
      target.mPayGroup = finder.findRequiredViewAsType(source, R.id.pay_group, "field 'mPayGroup'", RadioGroup.class);
      target.mPayConfirm = finder.findRequiredViewAsType(source, R.id.pay_confirm, "field 'mPayConfirm'", Button.class);
      target.mOrderNumberTv = finder.findRequiredViewAsType(source, R.id.order_number_tv, "field 'mOrderNumberTv'", TextView.class);
      target.mOrderTypeTv = finder.findRequiredViewAsType(source, R.id.order_type_tv, "field 'mOrderTypeTv'", TextView.class);
      target.mOrderNumberPrice = finder.findRequiredViewAsType(source, R.id.order_number_price, "field 'mOrderNumberPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The target reference doubles as the bound flag. Null means unbind has already run, and a
      // second call is reported as an illegal state.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mAlipay = null;
      target.mWechatPay = null;
      target.mPayGroup = null;
      target.mPayConfirm = null;
      target.mOrderNumberTv = null;
      target.mOrderTypeTv = null;
      target.mOrderNumberPrice = null;

      // The target is dropped last so that the fragment is no longer referenced and the check
      // above catches repeated calls.
      this.target = null;
    }
  }
}
