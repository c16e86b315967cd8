package com.welvivik.foundation.log;

import android.util.Log;

/**
 * 日志工具：i/d 分别写 info、debug 级别的 Logcat 日志
 */
public class LogUtil {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
