/*
 * Handles broadcasts from the push service: incoming messages are parsed from JSON into MyMessage,
 * stored for the current user, and may raise a system notification, and a successful "register"
 * result saves the returned token in preferences. onReceive refreshes the fields on every
 * broadcast before handleMessage and showNotification read them, so those helpers depend on that
 * order. Whether MainActivity exists decides both whether a notification appears and where tapping
 * it leads: PendingBroadCastReceiver when MainActivity exists, otherwise SplashActivity with the
 * flag "reStart".
 */
package com.qualatra.aero.driver.reveiver;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.aero.common.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.SplashActivity;
import com.qualatra.aero.driver.activity.message.MessageQueryHandler;
import com.qualatra.aero.driver.activity.message.MyMessage;
import com.qualatra.aero.driver.eventmsg.PushMsgEvent;
import com.qualatra.aero.driver.utils.ActivityUtils;
import com.qualatra.aero.mvp.entry.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class MyMessagePushReceiver extends BroadcastReceiver {

    private static final String TAG="MyMessagePushReceiver";
    private Context mContext;
    private MyApplication myApplication;
    private MessageQueryHandler queryHandler;
    private UserInfo userInfo;
    /**
     * Set in handleMessage and read afterwards by showNotification to choose the notification's
     * tap target.
     */
    private boolean mainActivityExists;

    @Override
    public void onReceive(Context context, Intent intent) {
        mContext = context;
        myApplication = (MyApplication) context.getApplicationContext();
        userInfo = myApplication.getUserInfo();
        queryHandler = MessageQueryHandler.getInstance(myApplication.getOpenHelper());

        String action = intent.getAction();
        LogUtils.logd(TAG,"action："+action);
        // Actions other than the three cases below fall through with no effect.
        switch (action) {
            // 接收消息
            case "com.ixintui.action.MESSAGE": {
                String msg = intent.getStringExtra("com.ixintui.MESSAGE");
                String extra = intent.getStringExtra("com.ixintui.ADDITION");
                LogUtils.logd(TAG, "message received, msg is: " + msg + ", extra: " + extra);
                handleMessage(msg);
                break;
            }
            // A notification click is only logged here.
            case "com.ixintui.action.notification.CLICK": {
                String click = intent.getStringExtra("com.ixintui.MESSAGE");
                LogUtils.logd(TAG, "notification click received, msg is: " + click);
                break;
            }
            // 返回结果
            case "com.ixintui.action.RESULT": {

                String cmd = intent.getStringExtra("com.ixintui.COMMAND");
                // A missing code extra defaults to 0, which is treated as success.
                int code = intent.getIntExtra("com.ixintui.CODE", 0);

                if (code == 0) {
                    LogUtils.logd(TAG, "command is: " + cmd + ", result OK");
                    String result = intent.getStringExtra("com.ixintui.ADDITION");
                    LogUtils.logd(TAG, "result extra: " + result);
                    // Only the "register" command's result is kept, stored under key "token" in
                    // the private "token" preferences file; apply writes it asynchronously.
                    if ("register".equals(cmd)) {
                        LogUtils.logd(TAG, "this is token: " + result);
                        SharedPreferences preferences = context.getSharedPreferences("token", Context.MODE_PRIVATE);
                        preferences.edit().putString("token", result).apply();
                    }
                } else {
                    String error = intent.getStringExtra("com.ixintui.ERROR");
                    LogUtils.logd(TAG, "command is: " + cmd + ", result error: " + error);
                }
                break;
            }
        }
    }

    /**
     * 处理messageCode为1、2、3的推送消息
     *
     * @param data 推送内容
     */
    private void handleMessage(String data) {
        LogUtils.logd(TAG, "userInfo: " + userInfo);
        // Messages that arrive while no user is signed in are dropped, because each stored message
        // needs the user's phone.
        if (userInfo != null) {
            Gson gson = new Gson();
            MyMessage myMessage = null;
            // A payload that is not message JSON is ignored. Gson also returns null for null or
            // empty input, which the null check below covers.
            try {
                myMessage = gson.fromJson(data, MyMessage.class);
            } catch (JsonParseException e) {
                // 不是消息格式的推送内容，不处理
            }
            if (myMessage != null && !TextUtils.isEmpty(myMessage.getMessageCode())) {
                // Only message codes "1", "2" and "3" are stored; any other code is ignored.
                switch (myMessage.getMessageCode()) {
                    case "1":
                    case "2":
                    case "3":
                        myMessage.setPhone(userInfo.getPhone());
                        myMessage.setStatus(0);
                        LogUtils.logd(TAG, "getMessage: " + myMessage);
                        queryHandler.insert(myMessage);
                        // Kept in the field rather than a local variable, because showNotification
                        // branches on it.
                        mainActivityExists= ActivityUtils.isExistActivity(mContext, MainActivity.class);
                        LogUtils.logd(TAG,"MainActivity is exist："+">>>>"+mainActivityExists);
                        //当前activity，用于判断是否退出
                        Activity activity=myApplication.currentActivity;
                        // If MainActivity exists, the message raises a notification and "visible"
                        // is posted. If not, a notification appears only when the current activity
                        // is a destroyed MainActivity, and since the flag is then false, the tap
                        // opens the splash screen. In every other case the message is stored
                        // silently.
                        if (mainActivityExists) {
                            showNotification(myMessage);
                            EventBus.getDefault().post(new PushMsgEvent("visible"));
                        } else {
                            //可能MainActivity没杀掉，但Activity栈中已经全部退出了
                            if (activity instanceof MainActivity && activity.isDestroyed()) {
                                showNotification(myMessage);
                            }
                        }
                }
            }
        }
    }

    /**
     * 显示通知
     */
    private void showNotification(MyMessage myMessage) {
        //Notification唯一标识
        int code = Integer.parseInt(myMessage.getMessageCode());
        // The code parsed from the message code (1, 2 or 3) is both the PendingIntent request code
        // and the notification ID, so each code has one slot. For example, a second code-2 message
        // replaces the first notification, and FLAG_UPDATE_CURRENT swaps in the newer message's
        // extras.
        PendingIntent pendingIntent=null;
        if (mainActivityExists){
            Intent intent = new Intent(mContext, PendingBroadCastReceiver.class);
            intent.setAction("com.qualatra.aero.driver.message");
            // PendingBroadCastReceiver reads this back with getSerializableExtra under the same
            // key.
            intent.putExtra("message",myMessage);
             pendingIntent = PendingIntent.getBroadcast(mContext, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }else {
            Intent intent = new Intent(mContext, SplashActivity.class);
            // This is the same "reStart" flag that PendingBroadCastReceiver sets when it falls
            // back to the splash screen.
            intent.putExtra("flag","reStart");
             pendingIntent = PendingIntent.getActivity(mContext, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.icon_launcher);
        //设置状态条显示的文字
        builder.setTicker(myMessage.getTitle());
        builder.setContentTitle(myMessage.getTitle());
        builder.setContentText(myMessage.getContent());
        // The notification is removed when the user taps it.
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        // Only the default sound is applied; no default vibration or lights are requested.
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        // 发送notification
        notificationManager.notify(code, notification);
    }
}
