/*
 * Checks the launch path from SplashActivity. With nothing saved, the splash goes to LoginActivity
 * and finishes itself; with a saved user whose auto-login flag is true, it goes to MainActivity. A
 * raw RemoteService call is also sent to the test server's login and must come back parsed as a
 * UserInfo. Each test builds activities with Robolectric and reads the next started intent from
 * the activity's shadow.
 */
package com.qualatra.aero.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.SplashActivity;
import com.qualatra.aero.driver.activity.login.LoginActivity;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.model.RemoteService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import com.infrastructure.net.RequestParameter;

public class StartTest extends AppTestBase {

    @Test
    public void freshInstallOpensTheLoginScreenWithItsTwoTabs() {
        // setup() runs create, start and resume, so by the time get() returns the splash has
        // already started its next screen and begun finishing.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Builds the login screen from the very intent the splash started, so any extras the
        // splash put on it reach the login screen.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("密码登录", ((TextView) login.findViewById(R.id.tab_username)).getText().toString());
        assertEquals("短信登录", ((TextView) login.findViewById(R.id.tab_phone)).getText().toString());
    }

    @Test
    public void savedAutoLoginOpensTheHome() {
        UserInfo user = new UserInfo();
        // isAuto is stored as the string "true". Saving this user under a phone number is what
        // sends the splash straight to the home.
        user.setIsAuto("true");
        MyApplication.getApplication().setUserInfo("13800000001", user);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void remoteServiceRequestReachesTheStandInAndComesBackParsed() {
        // Registers the account on the test server so the login call below has a matching phone
        // and password.
        server.users.add("13800000002", "张三", "secret1");
        // The activity is only constructed and never set up. It serves as the owner of the
        // callback class and as the call's context, and its screen is not needed.
        ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class);
        final AppBaseActivity activity = c.get();
        // A one-element array lets the anonymous callback store the response where the wait
        // condition and the assertions can read it.
        final ApiResponse[] got = new ApiResponse[1];
        String json = "{\"loginName\":\"13800000002\",\"password\":\"secret1\"}";
        // The anonymous TypeToken subclass keeps the full generic type ApiResponse<UserInfo> at
        // runtime, so Gson can parse the data field as a UserInfo.
        RemoteService.getInstance().invoke(activity, "login",
                new ArrayList<>(Collections.singletonList(new RequestParameter("json", json))),
                new TypeToken<ApiResponse<UserInfo>>() {}.getType(),
                activity.new AbstractRequestCallback<UserInfo>() {
                    @Override
                    public void onSuccess(ApiResponse<UserInfo> response) {
                        got[0] = response;
                    }
                });
        // The callback runs later, so the test polls. onSuccess is the only path that fills
        // got[0].
        waitUntil(() -> got[0] != null);
        UserInfo user = (UserInfo) got[0].getData();
        assertNotNull(user.getToken());
        // The token must be the exact one the server issued for that user, not just any non-null
        // value.
        assertEquals(server.users.byPhone("13800000002").token, user.getToken());
    }
}
