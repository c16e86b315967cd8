// Stand-in for the map SDK's logger (SDK not served): writes to Logcat.
package com.mapbar.mapdal;

import android.util.Log;

public class Logger {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
