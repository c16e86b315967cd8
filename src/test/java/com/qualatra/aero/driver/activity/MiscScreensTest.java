/*
 * Exercises several secondary screens against the shared `server`: the news tabs and paged lists,
 * the forum web page with its script bridge, the urgent-call lists, the vehicle fault check and
 * the maintenance screens. Each test first calls login, which registers one fixed phone on the
 * server and saves its token and a car id of 88 in MyApplication, before any screen is opened.
 * Server data reached through server.area(MiscApi.State.class) is changed mid-test to cause
 * failures, empty pages or new answers, and waitUntil polls for the asynchronous results. Small
 * helpers open activities, pop the next started intent and find list rows.
 */
package com.qualatra.aero.driver.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aero.common.utils.SharedPreferenceUtils;
import com.common.ui.CustomProgressDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualatra.aero.driver.AppTestBase;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.adapter.HomeItemInfo;
import com.qualatra.aero.driver.adapter.RecyclerViewAdapter;
import com.qualatra.aero.driver.activity.drivermanager.DriverManagerActivity;
import com.qualatra.aero.driver.activity.drivermanager.DriverManagerSettingActivity;
import com.qualatra.aero.driver.activity.fault.FaultActivity;
import com.qualatra.aero.driver.activity.fault.NoFaultActivity;
import com.qualatra.aero.driver.activity.forum.ForumActivity;
import com.qualatra.aero.driver.activity.ni_news.NewsHomeActivity;
import com.qualatra.aero.driver.activity.ni_news.NewsItemDetailActivity;
import com.qualatra.aero.driver.activity.urgentcall.UrgentCallActivity;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.MiscApi;
import standin.Users;

public class MiscScreensTest extends AppTestBase {

    /**
     * The single phone number every test registers. The maintenance test also builds its server
     * key from the user found by this phone.
     */
    static final String PHONE = "13800000030";

    /**
     * Adds the user to the server, logs in there to get a token, and saves the token, user id and
     * name under PHONE. It also saves a UserInfoBean with car id 88, which the maintenance test
     * uses in its server key userId/88. The server-side user is returned so a test can change it,
     * as the forum test does with the token.
     */
    private Users.User login() {
        Users.User u = server.users.add(PHONE, "赵六", "secret1");
        UserInfo info = new UserInfo();
        info.setToken(server.users.login(u));
        info.setUserId(u.userId);
        info.setUserName(u.name);
        MyApplication.getApplication().setUserInfo(PHONE, info);
        UserInfoBean bean = new UserInfoBean();
        bean.setCarId("88");
        MyApplication.getApplication().setUserInfoBean(PHONE, bean);
        return u;
    }

    /**
     * Builds the activity and runs it through create, start and resume, so the returned screen has
     * already begun its loading.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the next activity start recorded on the activity's shadow and fails unless it targets
     * the expected class. The intent is returned so a test can open that screen with its extras.
     */
    private static Intent next(Activity activity, Class<?> expected) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void newsShowsCategoryTabsPagesPostsAndOpensOne() {
        login();
        NewsHomeActivity news = open(NewsHomeActivity.class, null);
        ViewGroup tabs = (ViewGroup) news.findViewById(R.id.fixedindicatorview);
        // The indicator fills in only after the categories arrive, so the test waits for all three
        // tabs.
        waitUntil(() -> tabs.getChildCount() == 3);
        assertEquals("政策法规", ((TextView) tabs.getChildAt(1).findViewById(R.id.tv)).getText().toString());

        ViewPager pager = (ViewPager) news.findViewById(R.id.view_pager);
        PullToRefreshListView list = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.pull_refresh_list);
        ListView lv = list.getRefreshableView();
        // The adapter count includes the list's header and footer views, so a first page of 20
        // posts shows as 20 plus those.
        waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 20 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        // Scrolls so that row 15 is first. That position must survive the second page load, which
        // the assertion below checks.
        lv.setSelection(15);
        shadowOf(Looper.getMainLooper()).idle();
        // Bringing the last row into view asks for the next page, which holds the remaining 5 of
        // the 25 posts, so the count goes from 20 to 25.
        lastRowInSight(list);
        waitUntil(() -> lv.getAdapter().getCount() == 25 + lv.getHeaderViewsCount() + lv.getFooterViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the next page keeps the list where it was", 15, lv.getFirstVisiblePosition());

        // Position 0 is the pull-to-refresh header, so position 1 is the first post. The detail
        // screen is then built from the intent the click started.
        lv.performItemClick(null, 1, 0);
        NewsItemDetailActivity detail = open(NewsItemDetailActivity.class, next(news, NewsItemDetailActivity.class));
        assertEquals("行业新闻 第25期", text(detail, R.id.news_title));
        WebView body = (WebView) detail.findViewById(R.id.wv_news);
        // The body is read from the data passed to loadDataWithBaseURL, so the post's HTML must
        // reach the WebView unchanged.
        assertEquals("<p>行业新闻 第25期的正文。</p>", shadowOf(body).getLastLoadDataWithBaseURL().data);

        // Tab index and pager index match: clicking the third tab must select page 2.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
    }

    /** The list of the news screen's first tab (行业新闻, 25 posts) once its first page is in. */
    private PullToRefreshListView newsList() {
        // Waits first for the pager to create its pages, then for the first tab's list to hold its
        // first page of 20 posts, so callers start from a known count.
        login();
        ViewPager pager = (ViewPager) open(NewsHomeActivity.class, null).findViewById(R.id.view_pager);
        waitUntil(() -> pager.getChildCount() > 0);
        PullToRefreshListView list = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.pull_refresh_list);
        waitUntil(() -> posts(list) == 20);
        return list;
    }

    /**
     * Counts only post rows: the adapter's count minus the header and footer views the
     * pull-to-refresh list adds around the data.
     */
    private static int posts(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The user drags the list down from its top and lets go. */
    private static void pullDown(PullToRefreshListView list) {
        // All events share down time t, so they form one gesture. The y values move a little, then
        // 600 pixels down, and the finger is released at 600.
        long t = SystemClock.uptimeMillis();
        int[] ys = {0, 30, 40, 600, 600};
        for (int i = 0; i < ys.length; i++) {
            // The first event is a down, the last an up, and those between are moves. For the five
            // values here that gives down, three moves, up.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < ys.length - 1 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, ys[i], 0));
        }
    }

    @Test
    public void newsRowsOfPostsWithoutAThumbnailShowNoneWhenScrolledIn() {
        // Scrolls a third of the list's height per step, for at most 20 steps or until the last
        // row is visible, checking every row that has an image view.
        ListView lv = newsList().getRefreshableView();
        List<String> seen = new ArrayList<>();
        for (int step = 0; step < 20 && lv.getLastVisiblePosition() < lv.getCount() - 1; step++) {
            for (int i = 0; i < lv.getChildCount(); i++) {
                View row = lv.getChildAt(i);
                // Rows that lack an image view are skipped.
                if (row.findViewById(R.id.news_image) == null) {
                    continue;
                }
                String title = text(row, R.id.news_title);
                // The expected rule is that a post whose number, taken from the digits of its
                // title, is a multiple of 5 has no thumbnail. Post 10 gives 10 % 5 == 0 and so no
                // drawable, while post 12 must get one.
                boolean thumbnail = Integer.parseInt(title.replaceAll("\\D", "")) % 5 != 0;
                ImageView image = (ImageView) row.findViewById(R.id.news_image);
                if (thumbnail) {
                    // Thumbnails load asynchronously and are waited for. A row without one must
                    // have no drawable at once, so a reused row still showing an earlier image
                    // fails here.
                    waitUntil(() -> image.getDrawable() != null);
                } else {
                    assertNull(title, image.getDrawable());
                    seen.add(title);
                }
            }
            lv.scrollListBy(lv.getHeight() / 3);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Post 10 must actually be reached during the scroll, so the test cannot pass without
        // checking at least one row that has no thumbnail.
        assertTrue(seen.toString(), seen.contains("行业新闻 第10期"));
    }

    @Test
    public void aNewsPageThatFailsEndsTheRefreshAndIsAskedForAgainAndAnEmptyOneShowsNoRows() {
        PullToRefreshListView list = newsList();
        // This map from category id to post count is live server data, so each change alters the
        // next answer. Category 1 is the first tab's category.
        Map<Integer, Integer> site = server.area(MiscApi.State.class).posts;
        site.remove(1); // the category is taken off the site
        // With the category gone, asking for the next page fails and must show exactly one toast.
        lastRowInSight(list);
        waitUntil(() -> ShadowToast.shownToastCount() == 1);
        // After 25 posts are restored, asking again must load the second page, so a failed page
        // request must not block later ones.
        site.put(1, 25);
        lastRowInSight(list);
        waitUntil(() -> posts(list) == 25);

        // With the category removed again, a pull to refresh fails. The list must be refreshing
        // right after the gesture and must stop once the second toast shows.
        site.remove(1);
        pullDown(list);
        assertTrue(list.isRefreshing());
        waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(list.isRefreshing());

        site.put(1, 0); // all its posts are deleted
        pullDown(list);
        // An empty answer must still end the refresh and leave no post rows instead of keeping the
        // old 25.
        waitUntil(() -> !list.isRefreshing());
        assertEquals(0, posts(list));
    }

    @Test
    public void newsWithoutNetworkClosesItsProgressDialog() {
        login();
        // With the network down, the progress dialog shown on opening must close even though no
        // data arrives.
        networkDown();
        open(NewsHomeActivity.class, null);
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof CustomProgressDialog);
        waitUntil(() -> !progress.isShowing());
    }

    @Test
    public void forumLoadsTheUsersPageInjectsItsScriptAndClosesOnThePagesRequest() throws Exception {
        Users.User u = login();
        // A token containing + and = checks the URL encoding (%2B and %3D below). The saved user
        // info is updated to match, since the screen takes its token from there.
        u.token = "a+b=c";
        UserInfo info = MyApplication.getApplication().getUserInfo();
        info.setToken(u.token);
        MyApplication.getApplication().setUserInfo(PHONE, info);
        ForumActivity forum = open(ForumActivity.class, null);
        WebView web = (WebView) forum.findViewById(R.id.wv_news);
        String url = shadowOf(web).getLastLoadedUrl();
        // The user name appears UTF-8 percent-encoded, and the query ends with fixed app version
        // and app type values.
        assertEquals("https://www.forum-site.example/forum/yqlt.php?token=a%2Bb%3Dc&phone=" + PHONE
                + "&userName=%E8%B5%B5%E5%85%AD&appVersion=10022&appType=qingqi_driver_mobile", url);

        // Calls the client's onPageFinished by hand as if loading had ended. The script it injects
        // must target the forum-back element and hold no newline.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        String js = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("getElementById('forum-back')") && !js.contains("\n"));

        // The page's bridge is registered as mobileAgent. postMessage is found by reflection with
        // access forced, since the object's type is only known at runtime.
        Object agent = shadowOf(web).getJavascriptInterface("mobileAgent");
        Method postMessage = agent.getClass().getMethod("postMessage", String.class);
        postMessage.setAccessible(true);
        // A share action must leave the screen open, while a close action finishes it.
        postMessage.invoke(agent, "{\"action\":\"share\"}");
        assertFalse(forum.isFinishing());
        postMessage.invoke(agent, "{\"action\":\"close\"}");
        assertTrue(forum.isFinishing());
    }

    @Test
    public void urgentCallListsEachTabsNumbersPageByPageAndDialsARow() {
        login();
        // The controller is kept so the activity can be destroyed at the end.
        ActivityController<UrgentCallActivity> controller = Robolectric.buildActivity(UrgentCallActivity.class).setup();
        UrgentCallActivity calls = controller.get();
        ViewGroup tabs = (ViewGroup) calls.findViewById(R.id.tab_name);
        assertEquals("救援电话", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = (ViewPager) calls.findViewById(R.id.viewpager);
        // The pager holds all three tab pages before the first list is read.
        waitUntil(() -> pager.getChildCount() == 3);
        PullToRefreshListView common = (PullToRefreshListView) pager.getChildAt(0).findViewById(R.id.pull_refresh_list);
        ListView lv = common.getRefreshableView();
        int extra = lv.getHeaderViewsCount() + lv.getFooterViewsCount();
        // The first tab's numbers come in pages: 10 rows, then 2 more once the last row is shown.
        // A further request finds nothing and shows the no-more-data toast.
        waitUntil(() -> lv.getAdapter().getCount() == 10 + extra);
        lastRowInSight(common);
        waitUntil(() -> lv.getAdapter().getCount() == 12 + extra);
        lastRowInSight(common);
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());
        // Position 1 is the first number. Clicking it starts an ACTION_CALL intent whose data is a
        // tel URI for that number.
        lv.performItemClick(null, 1, 0);
        Intent dial = shadowOf(calls).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());

        // Selecting the second tab moves the pager, and that page's list loads its own 4 numbers.
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListView rescue = ((PullToRefreshListView) pager.getChildAt(1).findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitUntil(() -> rescue.getAdapter().getCount() == 4 + extra);
        // FragmentFactory keeps the pages for the process: let them go for the next screen that opens
        controller.pause().stop().destroy();
    }

    @Test
    public void vehicleCheckListsTheFaultsAndWithNoneLeft700OpensTheNoFaultScreen() {
        Users.User u = login();
        FaultActivity fault = open(FaultActivity.class, null);
        // Once the three faults arrive, the count label, the info block, the diagnose button's
        // text and the row count are checked.
        waitUntil(() -> text(fault, R.id.tv_fault_count).equals("故障码（3）"));
        assertEquals(View.VISIBLE, fault.findViewById(R.id.ll_fault_info).getVisibility());
        assertEquals("重新诊断", text(fault, R.id.btn_diagnose));
        ListView lv = ((PullToRefreshListView) fault.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        assertEquals(3 + lv.getHeaderViewsCount() + lv.getFooterViewsCount(), lv.getAdapter().getCount());

        // Emptying this user's fault list on the server means the rediagnosis finds none. The
        // screen must then finish and open the no-fault screen.
        server.area(MiscApi.State.class).faults.put(u.userId, new ArrayList<>());
        fault.findViewById(R.id.btn_diagnose).performClick();
        // The button text changes right after the click, before the answer arrives.
        assertEquals("诊断中", text(fault, R.id.btn_diagnose));
        waitUntil(fault::isFinishing);
        NoFaultActivity none = open(NoFaultActivity.class, next(fault, NoFaultActivity.class));
        assertEquals("您的爱车很健康，未检测到故障码", text(none, R.id.tv_msg));
    }

    @Test
    public void homesMaintenanceEntryOpensTheSettingsWhileTheyAreDue() {
        login();
        MainActivity main = open(MainActivity.class, null);
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.recyclerview);
        // The entry's position is looked up in the adapter data because the RecyclerView creates
        // views only for rows in sight. Scrolling there makes the row's view exist; a missing name
        // would run the loop past the list's end.
        List<HomeItemInfo> items = ((RecyclerViewAdapter) entries.getAdapter()).getDataList();
        int position = 0;
        while (!items.get(position).getName().equals("保养管理")) {
            position++;
        }
        entries.scrollToPosition(position);
        waitUntil(() -> entry(entries, "保养管理") != null);
        entry(entries, "保养管理").performClick();
        next(main, DriverManagerActivity.class);
        // With the EnterDriverManagerSetting preference set to true, the same entry must open the
        // settings screen instead of the maintenance screen.
        SharedPreferenceUtils.saveBooleanValue(main, "EnterDriverManagerSetting", true);
        entry(entries, "保养管理").performClick();
        next(main, DriverManagerSettingActivity.class);
    }

    /**
     * Returns the laid-out row whose item_text equals name, or null when none of the currently
     * created rows has it.
     */
    private static View entry(RecyclerView entries, String name) {
        for (int i = 0; i < entries.getChildCount(); i++) {
            if (((TextView) entries.getChildAt(i).findViewById(R.id.item_text)).getText().toString().equals(name)) {
                return entries.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void maintenanceWithoutSettings507LeadsToSettingsWhoseSavedMileageIsReadBack() {
        login();
        // With no settings stored on the server, the maintenance screen finishes and opens the
        // settings screen.
        DriverManagerActivity manager = open(DriverManagerActivity.class, null);
        waitUntil(manager::isFinishing);
        DriverManagerSettingActivity setting = open(DriverManagerSettingActivity.class, next(manager, DriverManagerSettingActivity.class));

        EditText total = (EditText) setting.findViewById(R.id.total_mileage);
        EditText interval = (EditText) setting.findViewById(R.id.next_interval);
        // Saving with only the interval filled must show the empty-total toast and send nothing,
        // so the server's maintain map stays empty.
        interval.setText("5000");
        setting.findViewById(R.id.tv_save).performClick();
        assertEquals("已行驶总里程为空，请重新输入", ShadowToast.getTextOfLatestToast());
        assertTrue(server.area(MiscApi.State.class).maintain.isEmpty());

        total.setText("120000");
        // The next-service mileage is the total plus the interval, 120000 + 5000 = 125000, and it
        // shows as soon as the total is typed.
        assertEquals("125000", text(setting, R.id.next_mileage));
        setting.findViewById(R.id.tv_save).performClick();
        waitUntil(setting::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // Saving opens the maintenance screen again. It must now show the whole 5000 interval as
        // remaining, the not-yet-due message and no button, and the total must be kept in
        // preferences.
        manager = open(DriverManagerActivity.class, next(setting, DriverManagerActivity.class));
        // manager is reassigned above, so it is copied to an effectively final local that the
        // lambda can read.
        DriverManagerActivity shown = manager;
        waitUntil(() -> text(shown, R.id.tv_reMileage).equals("5000"));
        assertEquals("您的爱车还未到达保养时间", text(manager, R.id.tv_msg));
        assertEquals(View.GONE, manager.findViewById(R.id.button).getVisibility());
        assertEquals("120000", SharedPreferenceUtils.getStringValue(manager, "TotalMileage"));
    }

    @Test
    public void maintenanceNearDueRecordsAServiceThenAsksForTheNextSettings() {
        login();
        // A 5000 km interval with 4700 already driven leaves 300 km, which the screen must treat
        // as near due.
        MiscApi.Maintain m = new MiscApi.Maintain();
        m.id = "7";
        m.totalMileage = 100000;
        m.mileage = 5000;
        m.driven = 4700;
        // The server keys maintenance records by userId and car id, here 88 from login's
        // UserInfoBean.
        server.area(MiscApi.State.class).maintain.put(server.users.byPhone(PHONE).userId + "/88", m);
        ActivityController<DriverManagerActivity> controller = Robolectric.buildActivity(DriverManagerActivity.class).setup();
        DriverManagerActivity manager = controller.get();
        waitUntil(() -> text(manager, R.id.tv_reMileage).equals("300"));
        assertEquals("您的爱车已接近保养里程,建议尽快保养", text(manager, R.id.tv_msg));

        // At 5200 driven the interval is passed, and the screen must show the overrun 5200 - 5000
        // = 200 with its over message. newIntent makes the running activity reload without being
        // recreated.
        m.driven = 5200;
        controller.newIntent(new Intent(manager, DriverManagerActivity.class));
        waitUntil(() -> text(manager, R.id.show_msg).equals("超过保养里程"));
        assertEquals("200", text(manager, R.id.tv_reMileage));

        // The button must record the service on the server (m.done), set the
        // EnterDriverManagerSetting preference and open the settings. After that, a fresh open of
        // the maintenance screen goes straight to the settings too.
        manager.findViewById(R.id.button).performClick();
        waitUntil(manager::isFinishing);
        next(manager, DriverManagerSettingActivity.class);
        assertTrue(m.done);
        assertTrue(SharedPreferenceUtils.getBooleanValue(manager, "EnterDriverManagerSetting"));

        DriverManagerActivity again = open(DriverManagerActivity.class, null);
        waitUntil(again::isFinishing);
        next(again, DriverManagerSettingActivity.class);
    }
}
