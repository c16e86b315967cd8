/*
 * Static helpers that check whether an activity is the root of the frontmost task and post a
 * system notification for a MyMessage. Tapping the notification fires a broadcast to
 * PendingBroadCastReceiver carrying the message, rather than opening an activity directly.
 */
package com.qualatra.aero.driver.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.message.MyMessage;
import com.qualatra.aero.driver.reveiver.PendingBroadCastReceiver;

public class ActivityUtils {


    /**
     * 获取正在运行的最前面的任务
     */
    private static ActivityManager.RunningTaskInfo getTaskInfo(Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most one task, the frontmost one; get(0) throws if the list comes back
        // empty.
        return am.getRunningTasks(1).get(0);
    }

    /**
     * 判断Activity是否存活
     */
    public static boolean isExistActivity(Context context, Class clazz) {
        ActivityManager.RunningTaskInfo taskInfo = getTaskInfo(context);
        Intent intent = new Intent(context, clazz);
        ComponentName cmpName = intent.resolveActivity(context
                .getPackageManager());
        boolean flag = false;
        if (cmpName != null) { // 说明系统中存在这个activity
            // The result is true only when clazz resolves to a component and that component is the
            // base activity of the top task, not merely somewhere in its stack.
            if (taskInfo.baseActivity.equals(cmpName)) { // 说明它已经启动了
                flag = true; // Activity确实存在
            }
        }
        return flag;
    }
    public static void showNotification(Context mContext, MyMessage myMessage) {
        // The message code must parse as an int or this throws NumberFormatException. It is used
        // as both the PendingIntent request code and the notification id, so a later message with
        // the same code replaces the earlier notification.
        int code = Integer.parseInt(myMessage.getMessageCode());
        Intent intent=new Intent(mContext,PendingBroadCastReceiver.class);
        intent.setAction("com.qualatra.aero.driver.message");
        intent.putExtra("message",myMessage);
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent, so a
        // replaced notification delivers the newest message.
        PendingIntent pendingIntent= PendingIntent.getBroadcast(mContext, code,intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(mContext);
        builder.setSmallIcon(R.drawable.icon_launcher);
        builder.setTicker(myMessage.getTitle());
        builder.setContentTitle(myMessage.getTitle());
        builder.setContentText(myMessage.getContent());
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_SOUND);
        builder.setContentIntent(pendingIntent);
        Notification notification = builder.build();
        manager.notify(code, notification);

    }

}
