/*
 * Gives the network layer the device number kept in PreferenceUtils. It reads it through
 * getString, so a missing key yields "" rather than null.
 */
package com.norvevik.data.util;

import android.content.Context;

public class DeviceUtil {

    /**
     * The device number sent as the "no" header: the one lawyeru's CommonUtil.getDeviceToken
     * stores under "devicetoken" and registers with /user/device ("" before that).
     */
    public static String getDeviceNo(Context context) {
        return PreferenceUtils.getString(context, "devicetoken");
    }
}
