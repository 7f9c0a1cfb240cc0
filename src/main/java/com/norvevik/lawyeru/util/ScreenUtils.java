/*
 * Converts dp to pixels, rounding to nearest: 1.5dp at density 3 gives 4.5 + 0.5, which truncates
 * to 5px.
 */
package com.norvevik.lawyeru.util;

import android.content.Context;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
