/*
 * Static helpers over one private SharedPreferences file, fetched from the given Context on every
 * call. The typed getters fall back to false, "" or 0 when a key is missing, while put and get
 * work with whatever type was stored. Every write goes through apply, which returns before the
 * file is written, though later reads in this process already see the new value.
 */
package com.norvevik.data.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preference store. A value is read back with the type it was put with.
 */
public class PreferenceUtils {

    /**
     * File name of the store; changing it orphans every value saved under the old name.
     */
    private static final String NAME = "lawyeru";

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    /** "" when the key is absent. */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key) {
        // Returns 0 when the key is missing, so a stored 0 and an absent key look alike. Reading a
        // key that was stored as another type throws ClassCastException.
        return prefs(context).getInt(key, 0);
    }

    /** The stored value as it was put (Integer, Boolean or String), or null. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key) {
        // getAll returns boxed values and the cast is unchecked. Asking for the wrong type
        // therefore fails at the caller's assignment with ClassCastException, not here.
        return (T) prefs(context).getAll().get(key);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** Stores an Integer, a Boolean or a String (null removes the key) with its own type. */
    public static void put(Context context, String key, Object value) {
        // Example: put(ctx, "n", 5) goes to putInt and put(ctx, "f", true) goes to putBoolean.
        // Anything else is cast to String, so a Long or a Float would throw ClassCastException.
        if (value instanceof Integer) {
            putInt(context, key, (Integer) value);
        } else if (value instanceof Boolean) {
            putBoolean(context, key, (Boolean) value);
        } else {
            putString(context, key, (String) value);
        }
    }
}
