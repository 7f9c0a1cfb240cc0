/*
 * Base for list screens whose layout holds a RecyclerView and an ExactRefreshLayout, both bound by
 * Butter Knife during onCreateView. Subclasses supply the layout manager, the adapter and an
 * optional decoration. onViewCreated wires them in a fixed order. prepareRecyclerView makes sure
 * the decoration is added only once.
 */
package com.norvevik.lawyeru.baselib.mvp;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.ExactRefreshLayout;

/**
 * A screen built around a pull-to-refresh list (ids recycler_view and refresh_layout). The list
 * gets its layout manager, decoration and adapter in onViewCreated, so adapter is set when a
 * subclass's onViewCreated goes on after super.
 */
public abstract class BaseRefreshRecyclerFragment<P extends MvpPresenter> extends MVPFragmentView<P> {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    ExactRefreshLayout refreshLayout;

    protected BaseQuickAdapter adapter;

    protected abstract BaseQuickAdapter createAdapter();

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    /**
     * None by default.
     */
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout manager goes in first and the adapter last, after the list is configured.
        recyclerView.setLayoutManager(createLayoutManager());
        prepareRecyclerView();
        // The adapter field is replaced each time a view is created, so it always matches the
        // current list.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Adds createItemDecoration() to the list once, however often it is called (subclasses also
     * call it from createLayoutManager).
     */
    protected void prepareRecyclerView() {
        // Any existing decoration, even one added elsewhere, blocks this one. If
        // createItemDecoration returns null, nothing is added, and later calls ask for a
        // decoration again.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerView.ItemDecoration itemDecoration = createItemDecoration();
            if (itemDecoration != null) {
                recyclerView.addItemDecoration(itemDecoration);
            }
        }
    }
}
