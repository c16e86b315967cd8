/*
 * Gives the hybrid page tests a signed-in user and small tools for working with screens. They open
 * screens, reach a screen's XWebView, read its last loaded URL and evaluated script, and play the
 * page side of the bridge. Every step that can post work ends with idle, which advances the main
 * looper 200 ms of virtual time. That way delayed loads and answers have run before a test looks.
 */
package com.qualatra.aero.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.aero.driver.AppTestBase;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.XWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.Users;

/** Helpers for the tests of the hybrid pages: open screens, find their web view and act as their pages. */
public abstract class WebTestBase extends AppTestBase {

    /**
     * Prefix of every asset page URL; assertPage cuts it off to get the asset path.
     */
    protected static final String ASSET = "file:///android_asset/";
    protected static final String PHONE = "13800000020";

    /**
     * Adds a user with PHONE and the given name to the server and signs it in for a token. It then
     * stores that token and the user id as the app's user info for PHONE.
     */
    protected Users.User login(String name) {
        Users.User u = server.users.add(PHONE, name, "secret1");
        UserInfo info = new UserInfo();
        info.setToken(server.users.login(u));
        info.setUserId(u.userId);
        MyApplication.getApplication().setUserInfo(PHONE, info);
        return u;
    }

    protected static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        // 200 ms covers the sign-in tab's 100 ms delayed load.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before the looper
        // runs.
        T a = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return a;
    }

    /** Opens the screen the activity started last, checking its class. */
    protected static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Taking the intent off the queue means each started screen can be followed once only.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /**
     * Searches depth-first from v, testing the view itself before its children in order. Returns
     * the first match, or null when none matches.
     */
    @SuppressWarnings("unchecked")
    protected static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static XWebView web(Activity a) {
        return find(a.getWindow().getDecorView(), XWebView.class);
    }

    protected static String loaded(Activity a) {
        return shadowOf(web(a)).getLastLoadedUrl();
    }

    protected static String lastJs(Activity a) {
        return shadowOf(web(a)).getLastEvaluatedJavascript();
    }

    protected static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    /** What a page does: hybrid.call(action, params, callback) posts this to the injected mobileAgent. */
    protected static void call(Activity a, String action, String params, String callbackId) {
        // Reaches the object registered as the mobileAgent JavaScript interface through the web
        // view's shadow.
        SimpleInjectJsMobileAgent agent = (SimpleInjectJsMobileAgent) shadowOf(web(a)).getJavascriptInterface("mobileAgent");
        // params goes in unquoted, so it must be JSON text. For example, getToken with {} and cb1
        // posts {"action":"getToken","params":{},"callbackId":"cb1","namespace":"hybrid"}.
        agent.postMessage("{\"action\":\"" + action + "\",\"params\":" + params + ",\"callbackId\":\"" + callbackId + "\",\"namespace\":\"hybrid\"}");
        idle();
    }

    protected static void assertAnswer(Activity a, String callbackId, String result) {
        // The last script is the failure message, so a miss shows what was actually evaluated.
        assertTrue(lastJs(a), lastJs(a).contains("hybrid.callback(\"" + callbackId + "\"," + result + ");"));
    }

    /** The page a URL names is shipped in the assets. */
    protected static void assertPage(String url) throws Exception {
        // Opening throws if the asset is missing. For example, ASSET + www/test/x.html?a=1 opens
        // www/test/x.html, because the regex drops the query.
        app().getAssets().open(url.substring(ASSET.length()).replaceAll("\\?.*", "")).close();
    }
}
