// Stand-in for StatusBarUtil (com.jaeger.library.StatusBarUtil), which no registry here serves. setColor paints the
// activity's status bar with the given colour, darkened by the library's default alpha of 112.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtil {

    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    public static void setColor(Activity activity, int color) {
        Window window = activity.getWindow();
        // Covers Android 5.0 and up only; on 4.4 the library instead adds a coloured view under a
        // translucent status bar.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(darken(color, DEFAULT_STATUS_BAR_ALPHA));
    }

    /** Lays black with the given alpha over the colour. */
    private static int darken(int color, int alpha) {
        float keep = 1 - alpha / 255f;
        return Color.argb(255, (int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f),
                (int) (Color.blue(color) * keep + 0.5f));
    }
}
