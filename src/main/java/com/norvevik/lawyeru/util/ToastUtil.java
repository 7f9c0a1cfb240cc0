/*
 * Shows short toasts from string resources through a context kept in a static field.
 */
package com.norvevik.lawyeru.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    private static Context appContext;

    public ToastUtil(Context context) {
        // showToast reads this static field, so an instance must be constructed before the first
        // toast.
        appContext = context;
    }

    public static void showToast(int msgId) {
        Toast.makeText(appContext, appContext.getResources().getString(msgId), Toast.LENGTH_SHORT).show();
    }
}
