/*
 * Counts whole seconds on the view's own message queue. start resets the count to zero and posts a
 * tick each second, and each tick updates the text and notifies the listener. stop and detaching
 * remove the pending tick.
 */
package com.norvevik.lawyeru.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * 计时器：start() 后每秒加一，显示 mm:ss，并把 {天, 时, 分, 秒} 交给监听者。
 */
public class TimeView extends TextView {

    public interface TimeChangeListener {
        /**
         * @param times {days, hours, minutes, seconds} since start()
         */
        void onTimeChanged(long[] times);
    }

    private TimeChangeListener listener;
    private long elapsedSeconds;
    /**
     * Reposts itself after each increment, so counting continues until removeCallbacks runs.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            elapsedSeconds++;
            showTime();
            postDelayed(this, 1000);
        }
    };

    public TimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTimeChangeListener(TimeChangeListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Removes any tick already queued, so calling start twice doesn't leave two ticks firing
        // every second.
        removeCallbacks(tick);
        elapsedSeconds = 0;
        showTime();
        postDelayed(tick, 1000);
    }

    public void stop() {
        removeCallbacks(tick);
    }

    private void showTime() {
        long[] times = new long[]{elapsedSeconds / 86400, elapsedSeconds / 3600 % 24, elapsedSeconds / 60 % 60, elapsedSeconds % 60};
        // Minutes are not wrapped here: 3725 seconds shows 62:05, while times holds {0, 1, 2, 5}.
        setText(String.format(Locale.US, "%02d:%02d", elapsedSeconds / 60, times[3]));
        if (listener != null) {
            listener.onTimeChanged(times);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
