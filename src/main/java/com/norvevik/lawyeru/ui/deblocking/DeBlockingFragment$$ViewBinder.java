/*
 * Looks up the fragment's toolbar and the two combo panels, with their price, description and unit
 * text views, by id. Each view is assigned to the matching field. Binding keeps the target so that
 * unbind can null all nine fields. After one unbind the target is cleared, and a second call
 * throws.
 */
package com.norvevik.lawyeru.ui.deblocking;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class DeBlockingFragment$$ViewBinder<T extends DeBlockingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Implements Unbinder directly, with no base binding to chain to, so it keeps the target itself.
   */
  protected static class Binding<T extends DeBlockingFragment> implements Unbinder {
    protected T target;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws when an id is absent from the layout or the view is not of
      // the named class. The quoted text names the field in that error message.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mComboPriceWeeNumber = finder.findRequiredViewAsType(source, R.id.combo_price_week_number, "field 'mComboPriceWeeNumber'", TextView.class);
      target.mComboPriceOneDescriber = finder.findRequiredViewAsType(source, R.id.combo_price_one_describer, "field 'mComboPriceOneDescriber'", TextView.class);
      target.mComboPriceWeek = finder.findRequiredViewAsType(source, R.id.combo_price_week, "field 'mComboPriceWeek'", LinearLayout.class);
      target.mComboPriceNumberHour = finder.findRequiredViewAsType(source, R.id.combo_price_number_hour, "field 'mComboPriceNumberHour'", TextView.class);
      target.mComboPriceHourDescriber = finder.findRequiredViewAsType(source, R.id.combo_price_hour_describer, "field 'mComboPriceHourDescriber'", TextView.class);
      target.mComboPriceHour = finder.findRequiredViewAsType(source, R.id.combo_price_hour, "field 'mComboPriceHour'", LinearLayout.class);
      target.comboPriceWeekUnit = finder.findRequiredViewAsType(source, R.id.combo_price_week_unit, "field 'comboPriceWeekUnit'", TextView.class);
      target.comboPriceHourUnit = finder.findRequiredViewAsType(source, R.id.combo_price_hour_unit, "field 'comboPriceHourUnit'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeat call finds target already null and throws, because the fields were cleared the
      // first time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mComboPriceWeeNumber = null;
      target.mComboPriceOneDescriber = null;
      target.mComboPriceWeek = null;
      target.mComboPriceNumberHour = null;
      target.mComboPriceHourDescriber = null;
      target.mComboPriceHour = null;
      target.comboPriceWeekUnit = null;
      target.comboPriceHourUnit = null;

      // Clearing target drops the reference to the fragment and lets a second unbind be detected
      // by the check above.
      this.target = null;
    }
  }
}
