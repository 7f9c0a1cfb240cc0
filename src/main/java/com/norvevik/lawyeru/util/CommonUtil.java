/*
 * Small UI and device helpers: version code, phone-number validation with toast feedback, a
 * persisted device token, hiding the soft keyboard and an empty-text check.
 */
package com.norvevik.lawyeru.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.norvevik.data.util.PreferenceUtils;
import com.norvevik.lawyeru.R;

import java.util.UUID;

public class CommonUtil {
    //获取app当前的版本code
    public static int getVersionCode(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        String packageName = ctx.getPackageName();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Unlike ChannelUtil.getVersionCode, a lookup failure here yields 1, not -1.
        return 1;
    }


    // 检查手机号
    public static boolean validatePhoneNumber(Context context, String inputPhNumber) {
        // The instance is discarded; constructing it stores the context that the static
        // ToastUtil.showToast needs.
        new ToastUtil(context);
        if (TextUtils.isEmpty(inputPhNumber)) {
            ToastUtil.showToast(R.string.login_input_phone_num);
            return false;
        }

        if (!ValidateUtil.isPhoneNumber(inputPhNumber)) {
            ToastUtil.showToast(R.string.login_phone_error);
            return false;
        }
        return true;
    }


    //获取唯一标识符
    public static String getDeviceToken(Context context) {
        // The token is looked up in preferences first, so once stored the same value is returned
        // on every later call.
        String token = PreferenceUtils.getString(context, "devicetoken", "");
        if (TextUtils.isEmpty(token) || token.equals("")) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // If the telephony ID is empty, a random UUID is used instead; either value is saved
            // so later calls return it unchanged.
            token = telephonyManager.getDeviceId();
            if (TextUtils.isEmpty(token)) {
                token = UUID.randomUUID().toString();
            }
            PreferenceUtils.putString(context, "devicetoken", token);
        }
        return token;
    }

    //隐藏键盘
    public static void hideKeyboard(Context ctx, EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide request is only sent while the input method manager reports itself active.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }


    public static boolean hasText(EditText editText) {
        String text = editText.getText().toString();
        // Only the empty string counts as no text; whitespace such as " " returns true.
        if (text.equals("")) return false;
        else return true;
    }
}
