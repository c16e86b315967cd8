// Stand-in for the map SDK's native environment (SDK, its engine and licence check not served): there is nothing to start.
package com.ellaza.mapdal;

import android.content.Context;
import android.os.Looper;

public class NativeEnv {
    public interface AuthCallback {
        void onSdkAuthComplete(int result);

        void onDataAuthComplete(int result);
    }

    public static void init(Context context, NativeEnvParams params) {
    }

    /**
     * Throws when not called on the main thread.
     */
    public static void enforceMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("must be called on the main thread");
        }
    }
}
