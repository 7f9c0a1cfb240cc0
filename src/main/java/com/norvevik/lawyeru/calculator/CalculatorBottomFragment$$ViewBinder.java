/*
 * Binds a CalculatorBottomFragment to its inflated layout. bind creates a FragmentUnbinder whose
 * constructor looks up six required views, stores each one in the matching field of the fragment,
 * and gives each a debounced click listener that forwards to the fragment's single onClick. The
 * unbinder keeps its own reference to every view so that unbind can later null the fragment's
 * fields, remove the listeners and drop the target, in that order.
 */
package com.norvevik.lawyeru.calculator;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;

public class CalculatorBottomFragment$$ViewBinder<T extends CalculatorBottomFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle for undoing these bindings; all lookups and
    // listener wiring happen inside its constructor.
    return new FragmentUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target plus one private reference per clicked view; unbind uses these private fields
   * to detach listeners after the target's own fields have already been cleared.
   */
  protected static class FragmentUnbinder<T extends CalculatorBottomFragment> implements Unbinder {
    protected T target;

    private View briefFeeView;

    private View maintenamceCostView;

    private View executionFeeView;

    private View divoceView;

    private View personalityView;

    private View caseTypeCloseView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with an error that includes this description when the id is absent
      // from the source, so a layout missing any of these six ids cannot be bound.
      view = finder.findRequiredView(source, R.id.brief_fee_tv, "field 'briefFeeTv' and method 'onClick'");
      target.briefFeeTv = finder.castView(view, R.id.brief_fee_tv, "field 'briefFeeTv'");
      briefFeeView = view;
      // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks, so a double tap
      // reaches the fragment's onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every view, including the close icon, goes to the same onClick, and the fragment tells
          // them apart by view id.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.maintenamce_costs_tv, "field 'maintenamceCostTv' and method 'onClick'");
      target.maintenamceCostTv = finder.castView(view, R.id.maintenamce_costs_tv, "field 'maintenamceCostTv'");
      maintenamceCostView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.execution_fee_tv, "field 'executionFeeTv' and method 'onClick'");
      target.executionFeeTv = finder.castView(view, R.id.execution_fee_tv, "field 'executionFeeTv'");
      executionFeeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.divoce_ll, "field 'divoceLl' and method 'onClick'");
      target.divoceLl = finder.castView(view, R.id.divoce_ll, "field 'divoceLl'");
      divoceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.personality_ll, "field 'personalityLl' and method 'onClick'");
      target.personalityLl = finder.castView(view, R.id.personality_ll, "field 'personalityLl'");
      personalityView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.case_type_close_iv, "field 'caseTypeCloseIv' and method 'onClick'");
      target.caseTypeCloseIv = finder.castView(view, R.id.case_type_close_iv, "field 'caseTypeCloseIv'");
      caseTypeCloseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind throws, because target was set to null at the end of the first
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.briefFeeTv = null;
      target.maintenamceCostTv = null;
      target.executionFeeTv = null;
      target.divoceLl = null;
      target.personalityLl = null;
      target.caseTypeCloseIv = null;

      // Listeners are removed through the saved views rather than through the target's fields,
      // which were nulled just above.
      briefFeeView.setOnClickListener(null);
      briefFeeView = null;
      maintenamceCostView.setOnClickListener(null);
      maintenamceCostView = null;
      executionFeeView.setOnClickListener(null);
      executionFeeView = null;
      divoceView.setOnClickListener(null);
      divoceView = null;
      personalityView.setOnClickListener(null);
      personalityView = null;
      caseTypeCloseView.setOnClickListener(null);
      caseTypeCloseView = null;

      // Clearing target last marks this unbinder as used, which the null check at the top relies
      // on.
      this.target = null;
    }
  }
}
