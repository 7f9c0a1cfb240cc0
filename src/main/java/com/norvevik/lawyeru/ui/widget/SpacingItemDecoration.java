/*
 * Adds 8dp below every list item, and 8dp above the item at adapter position 0. The pixel size is
 * computed once from the system display density.
 */
package com.norvevik.lawyeru.ui.widget;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表间距：每项下方留 8dp，第一项上方也留 8dp。
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing = (int) (8 * Resources.getSystem().getDisplayMetrics().density);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Uses the adapter position, so only the true first item gets the top gap.
        outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? spacing : 0, 0, spacing);
    }
}
