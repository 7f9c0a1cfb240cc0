package com.norvevik.lawyeru.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.norvevik.lawyeru.R;

/**
 * 步骤进度：一排三个圆点，已完成的步骤与其连线用完成色。
 */
public class DotProgressView extends View {

    /**
     * Shared by lines and dots, and onDraw sets its colour before each shape. The stroke width
     * only affects the lines, because the default fill style draws solid circles.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int doneColor;
    private final int todoColor;
    private final int dotCount = 3;
    private int progress;

    public DotProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DotProgressView);
        progress = a.getInt(R.styleable.DotProgressView_dot_progress, 1);
        a.recycle();
        doneColor = ContextCompat.getColor(context, R.color.dot_progress_done);
        todoColor = ContextCompat.getColor(context, R.color.dot_progress_todo);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * 所有步骤完成
     */
    public void setFinishProgress() {
        progress = dotCount;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (16 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the content height, capped at 6dp. With the 16dp measured height and no padding,
        // half is 8dp, so the radius is 6dp.
        float radius = Math.min((getHeight() - getPaddingTop() - getPaddingBottom()) / 2f, 6 * getResources().getDisplayMetrics().density);
        float step = width / (float) dotCount;
        for (int i = 0; i < dotCount; i++) {
            // Each dot sits in the middle of its third of the width. For example, a 300px content
            // width gives a step of 100 and centres at 50, 150 and 250, plus the left padding.
            float cx = getPaddingLeft() + step * (i + 0.5f);
            if (i > 0) {
                paint.setColor(i < progress ? doneColor : todoColor);
                canvas.drawLine(cx - step, cy, cx, cy, paint);
            }
        }
        // Dots are drawn in a second loop so they cover the line ends.
        for (int i = 0; i < dotCount; i++) {
            paint.setColor(i < progress ? doneColor : todoColor);
            canvas.drawCircle(getPaddingLeft() + step * (i + 0.5f), cy, radius, paint);
        }
    }
}
