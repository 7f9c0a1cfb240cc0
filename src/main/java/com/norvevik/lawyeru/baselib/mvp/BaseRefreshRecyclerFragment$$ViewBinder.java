package com.norvevik.lawyeru.baselib.mvp;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

/**
 * Butter Knife binder for BaseRefreshRecyclerFragment. bind looks up the two required views in the
 * given source and stores them on the target's fields. The returned Unbinder clears those fields
 * again. Binding holds the target only until unbind, which may run once; a second call throws.
 */
public class BaseRefreshRecyclerFragment$$ViewBinder<T extends BaseRefreshRecyclerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends BaseRefreshRecyclerFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails when the id is absent or the view has another type, and the
      // field text names the culprit in that error.
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", ExactRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.recyclerView = null;
      target.refreshLayout = null;

      this.target = null;
    }
  }
}
