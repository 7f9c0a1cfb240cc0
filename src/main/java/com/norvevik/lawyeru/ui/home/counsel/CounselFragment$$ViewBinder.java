/*
 * Binds CounselFragment's toolbar, banner, recycler view and refresh layout on top of its base
 * class's bindings. The base Binding runs first, then the four lookups here, and unbind clears
 * both sets of fields.
 */
package com.norvevik.lawyeru.ui.home.counsel;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment$$ViewBinder;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class CounselFragment$$ViewBinder<T extends CounselFragment> extends BaseRefreshRecyclerFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends CounselFragment> extends BaseRefreshRecyclerFragment$$ViewBinder.Binding<T> {
    protected Binding(T target, Finder finder, Object source) {
      // The base class binds its own fields first, so the fields here are assigned after it.
      super(target, finder, source);

      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mConvenientBanner = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'mConvenientBanner'", ConvenientBanner.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", ExactRefreshLayout.class);
    }

    @Override
    public void unbind() {
      // The target is read into a local before super.unbind(), so these four fields can still be
      // cleared after the base binding has let go of it.
      T target = this.target;
      super.unbind();

      target.mToolbar = null;
      target.mConvenientBanner = null;
      target.mRecyclerView = null;
      target.mRefreshLayout = null;
    }
  }
}
