// Stand-in for BaseRecyclerViewAdapterHelper 1.x (com.chad.library.adapter.base.BaseQuickAdapter), which no
// registry here serves. Written from the app's calls: a RecyclerView adapter over the caller's own list (kept by
// reference, not copied), one layout per row, rows bound through convert(), item and item-child click listeners.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    protected int mLayoutResId;
    protected List<T> mData;
    private OnRecyclerViewItemClickListener onRecyclerViewItemClickListener;
    private OnRecyclerViewItemChildClickListener mChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    /** Binds one row: the caller fills the holder's views from the item. */
    protected abstract void convert(BaseViewHolder helper, T item);

    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        // Counts only the data rows. This stub has no header, footer or load-more rows, which the
        // library adds to its count and subtracts from click positions.
        return mData.size();
    }

    /** The layout inflated for a row of this view type. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        final BaseViewHolder holder = new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getLayoutPosition();
                if (onRecyclerViewItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onRecyclerViewItemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, mData.get(position));
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener onRecyclerViewItemClickListener) {
        this.onRecyclerViewItemClickListener = onRecyclerViewItemClickListener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener childClickListener) {
        this.mChildClickListener = childClickListener;
    }

    /** A tap on a whole row. */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /** A tap on a view inside a row that was given an OnItemChildClickListener through BaseViewHolder.setOnClickListener. */
    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    /**
     * Set on a row's child view with BaseViewHolder.setOnClickListener(viewId, listener); a tap is passed to the
     * adapter's OnRecyclerViewItemChildClickListener with the row's current position.
     */
    public static class OnItemChildClickListener implements View.OnClickListener {
        BaseViewHolder holder;

        @Override
        public void onClick(View v) {
            BaseQuickAdapter adapter = holder.adapter;
            int position = holder.getLayoutPosition();
            if (adapter.mChildClickListener != null && position != RecyclerView.NO_POSITION) {
                adapter.mChildClickListener.onItemChildClick(adapter, v, position);
            }
        }
    }
}
