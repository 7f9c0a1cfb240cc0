/*
 * Binds the toolbar, recycler view and refresh layout of InstrumentFragment to its fields, and
 * clears them again, on top of the bindings that the base refresh-recycler binder manages. bind
 * returns a binding object whose constructor does the lookups and whose unbind does the clearing.
 */
package com.norvevik.lawyeru.ui.home.instrument;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.baselib.mvp.BaseRefreshRecyclerFragment$$ViewBinder;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;

public class InstrumentFragment$$ViewBinder<T extends InstrumentFragment> extends BaseRefreshRecyclerFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InstrumentFragmentBinding<T>(target, finder, source);
    }

    protected static class InstrumentFragmentBinding<T extends InstrumentFragment>
            extends BaseRefreshRecyclerFragment$$ViewBinder.Binding<T> {

        protected InstrumentFragmentBinding(T target, Finder finder, Object source) {
            // The base binding is built first, and then this constructor assigns the three fields
            // of this fragment.
            super(target, finder, source);
            // Each lookup is required: a missing id or a view of another class fails the bind, and
            // the quoted field name labels that error.
            target.mToolbar = finder.findRequiredViewAsType(source,
                    R.id.toolbar, "field 'mToolbar'",
                    SimpleToolbar.class);
            target.mRecyclerView = finder.findRequiredViewAsType(source,
                    R.id.recycler_view, "field 'mRecyclerView'",
                    RecyclerView.class);
            target.mRefreshLayout = finder.findRequiredViewAsType(source,
                    R.id.refresh_layout, "field 'mRefreshLayout'",
                    ExactRefreshLayout.class);
        }

        @Override
        public void unbind() {
            // The target is read before super.unbind(), so the three fields can still be cleared
            // whatever the base unbind does with its own reference.
            T target = this.target;
            super.unbind();
            target.mToolbar = null;
            target.mRecyclerView = null;
            target.mRefreshLayout = null;
        }
    }
}
