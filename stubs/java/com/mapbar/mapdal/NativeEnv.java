// Stand-in for the map SDK's native environment (SDK, its engine and licence check not served): there is nothing to
// start, and its licence check always refuses.
package com.mapbar.mapdal;

import android.content.Context;
import android.os.Looper;

public class NativeEnv {
    public interface AuthCallback {
        void onSdkAuthComplete(int result);

        void onDataAuthComplete(int result);
    }

    /** The licence server can't be had: the SDK's licence is always refused (201, the key does not match). */
    public static void init(Context context, NativeEnvParams params) {
        params.authCallback.onSdkAuthComplete(201);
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
