/*
 * Shows a short Toast. showToast drops the Toast object and getToast returns it.
 */
package com.aero.common.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 短时 Toast 提示。两个方法都会把消息显示出来。
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        getToast(context, msg);
    }

    /**
     * 显示消息并返回显示中的 Toast。
     */
    public static Toast getToast(Context context, String msg) {
        // The returned Toast is already showing, and calling cancel on it hides it early.
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
