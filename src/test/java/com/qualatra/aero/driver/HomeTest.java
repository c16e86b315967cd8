/*
 * Robolectric tests of the driver app's home screen and of the three services it starts, run
 * against a local test server set up by AppTestBase. Most tests first log a user in, then build
 * MainActivity and use waitUntil to let the main looper run until the server's answers show in the
 * views. They cover the tabs and the new-message mark, the banner, the customer-service entry with
 * a live and an expired session, the stored message list, and how the vehicle, location and area
 * services fill the application's state.
 */
package com.qualatra.aero.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.qualatra.aero.driver.activity.BrowserActivity;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.eventmsg.PushMsgEvent;
import com.qualatra.aero.driver.activity.login.LoginActivity;
import com.qualatra.aero.driver.activity.message.MessageQueryHandler;
import com.qualatra.aero.driver.activity.message.MyMessage;
import com.qualatra.aero.driver.fragment.IndexPageFragment;
import com.qualatra.aero.driver.fragment.MyMessageFragment;
import com.qualatra.aero.driver.service.GetVehicleService;
import com.qualatra.aero.driver.service.LocalCacheDataService;
import com.qualatra.aero.driver.service.LocationService;
import com.qualatra.aero.mvp.entry.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.HomeApi;
import standin.StandInServer;
import standin.Users;

public class HomeTest extends AppTestBase {

    /**
     * The phone the test user is stored under; the messages test relies on it to separate this
     * user's messages from another phone's.
     */
    static final String PHONE = "13800000010";

    /**
     * Creates the user on the server, logs in there to get a token, and stores that token with
     * isAuto "true" in MyApplication, so the app starts already logged in. Returns the server user
     * so a test can log in again.
     */
    static Users.User login(StandInServer server) {
        Users.User u = server.users.add(PHONE, "张三", "secret1");
        UserInfo info = new UserInfo();
        info.setToken(server.users.login(u));
        info.setUserId(u.userId);
        info.setIsAuto("true");
        MyApplication.getApplication().setUserInfo(PHONE, info);
        return u;
    }

    /**
     * flag is sent as an extra; the tests show that "reStart" opens on the messages page and that
     * null opens on the home page.
     */
    static MainActivity home(String flag) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("flag", flag);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The message tab of the home: its text and mark. */
    static View messageTab(MainActivity main) {
        // Child 1 of ll_tabs, that is, the second tab.
        return ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(1);
    }

    /**
     * The rows appear only after main-looper work runs, so this waits until the list has more
     * children than position before clicking that child.
     */
    private void clickItem(RecyclerView list, int position) {
        waitUntil(() -> list.getChildCount() > position);
        list.getChildAt(position).performClick();
    }

    @Test
    public void homeHasItsTabsStartsTheServicesAndMarksNewMessages() {
        login(server);
        MainActivity main = home(null);
        Application app = RuntimeEnvironment.getApplication();
        // The services must start in this exact order: vehicle, then location, then local cache.
        for (Class<?> service : Arrays.asList(GetVehicleService.class, LocationService.class, LocalCacheDataService.class)) {
            assertEquals(service.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        }
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof IndexPageFragment);
        View tab = messageTab(main);
        assertEquals("消息", ((TextView) tab.findViewById(R.id.tab_text)).getText().toString());

        // Posting the push event shows the mark, and opening the messages tab then hides it again.
        EventBus.getDefault().post(new PushMsgEvent("visible"));
        assertEquals(View.VISIBLE, tab.findViewById(R.id.tab_mark).getVisibility());
        tab.performClick();
        // Fragment transactions run on the main looper, so it must idle before the content
        // fragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MyMessageFragment);
        assertEquals(View.GONE, tab.findViewById(R.id.tab_mark).getVisibility());
    }

    @Test
    public void turnedHomeShowsOnlyTheHomePage() {
        login(server);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        messageTab(controller.get()).performClick();
        // After switching to messages and recreating the activity, the test requires exactly one
        // visible page, and that page must be the home page.
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> shown = shownPages(main);
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof IndexPageFragment);
    }

    @Test
    public void bannerOfTypeOneOpensItsPageInTheBrowser() {
        login(server);
        MainActivity main = home(null);
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The pager gets its adapter and views only after the banner answer arrives; two banners
        // are expected.
        waitUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        assertEquals(2, pager.getAdapter().getCount());
        pager.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), next.getComponent().getClassName());

        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, next).setup().get();
        WebView web = (WebView) browser.findViewById(R.id.webview);
        // The browser loads the banner's address exactly as given.
        assertEquals("https://www.service-host.example/banner/1.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void customerServiceOpensTheChatAndShowsItsUnreadDot() {
        login(server);
        // unreadNum is static, so it is set before the home is built and reset in finally to keep
        // the other tests unaffected.
        IndexPageFragment.unreadNum = 1;
        try {
            MainActivity main = home(null);
            RecyclerView entries = (RecyclerView) main.findViewById(R.id.recyclerview);
            clickItem(entries, 0);
            View item = entries.getChildAt(0);
            assertEquals("联系客服", ((TextView) item.findViewById(R.id.item_text)).getText().toString());
            assertEquals(View.VISIBLE, item.findViewById(R.id.iv_red_icon).getVisibility());
            // The dialog may appear only after queued main-looper work runs, so the test waits for
            // it before checking its title.
            waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("联系客服", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        } finally {
            IndexPageFragment.unreadNum = 0;
        }
    }

    @Test
    public void customerServiceWithAnExpiredSessionReturnsToLoginInAClearedTask() {
        Users.User u = login(server);
        // The stored token comes from the first login; the test expects this second server login
        // to make that session expire.
        server.users.login(u);
        MainActivity main = home(null);
        clickItem((RecyclerView) main.findViewById(R.id.recyclerview), 0);
        // The home finishes itself when the session has expired, and only then is the next started
        // activity read.
        waitUntil(main::isFinishing);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Masking with both flags ignores any other flags, while still requiring that login starts
        // in a new task with the old task cleared.
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(flags, next.getFlags() & flags);
        // The stored user info has auto-login switched off.
        assertEquals("false", MyApplication.getApplication().getUserInfo().getIsAuto());
    }

    @Test
    public void messagesTabListsTheLoggedInPhonesMessagesOrItsEmptyText() {
        login(server);
        MainActivity main = home("reStart");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_content) instanceof MyMessageFragment);
        // With no stored messages, the empty title is what becomes visible.
        waitUntil(() -> main.findViewById(R.id.tv_empty_title).getVisibility() == View.VISIBLE);

        // The messages go straight into the local database, one for another phone and one for
        // PHONE; only the latter may be listed.
        MessageQueryHandler handler = MessageQueryHandler.getInstance(MyApplication.getApplication().getOpenHelper());
        handler.insert(message("13800000099", "1", "别人的消息"));
        handler.insert(message(PHONE, "1", "车辆已添加"));
        // A fresh home is built because the first one's list was loaded before these inserts.
        RecyclerView list = (RecyclerView) home("reStart").findViewById(R.id.recyclerview);
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("车辆已添加", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }

    /**
     * Content is derived from the title and carId is fixed, so only phone, code and title vary
     * between calls.
     */
    static MyMessage message(String phone, String code, String title) {
        MyMessage m = new MyMessage();
        m.setPhone(phone);
        m.setMessageCode(code);
        m.setTitle(title);
        m.setContent(title + "的内容");
        m.setCarId("88");
        return m;
    }

    @Test
    public void vehicleServiceFillsTheThreeDictionaries() {
        // Only create is run, with no startCommand, so the lists must be filled from creation
        // alone.
        Robolectric.buildService(GetVehicleService.class).create();
        MyApplication app = MyApplication.getApplication();
        // The lists fill asynchronously; the expected values are the first type, the second length
        // and the first truck type in the server's data.
        waitUntil(() -> !app.typeList.isEmpty() && !app.longList.isEmpty() && !app.truckTypeList.isEmpty());
        assertEquals("不限", app.typeList.get(0).getCodeValue());
        assertEquals("4.2", app.longList.get(1).getCodeValue());
        assertEquals("重型半挂牵引车", app.truckTypeList.get(0).getCodeValue());
    }

    @Test
    public void locationServicePutsTheDevicesPositionIntoTheApplicationUntilItIsDestroyed() {
        // Location permission is granted first, before the service starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // the home starts it again each time it is created
        ServiceController<LocationService> service = Robolectric.buildService(LocationService.class).create().startCommand(0, 1).startCommand(0, 2);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // The fix has eight decimals, but the application must hold 39.908765 within 1e-9, so the
        // stored value is rounded to six places: 39.90876543 becomes 39.908765. The longitude
        // 116.3974 stays as it is.
        fix.setLatitude(39.90876543);
        fix.setLongitude(116.3974);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.908765, MyApplication.getApplication().getdLat(), 1e-9);
        assertEquals(116.3974, MyApplication.getApplication().getdLon(), 1e-9);

        // Once destroyed, the service must ignore fixes: the later fix at 31.2304 leaves the
        // stored latitude at 39.908765.
        service.destroy();
        // a fix a minute later
        fix.setElapsedRealtimeNanos(Duration.ofMinutes(1).toNanos());
        fix.setLatitude(31.2304);
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(39.908765, MyApplication.getApplication().getdLat(), 1e-9);
    }

    @Test
    public void areaServiceAsksForTheProvincesThenForEachProvincesCities() {
        login(server);
        Robolectric.buildService(LocalCacheDataService.class).create();
        // Advances the main looper clock by one second so that work the service posts with a delay
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // ids records every area query the server receives; the first has an empty id.
        List<String> ids = server.area(HomeApi.AreaQueries.class).ids;
        // The four queries are one for the provinces and one for each of three provinces. Their
        // ids 100, 300 and 410 must all appear, in any order.
        waitUntil(() -> ids.size() == 4);
        assertEquals("", ids.get(0));
        assertTrue(ids.containsAll(Arrays.asList("100", "300", "410")));
    }
}
