/*
 * Handles a tap on a message notification by opening the screen that matches the stored message's
 * code. If MainActivity still exists and a current activity, user and query handler are all
 * available, it calls update with the user's phone and the code, then queryStatus, and starts the
 * car list for code 1, the car detail for code 2 or the route info for code 3. If MainActivity is
 * gone, it restarts the app through SplashActivity with the flag "reStart".
 */
package com.qualatra.aero.driver.reveiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.SplashActivity;
import com.qualatra.aero.driver.activity.message.MessageQueryHandler;
import com.qualatra.aero.driver.activity.message.MyMessage;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyCarDetailActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyCarListActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyRouteInfoActivity;
import com.qualatra.aero.driver.utils.ActivityUtils;
import com.qualatra.aero.mvp.entry.CarDetailInfo;
import com.qualatra.aero.mvp.entry.CarInfo;
import com.qualatra.aero.mvp.entry.UserInfo;

public class PendingBroadCastReceiver extends BroadcastReceiver {

    private static final String TAG="PendingBroadCastReceiver";
    /**
     * These fields are re-read from the application on every broadcast rather than kept between
     * taps.
     */
    private Activity activity;
    private MyApplication myApplication;
    private MessageQueryHandler queryHandler;
    private UserInfo userInfo;
    @Override
    public void onReceive(Context context, Intent intent) {

        myApplication=(MyApplication)context.getApplicationContext();
        activity = myApplication.currentActivity;
        userInfo = myApplication.getUserInfo();
        queryHandler = MessageQueryHandler.getInstance(myApplication.getOpenHelper());
        // The "message" extra is always set by the PendingIntent built in MyMessagePushReceiver,
        // and its code must be non-null because it is switched on below.
        MyMessage myMessage = (MyMessage) intent.getSerializableExtra("message");
        String messageCode = myMessage.getMessageCode();
        LogUtils.logd(TAG,"message："+myMessage);
        // Checked again at tap time, because MainActivity may have gone away since the
        // notification was posted.
        boolean mainActivityExists = ActivityUtils.isExistActivity(context,MainActivity.class);
        if (mainActivityExists) {
            // If any of these is null, the tap does nothing, and the stored message is not updated
            // either.
            if (activity != null && userInfo != null && queryHandler != null) {
                switch (messageCode) {
                    case "1":
                        queryHandler.update(userInfo.getPhone(), messageCode);
                        queryHandler.queryStatus();
                        Intent carListIntent = new Intent(activity, MyCarListActivity.class);
                        // CLEAR_TOP brings an existing instance of the target activity forward and
                        // closes the activities above it, instead of stacking a duplicate.
                        carListIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(carListIntent);
                        break;
                    case "2":
                        queryHandler.update(userInfo.getPhone(), messageCode);
                        queryHandler.queryStatus();
                        // The detail screen receives a CarInfo whose only field set is the car ID
                        // taken from the message.
                        CarInfo model = new CarInfo();
                        model.setCarId(myMessage.getCarId());
                        Intent carDetail = new Intent(activity, MyCarDetailActivity.class);
                        carDetail.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        carDetail.putExtra("carInfo", model);
                        activity.startActivity(carDetail);
                        break;
                    case "3":
                        queryHandler.update(userInfo.getPhone(), messageCode);
                        queryHandler.queryStatus();
                        // Only the route ID is copied into the CarDetailInfo handed to the route
                        // screen.
                        CarDetailInfo carDetailInfo = new CarDetailInfo();
                        carDetailInfo.setRouteId(myMessage.getRouteId());
                        Intent routeIntent = new Intent(activity, MyRouteInfoActivity.class);
                        routeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        routeIntent.putExtra("carDetailInfo", carDetailInfo);
                        activity.startActivity(routeIntent);
                        break;
                }
            }
        }else {
            Intent splashIntent=new Intent(context,SplashActivity.class);
            splashIntent.putExtra("flag","reStart");
            // Starting from the current activity opens the splash screen in that activity's task.
            if (activity != null) {
                activity.startActivity(splashIntent);
            } else {
                // 没有可用的Activity时从receiver的context启动
                splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(splashIntent);
            }
        }
    }
}
