/*
 * Binds the fragment's recycler view and refresh layout by resource id after the base binding
 * runs, and sets both fields back to null on unbind after the base unbind.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment$$ViewBinder;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

public class OrderManagerUnFinishedFragment$$ViewBinder<T extends OrderManagerUnFinishedFragment> extends BaseRefreshRecyclerFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderManagerUnFinishedFragment> extends BaseRefreshRecyclerFragment$$ViewBinder.Binding<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      // findRequiredViewAsType fails when the id is absent or the view has another type, and the
      // quoted field name is used in that error.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", ExactRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // Target is kept in a local before super.unbind() so its fields can still be nulled
      // afterwards.
      T target = this.target;

      super.unbind();

      target.mRecyclerView = null;
      target.mRefreshLayout = null;
    }
  }
}
