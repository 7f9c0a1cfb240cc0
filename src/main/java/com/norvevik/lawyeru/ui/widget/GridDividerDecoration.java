/*
 * Reserves a strip of about 1dp, and never less than 1px, to the right of and below every grid
 * cell. It fills those strips with the grid_divider colour.
 */
package com.norvevik.lawyeru.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norvevik.lawyeru.R;

/**
 * 网格分割线：每个格子的右边和下边画一条细线。
 */
public class GridDividerDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;

    public GridDividerDecoration(Context context) {
        paint.setColor(ContextCompat.getColor(context, R.color.grid_divider));
        // Density is truncated to whole pixels: density 2.75 gives 2px, and any density under 1 is
        // raised to 1.
        size = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, size, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The right strip runs size pixels past the cell's bottom, so it meets the bottom
            // strip at the corner instead of leaving a gap.
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom() + size, paint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + size, paint);
        }
    }
}
