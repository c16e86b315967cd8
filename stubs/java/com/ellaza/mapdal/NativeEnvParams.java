// Stand-in for the map SDK's start-up parameters (SDK not served): the stand-in NativeEnv needs none of them.
package com.ellaza.mapdal;

public class NativeEnvParams {

    public NativeEnvParams(String appPath, String appName, int densityDpi, String key, NativeEnv.AuthCallback authCallback) {
    }
}
