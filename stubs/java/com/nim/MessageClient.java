// Stand-in for the NetEase IM customer-service client (not served): there is no IM service to connect to.
package com.nim;

import android.app.Application;

public class MessageClient {

    public static void init(Application application) {
    }
}
