/*
 * Thin wrappers over android.util.Log at debug, info and error level. Two helpers build a log
 * prefix by reading the caller's frame from a new stack trace.
 */
package com.aero.common.utils;

import android.util.Log;

/**
 * 日志工具：logd/log/loge 分别写 debug、info、error 级别的 Logcat 日志。
 */
public class LogUtils {
    /**
     * 调试开关：为 true 时各页面使用测试数据（预填账号、示例图片等）。
     */
    public static boolean sIsSaveLog = false;

    public static void logd(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void loge(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void loge(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * @return 日志前缀：当前线程名和调用方方法名，例如 "[main] onCreate: "
     */
    public static String getThreadName() {
        // Index 0 is this method, so index 1 is whoever called it. Calling this through another
        // helper would name that helper instead.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        return "[" + Thread.currentThread().getName() + "] " + caller.getMethodName() + ": ";
    }

    /**
     * @return 日志前缀：调用方的类名和方法名，例如 "LoginPresenterImpl.onSuccess: "
     */
    public static String getClassName() {
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        String className = caller.getClassName();
        // Keeps only the text after the last dot, so a nested class keeps its $ suffix.
        return className.substring(className.lastIndexOf('.') + 1) + "." + caller.getMethodName() + ": ";
    }
}
