/*
 * Binds and releases the views of an OrderDetailFragment. bind hands back an unbinder whose
 * constructor looks up thirteen required views in the given source by resource id, casts each one
 * to its declared type and stores it in the fragment's package-visible fields. unbind later nulls
 * those same fields. The two calls must come in that order, and unbind may run only once.
 */
package com.norvevik.lawyeru.ui.orderdetail;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class OrderDetailFragment$$ViewBinder<T extends OrderDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new unbinder is created on each call, so each bind gets its own release handle.
    return new OrderDetailUnbinder<>(target, finder, source);
  }

  /**
   * Holds the fragment between binding and release; a null target marks that release has already
   * happened.
   */
  protected static class OrderDetailUnbinder<T extends OrderDetailFragment> implements Unbinder {
    protected T target;

    protected OrderDetailUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails if an id is missing from the inflated layout or its view has
      // another class; the quoted field name is used in that failure message.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mOrderNumberDeclare = finder.findRequiredViewAsType(source, R.id.order_number_declare, "field 'mOrderNumberDeclare'", TextView.class);
      target.mOrderNumber = finder.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumber'", TextView.class);
      target.mOrderDetailLawyerHead = finder.findRequiredViewAsType(source, R.id.order_detail_lawyer_head, "field 'mOrderDetailLawyerHead'", ImageView.class);
      target.mOrderData = finder.findRequiredViewAsType(source, R.id.order_data, "field 'mOrderData'", TextView.class);
      target.mOrderDataTime = finder.findRequiredViewAsType(source, R.id.order_data_time, "field 'mOrderDataTime'", TextView.class);
      target.mOrderDetailContent = finder.findRequiredViewAsType(source, R.id.order_detail_content, "field 'mOrderDetailContent'", RelativeLayout.class);
      target.mLawyerOfficeBelongTv = finder.findRequiredViewAsType(source, R.id.lawyer_office_belong_tv, "field 'mLawyerOfficeBelongTv'", TextView.class);
      target.mLawyerNumber = finder.findRequiredViewAsType(source, R.id.lawyer_number, "field 'mLawyerNumber'", TextView.class);
      target.mOrderDetailIsfinished = finder.findRequiredViewAsType(source, R.id.order_detail_isfinished, "field 'mOrderDetailIsfinished'", TextView.class);
      target.mOrderDetailLawyerName = finder.findRequiredViewAsType(source, R.id.order_detail_lawyer_name, "field 'mOrderDetailLawyerName'", TextView.class);
      target.mOrderDetailPrice = finder.findRequiredViewAsType(source, R.id.order_detail_price, "field 'mOrderDetailPrice'", TextView.class);
      target.mOrderDetailPhone = finder.findRequiredViewAsType(source, R.id.order_detail_phone, "field 'mOrderDetailPhone'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind call finds the target already cleared and throws rather than doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mOrderNumberDeclare = null;
      target.mOrderNumber = null;
      target.mOrderDetailLawyerHead = null;
      target.mOrderData = null;
      target.mOrderDataTime = null;
      target.mOrderDetailContent = null;
      target.mLawyerOfficeBelongTv = null;
      target.mLawyerNumber = null;
      target.mOrderDetailIsfinished = null;
      target.mOrderDetailLawyerName = null;
      target.mOrderDetailPrice = null;
      target.mOrderDetailPhone = null;

      // Clearing the target last drops the fragment reference and arms the check above for any
      // later call.
      this.target = null;
    }
  }
}
