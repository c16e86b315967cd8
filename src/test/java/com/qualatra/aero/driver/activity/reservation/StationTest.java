/*
 * Drives the service-station screens under Robolectric. A user with a bound car is logged in and
 * the station list is opened from the home entry. The tests then check the list rows, the
 * drop-down filters for area, level, sort and location, the name search, the detail page with its
 * dial and map intents, and the map page's pins and zoom. `names` and `rows` idle the main looper
 * before reading the list, so posted updates land first. The filter helpers address the bar by
 * menu index: they take child 0 of the DropDownMenu as its title row and `findViewAtPosition` as
 * the opened menu's view.
 */
package com.qualatra.aero.driver.activity.reservation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baiiu.filter.DropDownMenu;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.baiiu.filter.typeview.DoubleListView;
import com.common.mapbar.TubaMapView;
import com.mapbar.map.CustomAnnotation;
import com.mapbar.map.MapRenderer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualatra.aero.driver.AppTestBase;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.utils.MyMessageDialog;
import com.qualatra.aero.mvp.entry.StationDetail;
import com.qualatra.aero.mvp.entry.StationInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.Users;

public class StationTest extends AppTestBase {

    /**
     * The first page for car "88", in the order the distance-first sort also gives, so it is
     * nearest first.
     */
    private static final List<String> AROUND_CAR = Arrays.asList("北京朝阳重卡服务站", "北京大兴服务站", "北京通州物流服务站",
            "保定东服务站", "天津港服务站", "唐山路北服务站");

    /**
     * Registers a user on the test server and stores the login token and user id under the phone
     * in MyApplication, plus a UserInfoBean with car id "88". The list needs that car: the test
     * that stores a bean without one gets the toast 请先绑定车辆 and no rows.
     */
    private void login() {
        Users.User u = server.users.add("13800000030", "王五", "secret1");
        UserInfo info = new UserInfo();
        info.setToken(server.users.login(u));
        info.setUserId(u.userId);
        MyApplication.getApplication().setUserInfo(u.phone, info);
        UserInfoBean bean = new UserInfoBean();
        bean.setCarId("88");
        MyApplication.getApplication().setUserInfoBean(u.phone, bean);
    }

    /** The station list as the home's 服务站 entry opens it, with its first page shown. */
    private StationListActivity openList() {
        login();
        StationListActivity list = startList();
        // The first page arrives only after the query is answered, so the helper waits for a
        // non-empty adapter rather than reading it at once.
        waitUntil(() -> !names(list).isEmpty());
        return list;
    }

    /** The station list as the home's 服务站 entry opens it, its first query sent. */
    private StationListActivity startList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.recyclerview);
        // Each position is scrolled to and the looper idled so that row gets laid out;
        // `findViewByPosition` gives null for rows not laid out yet.
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            entries.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View entry = entries.getLayoutManager().findViewByPosition(i);
            // The entry is found by its label, so the test does not depend on where 服务站 sits in
            // the home grid.
            if ("服务站".equals(text(entry, R.id.item_text))) {
                entry.performClick();
                break;
            }
        }
        // The click only records an intent on MainActivity; `start` builds the list activity from
        // it.
        return start(main, StationListActivity.class);
    }

    /**
     * Takes the intent that `from` started last, asserts it targets `type`, and builds that
     * activity with the same intent so its extras reach it. If nothing was started, `next` is null
     * and the test fails there.
     */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static ListView list(Activity a) {
        // The pull-to-refresh wrapper holds the real ListView, which owns the adapter and the row
        // views.
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The station rows on screen. */
    private static List<View> rows(Activity a) {
        // Idling first lets pending layout after a new answer happen, so the children are the
        // current rows.
        shadowOf(Looper.getMainLooper()).idle();
        List<View> rows = new ArrayList<>();
        ListView list = list(a);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Children without an `item_name` view are left out, so only station rows are
            // returned.
            if (list.getChildAt(i).findViewById(R.id.item_name) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** The names of all stations the list holds, on screen or below it. */
    private static List<String> names(Activity a) {
        // Reads the adapter, not the children, so stations scrolled out of view are included.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list(a).getAdapter();
        // The adapter can still be null before the activity sets one; that yields an empty list,
        // which callers treat as not loaded yet.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof StationInfo) {
                names.add(((StationInfo) adapter.getItem(i)).getName());
            }
        }
        return names;
    }

    private static DropDownMenu menu(Activity a) {
        return (DropDownMenu) a.findViewById(R.id.dropDownMenu);
    }

    /** The title the filter bar shows for menu `menu`. */
    private static String tab(Activity a, int menu) {
        // Child `menu` of the title row is that menu's title TextView, which a pick may rename,
        // for example to 石家庄市 or 五星.
        return ((TextView) ((ViewGroup) menu(a).getChildAt(0)).getChildAt(menu)).getText().toString();
    }

    /** Opens menu `menu` of the filter bar and returns its view. */
    private static View open(Activity a, int menu) {
        ((ViewGroup) menu(a).getChildAt(0)).getChildAt(menu).performClick();
        // Opening first makes the menu's view visible; the returned view is the ListView or
        // DoubleListView the callers tap.
        return menu(a).findViewAtPosition(menu);
    }

    private static void tap(ListView list, int item) {
        shadowOf(Looper.getMainLooper()).idle();
        // Idling lets the just-opened list lay out its rows. The child index is used as the
        // position, which matches only while the list shows from its first item.
        list.performItemClick(list.getChildAt(item), item, item);
    }

    /** Taps item `item` of the single-choice menu `menu`. */
    private static void pick(Activity a, int menu, int item) {
        tap((ListView) open(a, menu), item);
    }

    /** Taps a province on the left and one of its cities on the right of the area menu. */
    private static void pickArea(Activity a, int province, int city) {
        // Menu 1 is the area menu. Tapping a province fills the right list with its cities, and
        // the city list is then child 1. For example, (3, 1) is 河北省 then 石家庄市.
        DoubleListView<?, ?> area = (DoubleListView<?, ?>) open(a, 1);
        tap(area.getLeftListView(), province);
        tap((ListView) area.getChildAt(1), city);
    }

    /** Searches the stations by name and waits for the first answer's rows. */
    private void search(StationSearchActivity a, String keyWord) {
        type(a, R.id.title_bar_tv_title, keyWord);
        click(a, R.id.topbar_search);
        // Waits for any rows; callers then use `waitForRows` for the exact answer.
        waitUntil(() -> !names(a).isEmpty());
    }

    private void waitForRows(Activity a, String... expected) {
        // Compares the whole list in order, so it also proves the order and that no rows from the
        // previous answer remain.
        waitUntil(() -> names(a).equals(Arrays.asList(expected)));
    }

    /**
     * Checks the first page's row fields, then narrows by area and then by level. The level pick
     * keeps the area, since only one of the two 石家庄 stations remains after 五星.
     */
    @Test
    public void listShowsStationsAroundTheCarAndNarrowsToACityAndALevelOnListAndMap() {
        StationListActivity a = openList();
        assertEquals(AROUND_CAR, names(a));
        View first = rows(a).get(0);
        // Distance is shown with one decimal followed by Km.
        assertEquals("7.0Km", text(first, R.id.item_distance));
        assertEquals("五星 核心服务站", text(first, R.id.item_level));
        assertEquals(R.drawable.icon_yiqi, shadowOf(first.findViewById(R.id.item_brand).getBackground()).getCreatedFromResId());
        // The second station, 北京大兴服务站, has no level, so its level view is hidden.
        assertEquals(View.GONE, rows(a).get(1).findViewById(R.id.item_level).getVisibility());
        // The photo is loaded by Glide off the main thread, so the test waits until a Glide bitmap
        // is set.
        waitUntil(() -> ((ImageView) first.findViewById(R.id.item_icon)).getDrawable() instanceof GlideBitmapDrawable);

        pickArea(a, 3, 1); // 河北省 → 石家庄市
        // A city pick closes the drop-down.
        assertTrue(menu(a).isClosed());
        waitForRows(a, "石家庄北二环服务站", "石家庄鹿泉服务站");
        assertEquals("石家庄市", tab(a, 1));
        // a recycled row that had no level shows the level of its new station
        for (View row : rows(a)) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.item_level).getVisibility());
        }

        pick(a, 2, 3); // 五星
        waitForRows(a, "石家庄北二环服务站");
        assertEquals("五星", tab(a, 2));

        // The map toggle shows the map view with one pin for each station still listed.
        a.findViewById(R.id.topbar_map).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.view_map).getVisibility());
        List<CustomAnnotation> pins = ((TubaMapView) a.findViewById(R.id.tuba_mapview)).getMapRenderer().getAnnotations();
        assertEquals(1, pins.size());
        // Pins are in integer map units, longitude and latitude times 100000, as the map test
        // shows (116.4, 39.9 → 11640000, 3990000).
        assertEquals(new Point(11451000, 3807000), pins.get(0).getPosition().toPoint());
    }

    /**
     * Menu 4 sorts: item 0 is stars first, item 1 distance first. By stars, 北京大兴服务站, which has no
     * level, drops to last. Menu 0 picks where the search centres.
     */
    @Test
    public void listSortsByStarsAndSearchesAroundThePhoneOnlyWithGpsOn() {
        StationListActivity a = openList();
        pick(a, 4, 0); // 星级优先
        waitForRows(a, "北京朝阳重卡服务站", "北京通州物流服务站", "保定东服务站", "天津港服务站", "唐山路北服务站", "北京大兴服务站");
        pick(a, 4, 1); // 距离优先
        waitForRows(a, AROUND_CAR.toArray(new String[0]));

        // The phone position is read from MyApplication, so it is set before the phone-location
        // pick.
        MyApplication.getApplication().setdLat(34.75);
        MyApplication.getApplication().setdLon(113.62);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // With GPS off the pick shows a MyMessageDialog, closes the menu and leaves the title on
        // 车辆位置, so no phone search is made.
        pick(a, 0, 1); // 手机位置, GPS off
        assertTrue(ShadowDialog.getLatestDialog() instanceof MyMessageDialog);
        assertTrue(menu(a).isClosed());
        assertEquals("车辆位置", tab(a, 0));

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        pick(a, 0, 1);
        // With GPS on, the search centres on 34.75, 113.62 and lists the stations near it.
        waitForRows(a, "郑州航空港服务站", "洛阳西工服务站");
        assertEquals("手机位置", tab(a, 0));
    }

    /**
     * With no car bound, the list only shows a toast. Bringing the end of the list or of an empty
     * search into view does not load a page.
     */
    @Test
    public void theEndOfTheListOrOfTheSearchBeforeAnyAnswerAsksForNoPage() {
        login();
        MyApplication.getApplication().setUserInfoBean("13800000030", new UserInfoBean()); // no car
        StationListActivity list = startList();
        waitUntil(() -> "请先绑定车辆".equals(ShadowToast.getTextOfLatestToast()));
        lastRowInSight((PullToRefreshListView) list.findViewById(R.id.pull_refresh_list));
        assertTrue(names(list).isEmpty());

        list.findViewById(R.id.topbar_search).performClick();
        StationSearchActivity search = start(list, StationSearchActivity.class);
        lastRowInSight((PullToRefreshListView) search.findViewById(R.id.pull_refresh_list));
        assertTrue(names(search).isEmpty());
    }

    @Test
    public void searchFindsStationsByNameAndNarrowsByLevel() {
        StationListActivity list = openList();
        list.findViewById(R.id.topbar_search).performClick();
        StationSearchActivity a = start(list, StationSearchActivity.class);
        a.findViewById(R.id.topbar_search).performClick();
        // Searching with an empty keyword only shows a toast.
        assertEquals("请输入服务站名称", ShadowToast.getTextOfLatestToast());

        search(a, "石家庄");
        waitForRows(a, "石家庄北二环服务站", "石家庄鹿泉服务站");
        // In the search screen the level menu is menu 0, and item 1 is 三星.
        pick(a, 0, 1); // 三星
        waitForRows(a, "石家庄鹿泉服务站");
        assertEquals("三星", tab(a, 0));
    }

    /**
     * The first search is built through its controller so it can be torn down before the search is
     * opened again.
     */
    @Test
    public void searchOpenedAgainStartsWithoutTheLastSearchsFilter() {
        StationListActivity list = openList();
        list.findViewById(R.id.topbar_search).performClick();
        ActivityController<StationSearchActivity> first = Robolectric.buildActivity(StationSearchActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        search(first.get(), "北京");
        pick(first.get(), 0, 3); // 五星
        waitForRows(first.get(), "北京朝阳重卡服务站");
        click(first.get(), R.id.title_bar_left_image);
        // The full teardown runs before the second search is started.
        first.pause().stop().destroy();

        list.findViewById(R.id.topbar_search).performClick();
        StationSearchActivity a = start(list, StationSearchActivity.class);
        search(a, "北京");
        pick(a, 2, 0); // 星级优先
        // The three Beijing results include 北京大兴服务站, which has no level, and menu 0 still reads
        // 星级, so the first search's 五星 filter is not carried over.
        waitForRows(a, "北京朝阳重卡服务站", "北京通州物流服务站", "北京大兴服务站");
        assertEquals("星级", tab(a, 0));
    }

    @Test
    public void detailShowsTheStationDialsItAndOpensItsMap() {
        StationListActivity list = openList();
        ListView rows = list(list);
        // Position 1 is passed for the first station row.
        rows.performItemClick(rows(list).get(0), 1, 1);
        StationDetailActivity a = start(list, StationDetailActivity.class);
        // The content view becomes visible only once the detail answer has been shown.
        waitUntil(() -> a.findViewById(R.id.view_content).getVisibility() == View.VISIBLE);
        View v = a.getWindow().getDecorView();
        assertEquals("北京朝阳重卡服务站", text(v, R.id.tv_station_name));
        assertEquals("五星 核心服务站", text(v, R.id.tv_level));
        assertEquals("北京市朝阳区东四环中路88号", text(v, R.id.tv_address));
        waitUntil(() -> ((ImageView) a.findViewById(R.id.iv_photo)).getDrawable() instanceof GlideBitmapDrawable);

        a.findViewById(R.id.view_tel).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // Only a dial intent with the station's number is started; no call is placed.
        assertEquals("tel:010-65550101", dial.getDataString());
        a.findViewById(R.id.view_address).performClick();
        Intent map = shadowOf(a).getNextStartedActivity();
        assertEquals(StationMapActivity.class.getName(), map.getComponent().getClassName());
        // The map page gets the whole StationDetail as the serializable extra "stationDetail",
        // which the map test builds directly.
        assertEquals(116.48, ((StationDetail) map.getSerializableExtra("stationDetail")).getLon(), 1e-9);
    }

    /**
     * The phone is at 39.9, 116.4 and the station at 39.91, 116.48. The pins come phone first, in
     * units times 100000. The visible world area must hold both, and one zoom-in step adds exactly
     * one level.
     */
    @Test
    public void mapShowsTheStationAndThePhoneAndFitsBoth() {
        login();
        MyApplication.getApplication().setdLat(39.9);
        MyApplication.getApplication().setdLon(116.4);
        StationDetail station = new StationDetail();
        station.setLat(39.91);
        station.setLon(116.48);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StationMapActivity.class).putExtra("stationDetail", station);
        StationMapActivity a = Robolectric.buildActivity(StationMapActivity.class, intent).setup().get();
        // Idling lets the map setup the activity posted run before the renderer is read.
        shadowOf(Looper.getMainLooper()).idle();
        MapRenderer renderer = ((TubaMapView) a.findViewById(R.id.tuba_mapview)).getMapRenderer();
        List<Point> pins = new ArrayList<>();
        for (CustomAnnotation pin : renderer.getAnnotations()) {
            pins.add(pin.getPosition().toPoint());
        }
        assertEquals(Arrays.asList(new Point(11640000, 3990000), new Point(11648000, 3991000)), pins);
        Rect area = renderer.getWorldArea();
        for (Point p : pins) {
            assertTrue(area.contains(p.x, p.y));
        }
        float zoom = renderer.getZoomLevel();
        a.findViewById(R.id.btn_zoom_in).performClick();
        // Delta 0 demands exactly one level more.
        assertEquals(zoom + 1, renderer.getZoomLevel(), 0);
    }
}
