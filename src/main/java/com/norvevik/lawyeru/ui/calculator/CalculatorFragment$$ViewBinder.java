/*
 * Wires the calculator fragment's view fields to its layout for the view-binding library. bind
 * creates a ViewUnbinder, whose constructor finds each view by id in the given source, checks its
 * type and stores it on the fragment. unbind later sets every one of those fields back to null and
 * drops the fragment reference, so the fragment must not touch its views after that call. The pair
 * is single use: one bind, then at most one unbind.
 */
package com.norvevik.lawyeru.ui.calculator;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class CalculatorFragment$$ViewBinder<T extends CalculatorFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder keeps the target so the later unbind call knows whose fields to clear.
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends CalculatorFragment> implements Unbinder {
    protected T target;

    protected ViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required: a missing id or a view of another class fails the bind, and the
      // quoted field name goes into that error message.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mCalculatorRight = finder.findRequiredViewAsType(source, R.id.calculator_right, "field 'mCalculatorRight'", ImageView.class);
      target.mChooseCaseTypeTv = finder.findRequiredViewAsType(source, R.id.choose_case_type_tv, "field 'mChooseCaseTypeTv'", TextView.class);
      target.mEnterPrice = finder.findRequiredViewAsType(source, R.id.enter_price, "field 'mEnterPrice'", EditText.class);
      target.mGetCalculatorResultBt = finder.findRequiredViewAsType(source, R.id.get_calculator_result_bt, "field 'mGetCalculatorResultBt'", Button.class);
      target.mCalculatorResultLl = finder.findRequiredViewAsType(source, R.id.calculator_result_ll, "field 'mCalculatorResultLl'", LinearLayout.class);
      target.mCalculatorItemTitle = finder.findRequiredViewAsType(source, R.id.calculator_item_title, "field 'mCalculatorItemTitle'", TextView.class);
      target.mCalculatorItemResult = finder.findRequiredViewAsType(source, R.id.calculator_item_result, "field 'mCalculatorItemResult'", TextView.class);
      target.mChooseCaseTypeRl = finder.findRequiredViewAsType(source, R.id.choose_case_type_rl, "field 'mChooseCaseTypeRl'", RelativeLayout.class);
      target.mPriceEachTime = finder.findRequiredViewAsType(source, R.id.price_each_time, "field 'mPriceEachTime'", TextView.class);
      target.mEnterPriceRl = finder.findRequiredViewAsType(source, R.id.enter_price_rl, "field 'mEnterPriceRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mCalculatorRight = null;
      target.mChooseCaseTypeTv = null;
      target.mEnterPrice = null;
      target.mGetCalculatorResultBt = null;
      target.mCalculatorResultLl = null;
      target.mCalculatorItemTitle = null;
      target.mCalculatorItemResult = null;
      target.mChooseCaseTypeRl = null;
      target.mPriceEachTime = null;
      target.mEnterPriceRl = null;

      // Nulling the reference marks this unbinder as spent, which is what the check above relies
      // on.
      this.target = null;
    }
  }
}
