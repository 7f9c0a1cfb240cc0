/*
 * Countdown timer that forwards onTick and onFinish to an optional Callback; a null callback makes
 * both no-ops.
 */
package com.norvevik.lawyeru.util;

import android.os.CountDownTimer;

public class SmsCountDownTimer extends CountDownTimer {

    private static final String TAG = SmsCountDownTimer.class.getSimpleName();

    private Callback callback;

    public SmsCountDownTimer(long millisInFuture, long countDownInterval, Callback callback) {
        super(millisInFuture, countDownInterval);
        this.callback = callback;
    }

    @Override
    public void onFinish() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (callback != null) {
            callback.onTick(millisUntilFinished);
        }
    }

    public static SmsCountDownTimer create(Callback callback) {
        // Runs for 59 * 1000 + 699 = 59699 ms, ticking every 1000 ms.
        return new SmsCountDownTimer(59* 1000 + 699, 1*1000, callback);
    }

    public interface Callback {

        void onFinish();

        void onTick(long millisUntilFinished);
    }
}
