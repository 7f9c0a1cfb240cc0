/*
 * Index bar that draws 27 labels in equal cells and turns touches into a selected label. A touch's
 * y position picks the cell. The listener hears only changes of cell, and the optional overlay
 * TextView shows the current label. onDraw bolds the chosen label, and every touch event redraws.
 */
package com.norvevik.lawyeru.ui.citychoose.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.norvevik.lawyeru.R;

/**
 * 右侧字母索引条 A-Z、#：按住或滑动时通知所触字母，并在 TextView 中显示该字母，松开后隐藏。
 */
public class SideBar extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    private OnTouchingLetterChangedListener listener;
    private TextView textView;
    /**
     * Highlighted index, or -1 while untouched; the reset on release lets the next press report
     * even the same letter.
     */
    private int choose = -1;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(ContextCompat.getColor(context, R.color.side_bar_text));
        paint.setTextAlign(Paint.Align.CENTER);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13, getResources().getDisplayMetrics());
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 540 px bar gives 20 px cells and 16 px text, unless the 13sp cap is smaller.
        float cellHeight = getHeight() / (float) LETTERS.length;
        paint.setTextSize(Math.min(cellHeight * 0.8f, maxTextSize));
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setFakeBoldText(i == choose);
            // The baseline sits (cellHeight + textSize) / 2 below the cell top, which roughly
            // centres the text; with 20 px cells and 16 px text, label 0's baseline is at 18 px.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + (cellHeight + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // y 300 on a 540 px bar gives 300 / 540 * 27 = 15, label "P". Points below the bar give
        // indexes past 26, which are ignored below.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release or cancel clears the highlight and hides the overlay without calling the
                // listener.
                setBackgroundColor(Color.TRANSPARENT);
                choose = -1;
                if (textView != null) {
                    textView.setVisibility(INVISIBLE);
                }
                break;
            default:
                setBackgroundColor(ContextCompat.getColor(getContext(), R.color.side_bar_pressed_bg));
                // Moving within one cell reports nothing. A down press is handled like a move.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (textView != null) {
                        textView.setText(LETTERS[index]);
                        textView.setVisibility(VISIBLE);
                    }
                }
                break;
        }
        invalidate();
        // Returning true for every event keeps the whole gesture on this view.
        return true;
    }
}
