/*
 * Extends the base refresh-list binder for OrderManagerFinishedFragment. The parent binding runs
 * first, then the recycler view and the refresh layout are looked up by id and assigned to this
 * fragment's own fields.
 */
package com.norvevik.lawyeru.ui.ordermanager;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment$$ViewBinder;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

public class OrderManagerFinishedFragment$$ViewBinder<T extends OrderManagerFinishedFragment> extends BaseRefreshRecyclerFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OrderManagerFinishedFragment> extends BaseRefreshRecyclerFragment$$ViewBinder.Binding<T> {
    protected InnerUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", ExactRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // The target is read before super.unbind so the fields below can still be nulled if the
      // parent clears its reference.
      T target = this.target;

      super.unbind();

      target.mRecyclerView = null;
      target.mRefreshLayout = null;
    }
  }
}
