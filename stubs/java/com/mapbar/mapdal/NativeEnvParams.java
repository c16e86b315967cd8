// Stand-in for the map SDK's start-up parameters (SDK not served): the stand-in NativeEnv needs only the licence callback.
package com.mapbar.mapdal;

public class NativeEnvParams {
    final NativeEnv.AuthCallback authCallback;

    public NativeEnvParams(String appPath, String appName, int densityDpi, String key, NativeEnv.AuthCallback authCallback) {
        this.authCallback = authCallback;
    }
}
