/*
 * Extends the refresh-list binder so DocumentFragment gets the base bindings plus its own toolbar,
 * list, refresh layout and banner image. The binding object clears both sets again on unbind.
 */
package com.norvevik.lawyeru.ui.home.document;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment$$ViewBinder;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class DocumentFragment$$ViewBinder<T extends DocumentFragment> extends BaseRefreshRecyclerFragment$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new DocumentFragmentBinding<>(target, finder, source);
  }

  protected static class DocumentFragmentBinding<T extends DocumentFragment> extends BaseRefreshRecyclerFragment$$ViewBinder.Binding<T> {
    protected DocumentFragmentBinding(T target, Finder finder, Object source) {
      // The base binding runs first, so its lookups happen before the fragment's own fields are
      // assigned.
      super(target, finder, source);

      // These assignments target fields declared in DocumentFragment itself. The base constructor
      // has already run, so the values set here are the last ones written.
      target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", SimpleToolbar.class);
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", ExactRefreshLayout.class);
      target.mDocIv = finder.findRequiredViewAsType(source, R.id.doc_iv, "field 'mDocIv'", ImageView.class);
    }

    @Override public void unbind() {
      // The target is read into a local before super.unbind, so the fields below are cleared on
      // the same fragment even if the base drops its stored reference.
      DocumentFragment target = this.target;
      super.unbind();

      target.mToolbar = null;
      target.mRecyclerView = null;
      target.mRefreshLayout = null;
      target.mDocIv = null;
    }
  }
}
