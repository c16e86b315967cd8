/*
 * Exercises the driver's goods screens against the test server. Covered are the goods home with
 * its find-goods list and routes tab, the region and vehicle pickers, goods details, and adding
 * and deleting followed routes. Each test first signs in one driver, whose server-side routes and
 * goods it can edit directly. It then opens the home through openGoods, which keeps the controller
 * in home so later steps can pause, resume or recreate it. Other screens are taken from the
 * application's queue of started intents and built by hand, and pick hands a picker's result back
 * to its host.
 */
package com.qualatra.aero.driver.activity.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualatra.aero.driver.AppTestBase;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.mycenter.AuthenticationActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.AddCarByCarNumActivity;
import com.qualatra.aero.driver.service.GetVehicleService;
import com.qualatra.aero.mvp.entry.SelectRegionInfo;
import com.qualatra.aero.mvp.entry.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;

import standin.GoodsApi;
import standin.MyCenterApi;
import standin.Users;

public class GoodsTest extends AppTestBase {

    /**
     * The driver signed in by login, later read for its userId.
     */
    private Users.User user;
    /**
     * Controller of the goods home, set by openGoods. A test must open the home before pausing,
     * resuming or recreating it.
     */
    private ActivityController<MyGoodsActivity> home;

    /**
     * Registers the driver, signs it in, and stores the token and user id for its phone. With
     * withCar the server holds one vehicle for the driver; without it the home shows its add-car
     * view. Returns the driver's server state so tests can add routes or goods.
     */
    private GoodsApi.Driver login(boolean withCar) {
        user = server.users.add("13800000060", "李四", "secret1");
        UserInfo info = new UserInfo();
        info.setToken(server.users.login(user));
        info.setUserId(user.userId);
        MyApplication.getApplication().setUserInfo(user.phone, info);
        if (withCar) {
            server.area(MyCenterApi.State.class).add(user, "京A12345", "LFWSRXRJ1H1A00009");
        }
        return server.area(GoodsApi.Drivers.class).of(user);
    }

    private MyGoodsActivity openGoods() {
        home = Robolectric.buildActivity(MyGoodsActivity.class).setup();
        MyGoodsActivity a = home.get();
        // The progress bar goes away once the first load has answered.
        waitUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        return a;
    }

    private Intent started(Class<?> type) {
        // Reads and consumes the application's queue of started intents, which holds screens
        // started anywhere in the app. Fails if the next intent targets another class.
        Intent next = shadowOf(MyApplication.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    private <A extends Activity> ActivityController<A> launch(Class<A> type) {
        return Robolectric.buildActivity(type, started(type)).setup();
    }

    private <A extends Activity> A open(Class<A> type) {
        return launch(type).get();
    }

    /** Opens the picker the host asked for, lets `use` work it, and hands its result back. */
    private <A extends Activity> void pick(Activity host, Class<A> type, Consumer<A> use) {
        // The request intent is kept so the result is delivered back against that same request.
        Intent request = started(type);
        A picker = Robolectric.buildActivity(type, request).setup().get();
        use.accept(picker);
        // The picker finishes itself after its last choice; its result code and data are then
        // copied to the host.
        waitUntil(picker::isFinishing);
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the grid item of that name once the list is loaded. */
    private void tap(Activity picker, int listId, String name) {
        RecyclerView list = (RecyclerView) picker.findViewById(listId);
        View bar = picker.findViewById(R.id.progressBar);
        // Waits for the loading bar, if the picker has one, to clear and for the named item to be
        // on screen.
        waitUntil(() -> (bar == null || bar.getVisibility() == View.GONE) && item(list, name) != null);
        item(list, name).performClick();
    }

    private View item(RecyclerView list, String name) {
        // Scans only the children the RecyclerView has laid out and matches on their tv_msg text.
        // Returns null when none matches.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tv_msg)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the picker's back once it is idle, with the stand-in server out of reach as when the network drops. */
    private void backOffline(Activity picker) {
        View bar = picker.findViewById(R.id.progressBar);
        waitUntil(() -> bar.getVisibility() == View.GONE);
        // Keeps both proxy ports before networkDown so finally can set them back, even when the
        // back step fails. Later taps then reach the server again.
        String port = System.getProperty("http.proxyPort");
        String tunnel = System.getProperty("https.proxyPort");
        networkDown();
        try {
            picker.findViewById(R.id.tv_back).performClick();
            // The back step's request fails while offline; the test goes on only once loading has
            // ended.
            waitUntil(() -> bar.getVisibility() == View.GONE);
        } finally {
            System.setProperty("http.proxyPort", port);
            System.setProperty("https.proxyPort", tunnel);
        }
    }

    /** Switches the goods home to its routes tab and returns the route list. */
    private static RecyclerView routesTab(MyGoodsActivity goods) {
        goods.findViewById(R.id.btn_prepare).performClick();
        // Runs posted work so the tab switch has taken effect before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) goods.findViewById(R.id.recyclerview);
    }

    private static PullToRefreshListView ptr(Activity a) {
        return (PullToRefreshListView) a.findViewById(R.id.pull_refresh_list);
    }

    private static int count(PullToRefreshListView ptr) {
        // Unwraps the header adapter so only data rows are counted, for example 10 after the first
        // page.
        return ((HeaderViewListAdapter) ptr.getRefreshableView().getAdapter()).getWrappedAdapter().getCount();
    }

    /** What the rows show in the view `id`, row by row. */
    private static List<String> rows(PullToRefreshListView ptr, int id) {
        ListView list = ptr.getRefreshableView();
        ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            // Builds each row afresh with no recycled view, so rows off screen are read too. A
            // hidden view gives null; for example, the end text shows only on the last row.
            TextView t = (TextView) rows.getView(i, null, list).findViewById(id);
            shown.add(t.getVisibility() == View.VISIBLE ? t.getText().toString() : null);
        }
        return shown;
    }

    /** Scrolls to the end of the list and lets it come to rest there. */
    private void scrollToEnd(PullToRefreshListView ptr) {
        ListView list = ptr.getRefreshableView();
        // Selects a row near the end and lets layout settle for 100 ms. It then reports the idle
        // scroll state, which is when the list asks for its next page.
        list.setSelection(list.getCount() - 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Pulls the list down from its top and lets go. */
    private void pullDown(PullToRefreshListView ptr) {
        ptr.getRefreshableView().setSelection(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        long t = SystemClock.uptimeMillis();
        // Touch y positions are down at 10, moves to 40, 50 and 400, and up at 400, 50 ms apart.
        // That is a 390-pixel pull from the top.
        int[] ys = {10, 40, 50, 400, 400};
        for (int i = 0; i < ys.length; i++) {
            // The first event is the press and the last the release; all between are moves.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, 100, ys[i], 0));
        }
    }

    @Test
    public void withoutACarTheGoodsHomeSendsTheDriverToAddOne() {
        login(false);
        MyGoodsActivity goods = openGoods();
        // Without a car, only the add-car view is shown.
        assertEquals(View.VISIBLE, goods.findViewById(R.id.mycar).getVisibility());
        assertEquals(View.GONE, goods.findViewById(R.id.mygoods).getVisibility());
        goods.findViewById(R.id.btn_add).performClick();
        started(AddCarByCarNumActivity.class);
        // Adding a car leaves the goods home: it starts the add screen and finishes itself.
        assertTrue(goods.isFinishing());
    }

    @Test
    public void theCarListMayArriveAfterTheGoodsHomeWasLeftOrClosed() {
        login(true);
        // created and resumed without letting answers in, so the list arrives only after leaving
        home = Robolectric.buildActivity(MyGoodsActivity.class).create().start().resume();
        MyGoodsActivity left = home.get();
        // After being stopped with saved state, the car list still arrives and shows the goods
        // view while the screen is not visible.
        home.pause().saveInstanceState(new Bundle()).stop();
        waitUntil(() -> left.findViewById(R.id.mygoods).getVisibility() == View.VISIBLE);
        // Once brought back, the first page shown is the find-goods one.
        home.start().resume().visible();
        assertTrue(shownPages(left).get(0) instanceof FindGoodsFragment);

        ActivityController<MyGoodsActivity> closing = Robolectric.buildActivity(MyGoodsActivity.class).create().start().resume();
        MyGoodsActivity closed = closing.get();
        // The back arrow finishes it and it is destroyed before answers come in. The late answer
        // must still be handled without failing.
        closed.findViewById(R.id.iv_arrow).performClick();
        closing.pause().stop().destroy();
        waitUntil(() -> closed.findViewById(R.id.mygoods).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aTurnedGoodsHomeShowsOnePageAndSwitchesTabs() {
        login(true);
        MyGoodsActivity goods = openGoods();
        routesTab(goods);
        // Recreation restores the activity after the routes tab was chosen, and the restored
        // fragments must not stack up.
        MyGoodsActivity turned = home.recreate().get();
        waitUntil(() -> turned.findViewById(R.id.mygoods).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        // Only one page is shown, and it is the find-goods one rather than the tab chosen before.
        assertEquals(1, shownPages(turned).size());
        assertTrue(shownPages(turned).get(0) instanceof FindGoodsFragment);
        routesTab(turned);
        assertEquals(1, shownPages(turned).size());
        assertTrue(shownPages(turned).get(0) instanceof PrepareGoodsFragment);
        // Two fragments in all, the find-goods and the routes page, so the restored state added no
        // duplicates.
        assertEquals(2, turned.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void findGoodsPagesRefreshesAndNarrowsByRegionAndVehicle() {
        login(true);
        // The vehicle service is created first; the test later waits for app.typeList to fill.
        Robolectric.buildService(GetVehicleService.class).create();
        MyApplication app = MyApplication.getApplication();
        MyGoodsActivity goods = openGoods();
        PullToRefreshListView ptr = ptr(goods);
        // Pages come 10 rows at a time: 10, then 20, then 24 when only four remain.
        waitUntil(() -> count(ptr) == 10);
        assertEquals("05-20 18:00", rows(ptr, R.id.tv_time).get(0));
        scrollToEnd(ptr);
        waitUntil(() -> count(ptr) == 20);
        scrollToEnd(ptr);
        waitUntil(() -> count(ptr) == 24);
        // Row 23 is the last and alone shows the no-more text; row 22 hides it, so rows gives null
        // there.
        assertEquals("没有更多货源了", rows(ptr, R.id.tv_none).get(23));
        assertNull(rows(ptr, R.id.tv_none).get(22));
        pullDown(ptr);
        // A pull-down reloads from the first page, so the list is back to 10 rows.
        waitUntil(() -> count(ptr) == 10);

        goods.findViewById(R.id.view_start).performClick();
        // The home is paused while the picker is on top and resumed after the result is handed
        // back, as a real return would go.
        home.pause();
        pick(goods, SelectRegionInfoActivity.class, picker -> {
            assertEquals("选择始发地", text(picker, R.id.tv_title));
            tap(picker, R.id.recyclerview, "河南");
            tap(picker, R.id.recyclerview, "郑州市");
            // The province, then the city, then its whole-city entry closes the picker with that
            // city chosen.
            tap(picker, R.id.recyclerview, "全市");
        });
        home.resume();
        assertEquals("郑州市", text(goods, R.id.tv_start));
        // Narrowed to that start city, 6 goods remain and every row shows the city.
        waitUntil(() -> count(ptr) == 6);
        for (String city : rows(ptr, R.id.tv_start_city)) {
            assertEquals("郑州市", city);
        }

        // Index 2 of typeList is read below, so at least three types must have loaded.
        waitUntil(() -> app.typeList.size() > 2);
        goods.findViewById(R.id.view_vehicle).performClick();
        home.pause();
        String type = app.typeList.get(2).getCodeValue();
        pick(goods, SelectVehicleInfoActivity.class, picker -> {
            tap(picker, R.id.recyclerview_vehicleType, type);
            picker.findViewById(R.id.btn_confirm).performClick();
        });
        home.resume();
        assertEquals(type, text(goods, R.id.tv_vehicle));
        // Narrowing by vehicle type leaves fewer than the 6 rows but more than none. Each car type
        // text begins with the type and a space.
        waitUntil(() -> count(ptr) > 0 && count(ptr) < 6);
        for (String car : rows(ptr, R.id.tv_car_type)) {
            assertTrue(car, car.startsWith(type + " "));
        }
    }

    @Test
    public void aFailedStepBackInTheRegionPickerKeepsTheLevelShown() {
        login(true);
        MyGoodsActivity goods = openGoods();
        goods.findViewById(R.id.view_start).performClick();
        home.pause();
        pick(goods, SelectRegionInfoActivity.class, picker -> {
            tap(picker, R.id.recyclerview, "河南");
            // Each back step fails offline, so the level reached stays shown and the next tap
            // still finds the city or whole-city item.
            backOffline(picker);
            tap(picker, R.id.recyclerview, "郑州市");
            backOffline(picker);
            tap(picker, R.id.recyclerview, "全市");
        });
        home.resume();
        assertEquals("郑州市", text(goods, R.id.tv_start));
    }

    @Test
    public void aGoodsItemOpensItsDetailOnlyForACertifiedDriver() throws Exception {
        login(true);
        JsonObject review = new JsonObject();
        // flowStatus 3 lets details open. The server map keeps this same JsonObject, so setting 0
        // later changes what it answers.
        review.addProperty("flowStatus", 3);
        server.area(MyCenterApi.State.class).reviews.put(user.userId, review);
        MyGoodsActivity goods = openGoods();
        ListView list = ptr(goods).getRefreshableView();
        // The list adapter counts header rows too, so more than 10 means the first page of 10 rows
        // is in.
        waitUntil(() -> list.getAdapter().getCount() > 10);

        // Position 2 opens a detail screen filled from an answer; position 1 further down opens
        // the web-based truck detail.
        list.performItemClick(null, 2, 0);
        waitUntil(() -> shadowOf(MyApplication.getApplication()).peekNextStartedActivity() != null);
        NavinfoGoodsDetailActivity detail = open(NavinfoGoodsDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE);
        assertEquals("北京 北京市 海淀区", text(detail, R.id.tv_start_city));
        assertEquals("煤炭 11吨 155元/吨", text(detail, R.id.tv_goods_type));
        detail.findViewById(R.id.view_user).performClick();
        // Tapping the sender starts a direct call to its number.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000001", call.getDataString());

        // closed before its detail arrives
        list.performItemClick(null, 2, 0);
        waitUntil(() -> shadowOf(MyApplication.getApplication()).peekNextStartedActivity() != null);
        ActivityController<NavinfoGoodsDetailActivity> closing = Robolectric.buildActivity(NavinfoGoodsDetailActivity.class,
                started(NavinfoGoodsDetailActivity.class)).create().start().resume();
        // Finished by its arrow and destroyed before the detail arrives. The wait shows the late
        // answer still ends the loading.
        closing.get().findViewById(R.id.iv_arrow).performClick();
        closing.pause().stop().destroy();
        waitUntil(() -> closing.get().findViewById(R.id.progressBar).getVisibility() == View.GONE);

        list.performItemClick(null, 1, 0);
        waitUntil(() -> shadowOf(MyApplication.getApplication()).peekNextStartedActivity() != null);
        TruckGoodsDetailActivity truck = open(TruckGoodsDetailActivity.class);
        WebView web = (WebView) truck.findViewById(R.id.webview);
        waitUntil(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Fetches the loaded page itself; the \A delimiter makes Scanner return the whole stream
        // as one token.
        try (InputStream page = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            String html = new Scanner(page, "UTF-8").useDelimiter("\\A").next();
            assertTrue(html, html.contains("北京 北京市 朝阳区 → 河南 郑州市 金水区") && html.contains("钢材 10吨"));
        }

        // With flowStatus 0, the item click brings up the certification dialog instead of a
        // detail, and its confirm starts the authentication screen.
        review.addProperty("flowStatus", 0);
        list.performItemClick(null, 1, 0);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("查看货源详情需要进行资料认证", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        started(AuthenticationActivity.class);
    }

    @Test
    public void routesAreAddedThroughThePickersAndDeletedThenShowTheirGoods() {
        GoodsApi.Driver driver = login(true);
        MyGoodsActivity goods = openGoods();
        RecyclerView routes = routesTab(goods);
        // A driver with no routes sees the empty view first.
        waitUntil(() -> goods.findViewById(R.id.view_empty).getVisibility() == View.VISIBLE);
        goods.findViewById(R.id.btn_add_route).performClick();
        ActivityController<AddRouteActivity> addRoute = Robolectric.buildActivity(AddRouteActivity.class, started(AddRouteActivity.class)).setup();
        AddRouteActivity add = addRoute.get();
        // Committing before a start region is chosen is refused with a toast.
        add.findViewById(R.id.btn_commit).performClick();
        assertEquals("请先选择始发地", ShadowToast.getTextOfLatestToast());

        add.findViewById(R.id.view_start).performClick();
        pick(add, SelectRegionInfoActivity.class, picker -> {
            RecyclerView grid = (RecyclerView) picker.findViewById(R.id.recyclerview);
            waitUntil(() -> item(grid, "河南") != null);
            // The route's start picker lists no 全国 entry.
            assertNull(item(grid, "全国"));
            tap(picker, R.id.recyclerview, "河南");
            tap(picker, R.id.recyclerview, "郑州市");
            tap(picker, R.id.recyclerview, "全市");
        });
        add.findViewById(R.id.view_end).performClick();
        pick(add, SelectRegionInfoActivity.class, picker -> {
            tap(picker, R.id.recyclerview, "河北");
            tap(picker, R.id.recyclerview, "唐山市");
            tap(picker, R.id.recyclerview, "路南区");
        });
        assertEquals("郑州市", text(add, R.id.tv_start));
        assertEquals("路南区", text(add, R.id.tv_end));
        add.findViewById(R.id.btn_commit).performClick();
        waitUntil(add::isFinishing);
        assertEquals("添加线路成功", ShadowToast.getTextOfLatestToast());
        // A second route is added on the server only, so the reload after pause and resume must
        // show two routes.
        driver.routes.add(route("41", "31"));

        home.pause().resume();
        waitUntil(() -> routes.getChildCount() == 2);
        assertEquals("路南区", ((TextView) routes.getChildAt(0).findViewById(R.id.tv_end)).getText().toString());
        // The route ending in 路南区 is listed first, and its count text is 3.
        assertEquals("3", ((TextView) routes.getChildAt(0).findViewById(R.id.tv_count)).getText().toString());

        goods.findViewById(R.id.btn_del).performClick();
        DeleteRouteActivity delete = open(DeleteRouteActivity.class);
        RecyclerView deleting = (RecyclerView) delete.findViewById(R.id.recyclerview);
        waitUntil(() -> deleting.getChildCount() == 2);
        // Deleting the second row leaves one route on the server.
        deleting.getChildAt(1).performClick();
        waitUntil(() -> deleting.getAdapter().getItemCount() == 1);
        assertEquals("删除线路成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, driver.routes.size());

        home.pause().resume();
        // Waits on both laid-out children and adapter items, so the deleted route is gone from the
        // data as well as the screen.
        waitUntil(() -> routes.getChildCount() == 1 && routes.getAdapter().getItemCount() == 1);
        routes.getChildAt(0).performClick();
        GoodsSourceListActivity list = open(GoodsSourceListActivity.class);
        assertEquals("郑州市-路南区", text(list, R.id.tv_address));
        // The goods for the remaining route are 3 rows, all ending in 路南区.
        waitUntil(() -> count(ptr(list)) == 3);
        for (String region : rows(ptr(list), R.id.tv_end_region)) {
            assertEquals("路南区", region);
        }
    }

    @Test
    public void aDriverHasAtMostFiveRoutes() {
        GoodsApi.Driver driver = login(true);
        for (int i = 0; i < 5; i++) {
            // Five routes on the server, the limit; route gives each one a distinct id.
            driver.routes.add(route("41", "11"));
        }
        MyGoodsActivity goods = openGoods();
        RecyclerView routes = routesTab(goods);
        waitUntil(() -> routes.getChildCount() == 5);
        goods.findViewById(R.id.btn_add).performClick();
        assertEquals("您最多可添加5条关注线路，请删除已有线路再添加新线路。", ShadowToast.getTextOfLatestToast());
        // The home refused with a toast, and no add screen was started.
        assertNull(shadowOf(MyApplication.getApplication()).getNextStartedActivity());

        // the other way in (the empty list's button) is refused by the server
        AddRouteActivity add = Robolectric.buildActivity(AddRouteActivity.class).setup().get();
        // The add screen above was opened with no intent, so the home's limit check never ran.
        // This region is handed back as the picker result for both start and end without opening
        // the picker.
        SelectRegionInfo henan = new SelectRegionInfo();
        henan.setProvinceCode("41");
        henan.setProvinceName("河南");
        for (int view : new int[]{R.id.view_start, R.id.view_end}) {
            add.findViewById(view).performClick();
            shadowOf(add).receiveResult(started(SelectRegionInfoActivity.class), 0, new Intent().putExtra("regionInfo", henan));
        }
        add.findViewById(R.id.btn_commit).performClick();
        // The commit button is enabled again once the server's refusal is in.
        waitUntil(() -> add.findViewById(R.id.btn_commit).isEnabled());
        assertEquals("最多只能关注5条线路", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        // The server still holds five routes.
        assertEquals(5, driver.routes.size());
    }

    @Test
    public void theGoodsOfARouteHideTheEmptyTextOnceSomeArrive() {
        GoodsApi.Driver driver = login(true);
        driver.routes.add(route("4101", "1302"));
        // Keeps the goods aside and empties the server list, so the route's first load comes back
        // empty.
        List<GoodsApi.Cargo> all = new ArrayList<>(driver.goods);
        driver.goods.clear();
        MyGoodsActivity goods = openGoods();
        RecyclerView routes = routesTab(goods);
        waitUntil(() -> routes.getChildCount() == 1);
        routes.getChildAt(0).performClick();
        ActivityController<GoodsSourceListActivity> controller = launch(GoodsSourceListActivity.class);
        GoodsSourceListActivity list = controller.get();
        waitUntil(() -> list.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);

        driver.goods.addAll(all);
        // With the goods back, pausing and resuming reloads, and the empty text must hide once
        // rows arrive.
        controller.pause().resume();
        waitUntil(() -> count(ptr(list)) == 3);
        assertEquals(View.GONE, list.findViewById(R.id.tv_empty).getVisibility());
    }

    private static GoodsApi.Route route(String from, String to) {
        GoodsApi.Route r = new GoodsApi.Route();
        // nanoTime keeps ids distinct when from and to repeat; for example, five routes from 41 to
        // 11 each get a different id.
        r.id = from + "-" + to + "-" + System.nanoTime();
        r.from = from;
        r.to = to;
        return r;
    }
}
