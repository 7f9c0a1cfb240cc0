/*
 * Binds the six widget fields of DocumentPriceChooseFragment to views looked up by id in the given
 * source, and clears them again. bind wraps the target in a Binding whose constructor resolves
 * each required view. unbind nulls every field and then the stored target, so a second unbind call
 * throws.
 */
package com.norvevik.lawyeru.ui.documentdetail;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class DocumentPriceChooseFragment$$ViewBinder<T extends DocumentPriceChooseFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends DocumentPriceChooseFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // The quoted text names the field, so any error Butterknife reports for a missing or wrongly
      // typed view points at it.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mPriceEachTime = finder.findRequiredViewAsType(source, R.id.price_each_time, "field 'mPriceEachTime'", TextView.class);
      target.mEnterPrice = finder.findRequiredViewAsType(source, R.id.enter_price, "field 'mEnterPrice'", EditText.class);
      target.mPricechooseIv = finder.findRequiredViewAsType(source, R.id.pricechoose_iv, "field 'mPricechooseIv'", ImageView.class);
      target.mPriceChooseSubmit = finder.findRequiredViewAsType(source, R.id.price_choose_submit, "field 'mPriceChooseSubmit'", Button.class);
      target.mPricechooseRl = finder.findRequiredViewAsType(source, R.id.pricechoose_rl, "field 'mPricechooseRl'", RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, and failing here makes a double unbind visible.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mToolbar = null;
      target.mPriceEachTime = null;
      target.mEnterPrice = null;
      target.mPricechooseIv = null;
      target.mPriceChooseSubmit = null;
      target.mPricechooseRl = null;

      // Clearing the reference lets the fragment be collected and marks this binding as spent.
      this.target = null;
    }
  }
}
