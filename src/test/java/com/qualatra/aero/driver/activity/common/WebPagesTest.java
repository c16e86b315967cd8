/*
 * Drives the hybrid web screens through their JavaScript bridge. Each test opens a screen and
 * plays the page by posting messages to its injected mobileAgent, then checks what the native side
 * loads, starts or evaluates back into the web view. The screens covered are the web window, the
 * main screen's sign-in tab with the attendance page, and the test launcher with its test pages.
 * Helpers from WebTestBase open screens, let the main looper run, and read the last URL and last
 * script from the web view's shadow. So every assertion sees only the most recent load or
 * evaluation.
 */
package com.qualatra.aero.driver.activity.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualatra.aero.cache.DB4UserInfoBean;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.test.TestWebActivity;
import com.qualatra.aero.driver.view.PhotoDialogActivity;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;

import standin.WebApi;

/** The hybrid web window and its bridge, the sign-in tab and the bridge test launcher. */
public class WebPagesTest extends WebTestBase {

    /**
     * Opens a web window on the given page and title, passed as the url and title extras. open
     * lets the looper run afterwards, so the first load has already happened when it returns.
     */
    private WebviewActivity window(String url, String title) {
        return open(WebviewActivity.class, new Intent(app(), WebviewActivity.class).putExtra("url", url).putExtra("title", title));
    }

    @Test
    public void agentHandsEachCallToItsHandlerAndAnswersWhatNoneTakesWithAFailure() {
        WebviewActivity a = window(ASSET + "www/test/getToken/index.html", "Token");
        assertEquals(ASSET + "www/test/getToken/index.html", loaded(a));
        assertEquals("Token", title(a));

        // Each call posts one message and idles, and the answer arrives as hybrid.callback(id,
        // result) in the last evaluated script. An assertion must therefore follow its own call
        // before the next call replaces that script.
        call(a, "getToken", "{}", "cb1");
        assertAnswer(a, "cb1", "{\"success\":true,\"data\":{\"path\":\"地址\"}}");
        // goPage is not handled by this window, so it gets the same 404 failure as an action
        // nobody knows, with the action's name in the message.
        call(a, "goPage", "{\"pageName\":\"baoxian\"}", "cb2");
        assertAnswer(a, "cb2", "{\"success\":false,\"code\":404,\"message\":\"不支持的操作：goPage\"}");
        call(a, "noSuchAction", "{}", "cb3");
        assertAnswer(a, "cb3", "{\"success\":false,\"code\":404,\"message\":\"不支持的操作：noSuchAction\"}");
        SimpleInjectJsMobileAgent agent = (SimpleInjectJsMobileAgent) shadowOf(web(a)).getJavascriptInterface("mobileAgent");
        // A message that is not JSON gets no answer: after it, the last script is still the cb3
        // failure from before.
        agent.postMessage("not json");
        idle();
        assertAnswer(a, "cb3", "{\"success\":false,\"code\":404,\"message\":\"不支持的操作：noSuchAction\"}");
        assertTrue(agent.isRunOnApp());
    }

    @Test
    public void newWindowSetsItsResultClosesAndTheOpenerHearsOfIt() throws Exception {
        WebviewActivity a = window(ASSET + "www/attendance/attendance_entry/index.html", "考勤");
        String url = ASSET + "www/attendance/signin/index.html?userPhone=13800000000";
        // The callback id is empty because no answer is expected here, only a child window started
        // for a result.
        call(a, "openNewWindow", "{\"url\":\"" + url + "\",\"title\":\"签到\",\"tag\":\"signin\"}", "");
        // The child is opened from the very intent the opener sent, so its url and title extras
        // are the ones openNewWindow built.
        Intent child = shadowOf(a).getNextStartedActivityForResult().intent;
        WebviewActivity c = open(WebviewActivity.class, child);
        assertEquals(url, loaded(c));
        assertPage(url);
        assertEquals("签到", title(c));

        // setResult only records the code; the window stays open until close finishes it.
        call(c, "setResult", "{\"code\":3}", "");
        assertEquals(3, shadowOf(c).getResultCode());
        call(c, "close", "{}", "");
        assertTrue(c.isFinishing());
        // Hands code 3 back to the opener as the system would. The opener answers by raising
        // onResult with the tag it passed, here signin, together with that code.
        shadowOf(a).receiveResult(child, 3, null);
        assertTrue(lastJs(a), lastJs(a).contains("hybrid.raiseEvent('onResult','{\"tag\":\"signin\",\"code\":3}');"));
    }

    @Test
    public void backGoesOnePageBackThenClosesTheWindow() {
        WebviewActivity a = window(ASSET + "www/attendance/attendance_entry/index.html", "考勤");
        // Two history entries let the first back press step back once inside the page instead of
        // closing.
        shadowOf(web(a)).pushEntryToHistory(loaded(a));
        shadowOf(web(a)).pushEntryToHistory(ASSET + "www/attendance/signin/index.html");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The handled back press returns true and invokes goBack exactly once.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        // With no earlier page left, the second back press closes the window.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    /**
     * Opens the main screen and clicks its last tab, which must be labelled 签到. The idle lets the
     * tab's delayed page load run before the caller reads the URL.
     */
    private com.qualatra.aero.driver.activity.MainActivity signInTab() {
        com.qualatra.aero.driver.activity.MainActivity main = open(com.qualatra.aero.driver.activity.MainActivity.class,
                new Intent(app(), com.qualatra.aero.driver.activity.MainActivity.class));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tabs);
        View tab = tabs.getChildAt(tabs.getChildCount() - 1);
        assertEquals("签到", ((TextView) tab.findViewById(R.id.tab_text)).getText().toString());
        tab.performClick();
        idle();
        return main;
    }

    @Test
    public void signInTabLoadsTheAttendancePageForTheUsersPhoneAndName() throws Exception {
        // The name holds a space so the encoding shows in the URL: URLEncoder turns the space into
        // + and each Chinese character into percent-escaped UTF-8 bytes.
        login("张 三");
        UserInfoBean bean = new UserInfoBean();
        bean.setName("张 三");
        // The page takes the name from the UserInfoBean stored for PHONE and the phone from the
        // signed-in user.
        MyApplication.getApplication().setUserInfoBean(PHONE, bean);
        String url = ASSET + "www/driver/attendance/attendance_entry/index.html";
        assertEquals(url + "?userPhone=" + PHONE + "&username=" + URLEncoder.encode("张 三", "utf-8"), loaded(signInTab()));
        assertPage(url);
    }

    @Test
    public void signInTabLeftBeforeItsPageLoadsStillLoadsItAndKeepsItForTheReturn() {
        login("张三");
        com.qualatra.aero.driver.activity.MainActivity main = open(com.qualatra.aero.driver.activity.MainActivity.class,
                new Intent(app(), com.qualatra.aero.driver.activity.MainActivity.class));
        ViewGroup tabs = (ViewGroup) main.findViewById(R.id.ll_tabs);
        // Tab 2 is the sign-in tab. Idling 50 ms is less than the 100 ms the load waits, so the
        // switch away happens before the page is loaded.
        tabs.getChildAt(2).performClick();
        // the page is shown, its load is still waiting out its 100 ms
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Leaving and then idling the full 200 ms lets the pending load fire while another tab is
        // shown. Coming back must find the page already loaded.
        tabs.getChildAt(0).performClick();
        idle();
        tabs.getChildAt(2).performClick();
        assertTrue(loaded(main).startsWith(ASSET + "www/driver/attendance/attendance_entry/index.html"));
    }

    @Test
    public void signInTabWithoutAPhoneAlertsAndLoadsTheBarePage() {
        login("张三");
        // An empty UserInfoBean under PHONE yields no phone, so the page loads with no query
        // string and an alert is shown.
        DB4UserInfoBean.getInstance().save(PHONE, new UserInfoBean());
        assertEquals(ASSET + "www/driver/attendance/attendance_entry/index.html", loaded(signInTab()));
        assertEquals("手机号不能为空", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void openCameraUploadsThePhotoAndHandsItsPathToThePageOrTellsOfTheCancel() throws Exception {
        login("张三");
        // Registers the Gallery provider class under the media store authority for the camera flow
        // below.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        com.qualatra.aero.driver.activity.MainActivity main = signInTab();
        call(main, "openCamera", "{}", "cb1");
        Intent camera = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera writes to the file named by EXTRA_OUTPUT; writing three bytes there plays the
        // camera's part.
        File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // RESULT_OK starts the upload. The answer comes later, so the test waits until the last
        // script mentions cb1.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
        waitUntil(() -> lastJs(main).contains("cb1"));
        // The server records the upload's file name and type. The answer carries the stored
        // photoPath URL-encoded with UTF-8.
        Map<String, Object> uploaded = server.area(WebApi.State.class).photos.get(0);
        assertEquals(photo.getName(), uploaded.get("fileName"));
        assertEquals("image/png", uploaded.get("type"));
        String filePath = URLEncoder.encode((String) uploaded.get("photoPath"), "utf-8");
        assertAnswer(main, "cb1", "{\"success\":true,\"data\":{\"filePath\":\"" + filePath + "\"}}");

        call(main, "openCamera", "{}", "cb2");
        // A cancelled capture answers with a failure of code 200, not the 404 used for unknown
        // actions.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertAnswer(main, "cb2", "{\"success\":false,\"code\":200,\"message\":\"取消拍照\"}");
    }

    @Test
    public void pageActionsReadGpsAndLocationOpenSettingsAndPicturesAndSetTheTitleButton() {
        TestWebActivity t = open(TestWebActivity.class, new Intent(app(), TestWebActivity.class).putExtra("type", "isGPSEnable"));
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Enables the GPS provider in the location shadow so isGPSEnable reports true.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        call(t, "isGPSEnable", "{}", "gps");
        assertAnswer(t, "gps", "{\"success\":true,\"data\":{\"isGPSEnable\":true}}");
        // Coordinates are answered as integers scaled by one million: 39.5 becomes 39500000 and
        // 116.25 becomes 116250000.
        MyApplication.getApplication().setdLat(39.5);
        MyApplication.getApplication().setdLon(116.25);
        call(t, "getLocation", "{}", "loc");
        assertAnswer(t, "loc", "{\"success\":true,\"data\":{\"lat\":39500000,\"lon\":116250000}}");

        call(t, "showGpsSettings", "{}", "");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(t).getNextStartedActivity().getAction());
        // Two images with index 1, so the viewer should open on the second one.
        call(t, "showImageViewer", "{\"arguments\":[{\"imgUrl\":\"http://img.example/1.png\"},{\"imgUrl\":\"http://img.example/2.png\"}],\"index\":1}", "");
        // peek leaves the intent queued so follow can take it and open the viewer.
        Intent viewer = shadowOf(t).peekNextStartedActivity();
        assertEquals(102, viewer.getIntExtra("flag", 0));
        ViewPager pager = (ViewPager) follow(t, PhotoDialogActivity.class).findViewById(R.id.vp_photos);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        // imageName is empty, so the button shows its text.
        call(t, "setTitleBarRightButton", "{\"buttonPlace\":\"buttonFirst\",\"text\":\"刷新\",\"imageName\":\"\"}", "");
        TextView right = (TextView) t.findViewById(R.id.tv_right);
        assertEquals(View.VISIBLE, right.getVisibility());
        assertEquals("刷新", right.getText().toString());
        right.performClick();
        // The click raises an event named after buttonPlace plus Click, with an empty argument.
        assertTrue(lastJs(t).contains("hybrid.raiseEvent('buttonFirstClick','');"));
    }

    @Test
    public void testLauncherStartsOnItsOwnAndEachButtonOpensItsTestPage() throws Exception {
        // The launcher must be exported, so it can be started from outside the app.
        assertTrue(app().getPackageManager().getActivityInfo(
                new ComponentName(app(), com.qualatra.aero.driver.test.MainActivity.class), 0).exported);
        com.qualatra.aero.driver.test.MainActivity m = open(com.qualatra.aero.driver.test.MainActivity.class,
                new Intent(app(), com.qualatra.aero.driver.test.MainActivity.class));
        // buttons and pages are parallel arrays: button i must open page i, so both need the same
        // length. The first two buttons share one page.
        int[] buttons = {R.id.view_gps, R.id.open_gps, R.id.open_camera, R.id.view_pics, R.id.get_token,
                R.id.sign_in, R.id.attendance_list, R.id.attendance_entry};
        String[] pages = {"test/isGPSEnable/index.html", "test/isGPSEnable/index.html", "test/openCamera/index.html",
                "test/showImageViewer/index.html", "test/getToken/index.html", "attendance/signin/index.html?userPhone=13800000000",
                "attendance/attendance_list/index.html?userPhone=13800000000", "attendance/attendance_entry/index.html?userPhone=13800000000"};
        for (int i = 0; i < buttons.length; i++) {
            m.findViewById(buttons[i]).performClick();
            String url = ASSET + "www/" + pages[i];
            // follow consumes each started intent and checks it targets TestWebActivity before the
            // next click queues another.
            assertEquals(url, loaded(follow(m, TestWebActivity.class)));
            assertPage(url);
        }
    }
}
