/*
 * Drives the app's push handling under Robolectric by sending broadcasts shaped like the push
 * service's message and result intents to the application and idling the main looper. The effects
 * are then checked: the home's message tab mark, the posted notification, the stored message list,
 * the saved push token and the activity started when a notification is tapped. Tests reuse
 * HomeTest helpers to log in against the shared `server` and open the home. frontTaskBase sets
 * which activity sits at the base of the front task, which is the condition that decides whether a
 * tap restarts the app or opens the car screen.
 */
package com.qualatra.aero.driver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.SplashActivity;
import com.qualatra.aero.driver.activity.login.LoginActivity;
import com.qualatra.aero.driver.activity.message.MessageQueryHandler;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyCarDetailActivity;
import com.qualatra.aero.driver.eventmsg.PushMsgEvent;
import com.qualatra.aero.driver.reveiver.PendingBroadCastReceiver;
import com.qualatra.aero.mvp.entry.CarInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

public class PushTest extends AppTestBase {

    /**
     * Replaces the shadow ActivityManager's task list with a single task whose base activity is
     * the given class. Each call overwrites the previous list instead of adding to it, so the last
     * call decides what the app sees as the front screen.
     */
    private static void frontTaskBase(Class<?> base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(RuntimeEnvironment.getApplication(), base);
        ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }

    @Test
    public void pushMessageIsStoredNotifiedAndMarksTheMessageTab() {
        // Logs in against the test server and opens the home with no intent, then marks
        // MainActivity as the front task's base so the app is seen as running.
        HomeTest.login(server);
        MainActivity main = HomeTest.home(null);
        frontTaskBase(MainActivity.class);
        // the message tab, seen empty before the push, lists it when the user comes back to it
        HomeTest.messageTab(main).performClick();
        ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(0).performClick();
        // a push whose payload is no message is dropped
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.ixintui.action.MESSAGE").putExtra("com.ixintui.MESSAGE", "服务器维护通知"));
        // One looper idle is enough to deliver this broadcast before the mark is checked. A
        // plain-text payload that is not the expected JSON must leave the mark hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, HomeTest.messageTab(main).findViewById(R.id.tab_mark).getVisibility());
        // A JSON payload with messageCode 2 and carId 88. Its title is checked below in the
        // notification, and its content in the message list.
        Intent push = new Intent("com.ixintui.action.MESSAGE")
                .putExtra("com.ixintui.MESSAGE", "{\"messageCode\":\"2\",\"title\":\"车辆审核通过\",\"content\":\"京A12345已通过审核\",\"carId\":\"88\"}");
        RuntimeEnvironment.getApplication().sendBroadcast(push);
        // The mark appears only after the message is handled, so waitUntil polls for it instead of
        // relying on one looper idle.
        waitUntil(() -> HomeTest.messageTab(main).findViewById(R.id.tab_mark).getVisibility() == View.VISIBLE);
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is fetched by id 2, the same number as the payload's messageCode, and
        // its content title must equal the payload's title.
        assertEquals("车辆审核通过", shadowOf(shadowOf(nm).getNotification(2)).getContentTitle().toString());

        HomeTest.messageTab(main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the message tab is added after the home's, which stays (hidden) with its own list
        RecyclerView list = (RecyclerView) main.getSupportFragmentManager().findFragmentById(R.id.fl_content).getView().findViewById(R.id.recyclerview);
        // The list fills only after the stored messages are read, so the test waits for at least
        // one row before reading the first row's content.
        waitUntil(() -> list.getChildCount() > 0);
        assertEquals("京A12345已通过审核", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void pushRegistrationResultKeepsThePushToken() {
        // A register command with result code 0 that carries the token in the addition extra. The
        // app must persist it under key "token" in the private preferences file named "token".
        Intent result = new Intent("com.ixintui.action.RESULT").putExtra("com.ixintui.COMMAND", "register")
                .putExtra("com.ixintui.CODE", 0).putExtra("com.ixintui.ADDITION", "push-token-1");
        RuntimeEnvironment.getApplication().sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("push-token-1", RuntimeEnvironment.getApplication().getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", null));
    }

    @Test
    public void notificationTapOpensTheCarWhenTheHomeRunsElseRestartsTheApp() {
        HomeTest.login(server);
        Application app = RuntimeEnvironment.getApplication();
        // An explicit broadcast to PendingBroadCastReceiver carrying a message built by HomeTest
        // for the logged-in phone. The same intent is sent twice below, under two different front
        // tasks.
        Intent tap = new Intent(app, PendingBroadCastReceiver.class).setAction("com.qualatra.aero.driver.message")
                .putExtra("message", HomeTest.message(HomeTest.PHONE, "2", "车辆审核通过"));
        // With LoginActivity at the front task's base, the tap must start SplashActivity with flag
        // "reStart" instead of opening the car screen.
        frontTaskBase(LoginActivity.class);
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("reStart", splash.getStringExtra("flag"));

        MainActivity main = HomeTest.home(null);
        frontTaskBase(MainActivity.class);
        // Stores a message in the local database and posts a PushMsgEvent so the home has an
        // unread mark before the tap. The wait for GONE then checks that the tap clears the mark.
        MessageQueryHandler.getInstance(MyApplication.getApplication().getOpenHelper()).insert(HomeTest.message(HomeTest.PHONE, "2", "车辆审核通过"));
        EventBus.getDefault().post(new PushMsgEvent("visible"));
        app.sendBroadcast(tap);
        waitUntil(() -> HomeTest.messageTab(main).findViewById(R.id.tab_mark).getVisibility() == View.GONE);
        // The car screen is started from the running main activity, so it is read from main's
        // shadow and not the application's. The expected carId 88 has to be the one carried by
        // HomeTest's message.
        Intent car = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCarDetailActivity.class.getName(), car.getComponent().getClassName());
        assertEquals("88", ((CarInfo) car.getSerializableExtra("carInfo")).getCarId());
    }
}
