/*
 * Saves and reads string, boolean and long settings, under keys the caller gives, in one private
 * preferences file. Each save opens an editor and applies it.
 */
package com.aero.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用设置的读写，都存放在同一个 SharedPreferences 文件里。
 */
public class SharedPreferenceUtils {
    private static final String FILE_NAME = "aero_common";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveStringValue(Context context, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a read
        // right after a save already sees the new value.
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * @return 保存的值，没有保存过时为 ""
     */
    public static String getStringValue(Context context, String key) {
        // Reading a key that was saved as a different type throws ClassCastException instead of
        // returning the default.
        return getPreferences(context).getString(key, "");
    }

    public static void saveBooleanValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * @return 保存的值，没有保存过时为 false
     */
    public static boolean getBooleanValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void saveLongValue(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }
}
