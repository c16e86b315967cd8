/*
 * Reads this app's own versionName from the package manager.
 */
package com.aero.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /**
     * @return 本应用的 versionName，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            // Flag 0 requests only the basic package info, which already holds versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
