// Stand-in for the NetEase IM customer-service client (not served): there is no IM service to connect to.
package com.nim;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;

public class MessageClient {

    public static void init(Application application) {
    }

    /**
     * Opens the customer-service chat; with no IM service here, a plain dialog stands for it.
     */
    public static void startKefuDialog(Context context) {
        new AlertDialog.Builder(context).setTitle("联系客服").setMessage("客服会话已创建")
                .setPositiveButton("确定", null).show();
    }
}
