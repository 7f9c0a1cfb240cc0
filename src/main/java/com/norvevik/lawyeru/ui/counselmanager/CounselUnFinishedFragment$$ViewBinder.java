/*
 * Binds the fragment's recycler view and refresh layout by id, after the base binder has bound its
 * own fields. On unbind the base clears its fields first, then these two are nulled.
 */
package com.norvevik.lawyeru.ui.counselmanager;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment$$ViewBinder;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

public class CounselUnFinishedFragment$$ViewBinder<T extends CounselUnFinishedFragment> extends BaseRefreshRecyclerFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends CounselUnFinishedFragment> extends BaseRefreshRecyclerFragment$$ViewBinder.Binding<T> {
    protected Binding(final T target, Finder finder, Object source) {
      // The base binding runs first and fills the fields declared in the base fragment; the lines
      // below add only this subclass's two fields.
      super(target, finder, source);
      // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
      // the named class; the quoted text names the field in that error.
      target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
      target.mRefreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", ExactRefreshLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;

      super.unbind();
      target.mRecyclerView = null;
      target.mRefreshLayout = null;
    }
  }
}
