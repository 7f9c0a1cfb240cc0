/*
 * Lets the refresh layout give up a gesture that turns mostly sideways, so horizontal swipes reach
 * the child instead of starting a pull to refresh. The down point is stored on ACTION_DOWN, and
 * each later move is measured against it.
 */
package com.norvevik.lawyeru.ui.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 下拉刷新：横向滑动（如轮播图）不触发刷新。
 */
public class ExactRefreshLayout extends SwipeRefreshLayout {

    private final int touchSlop;
    private float downX;
    private float downY;

    public ExactRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // A move past the touch slop that is more sideways than vertical returns false
                // without consulting the base class. For example, dx 40 and dy 10 with slop 16
                // takes this path.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
