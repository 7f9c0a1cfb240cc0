/*
 * Finds the app's distribution channel name with a three-level lookup: a static in-memory field,
 * then SharedPreferences, then a scan of the installed APK's META-INF entries. A value read from
 * the APK is saved to preferences together with the current version code, and the preferences copy
 * is only accepted while that version code still matches, so an updated install scans its APK
 * again.
 */
package com.norvevik.lawyeru.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

    private static String channel;

    /**
     * 获取当前渠道，如果读取不到，则返回的是空字符串
     */
    public static String getChannel(Context context) {
        return getChannelOrDefault(context, "");
    }

    /**
     * 获取当前渠道，如果读取不到，则返回默认值 defaultChannel
     */
    public static String getChannelOrDefault(Context context, String defaultChannel) {
        // A non-empty channel from an earlier call is returned with no disk access.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // 从SharePreferences获取渠道名
        channel = readChannelFromPrefs(context);
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // 从apk中获取渠道名
        channel = readChannelFromApk(context, "cztchannel");
        if (!TextUtils.isEmpty(channel)) {
            // 保存到SharePreference
            saveChannel(context, channel);
            return channel;
        }
        // The default is not stored in the static field, so the next call tries preferences and
        // the APK again.
        return defaultChannel;
    }

    /**
     * 读取渠道名。如果空字符串返回则读取失败。
     */
    private static String readChannelFromApk(Context context, String key) {
        //从apk包中获取
        ApplicationInfo appinfo = context.getApplicationInfo();
        // sourceDir is the path of the installed APK, opened here as a ZIP archive.
        String sourceDir = appinfo.sourceDir;
        String ret = "";
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                // The first entry whose name starts with META-INF/ plus the key wins; the loop
                // stops there.
                if (entryName.startsWith("META-INF/" + key)) {
                    ret = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The channel is everything after the first underscore: an entry named
        // META-INF/cztchannel_abc_def gives "abc_def". No match leaves ret empty, split yields one
        // element, and "" is returned; an entry without an underscore also returns "".
        String[] split = ret.split("_");
        if (split != null && split.length >= 2) {
            return ret.substring(split[0].length() + 1);
        } else {
            return "";
        }
    }

    /**
     * 保存渠道名
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("cztchannel", channel);
        // The version code stored here is what readChannelFromPrefs compares against to reject a
        // value saved by another version.
        editor.putInt("cztchannel_version", getVersionCode(context));
        editor.commit();
    }

    /**
     * 读取渠道名，如果是不同的版本，也会返回无效的
     */
    private static String readChannelFromPrefs(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        int currentVersion = getVersionCode(context);
        // Returns "" when the current version is unknown (-1), nothing was saved yet (-1), or the
        // saved version differs.
        if (-1 == currentVersion) {
            return "";
        }
        int oldVersion = sp.getInt("cztchannel_version", -1);
        if (-1 == oldVersion) {
            return "";
        }
        if (currentVersion != oldVersion) {
            return "";
        }
        return sp.getString("cztchannel", "");
    }

    private static int getVersionCode(Context context) {
        // -1 is the failure value that readChannelFromPrefs checks for.
        int versionCode = -1;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
