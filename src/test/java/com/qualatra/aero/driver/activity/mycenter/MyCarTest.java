/*
 * Robolectric tests for the car screens of the personal center: the paged car list, a car's detail
 * opened from a push message, the plate update and route info screens, and the two ways of adding
 * a car. Each test logs in through the base class, puts cars into the server state, opens the
 * activities and drives them with helpers. Those helpers work on the list inside the
 * pull-to-refresh view and skip its header rows when counting, drawing or tapping. Loads finish
 * asynchronously, so views and toasts are read only after waitUntil. Several tests change the
 * server state between steps to show that the screen fetches again.
 */
package com.qualatra.aero.driver.activity.mycenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.mycenter.mycar.AddCarByCarNumActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.AddCarByIdCardActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyCarDetailActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyCarListActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyRouteInfoActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.TDSCarListActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.UpdateCarCodeActivity;
import com.qualatra.aero.mvp.entry.CarInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.MyCenterApi;
import standin.Users;

public class MyCarTest extends MyCenterTestBase {

    /**
     * Row positions, header and footer counts and the adapter all belong to this inner ListView,
     * not to the pull-to-refresh wrapper, so every helper below goes through it.
     */
    private static ListView list(android.app.Activity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    /** The cars shown (the list's loading header and footer left out). */
    private static int rows(ListView list) {
        // For example, with one header, one footer and ten cars, getCount() is 12, and 12 − 1 − 1
        // gives 10.
        return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Row i as drawn; a tap on it goes to the list's item listener as position i + 1 (after the header). */
    private static View row(ListView list, int i) {
        // A null convertView makes the adapter build and bind a new row on every call, so the
        // returned view always shows the current data. It is not put into the list, so it serves
        // only for reading text and visibility.
        return list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
    }

    private static void tap(ListView list, int i) {
        // The position is shifted by the header count, so the item listener gets the same adapter
        // position that a real tap on that row would give. The id passed is 0.
        list.performItemClick(row(list, i), i + list.getHeaderViewsCount(), 0);
    }

    /** The end of the list comes into sight (laid out tall enough for every row) and scrolling stops. */
    private static void scrollToEnd(android.app.Activity a) {
        ListView list = list(a);
        // A 9000-pixel height is far taller than twelve rows. After layout, every row, the last
        // one included, counts as visible, so the idle scroll state reported next reads as
        // reaching the end of the list.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(9000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 9000);
        ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** The user drags the list down from its top and lets go. */
    private static void pullDown(android.app.Activity a) {
        View pull = a.findViewById(R.id.pull_refresh_list);
        // Every event shares one timestamp. Only the order of the positions matters here.
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 0, moves through 30 and 40, and ends at 600. The up event
        // below is sent at 600, so the drag is released far below the top.
        int[] ys = {0, 30, 40, 600};
        for (int i = 0; i < ys.length; i++) {
            // Only the first event is ACTION_DOWN and the rest are moves. x stays at 10, so only
            // the vertical distance changes.
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 10, ys[i], 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 600, 0));
    }

    /** Twelve cars of the user, 京A10010 to 京A10021: a page of ten and one of two. */
    private void twelveCars(Users.User u) {
        for (int i = 0; i < 12; i++) {
            // For example, i = 0 gives the plate ending 10010 and i = 11 the plate ending 10021.
            // The cars go into the server state, so the list can only show them by fetching them.
            state().add(u, "京A100" + (10 + i), "LFWSRXRJ1H1A000" + (10 + i));
        }
    }

    /**
     * Twelve cars arrive as a page of ten, then a page of two once the end is reached. A pull
     * refetches from the first page, and selection mode sets the current car on both the server
     * and the app.
     */
    @Test
    public void myCarsPageByTenRefreshOnPullAndSetTheCurrentCar() {
        twelveCars(login());
        MyCarListActivity a = open(MyCarListActivity.class);
        ListView list = list(a);
        waitUntil(() -> rows(list) == 10);
        assertEquals("京A10010", text(row(list, 0), R.id.tv_carCode));
        assertEquals("张三", text(row(list, 0), R.id.tv_mainDriver));
        assertEquals("无", text(row(list, 0), R.id.tv_subDriver));
        scrollToEnd(a);
        waitUntil(() -> rows(list) == 12);
        // Clearing the toasts makes sure the toast checked next comes from the third scroll to the
        // end and not from an earlier one.
        ShadowToast.reset();
        scrollToEnd(a);
        // All twelve rows are already loaded, so reaching the end again gives this toast and the
        // row count stays at 12.
        assertEquals("暂无更多数据", ShadowToast.getTextOfLatestToast());

        // The first car is changed on the server only. It can show up after the pull only if the
        // refresh fetches again. The pull also starts over from page one, so the count falls from
        // 12 back to 10.
        state().cars.get(0).carCode = "京B99999";
        pullDown(a);
        waitUntil(() -> rows(list) == 10);
        assertEquals("京B99999", text(row(list, 0), R.id.tv_carCode));

        // The first click turns on selection mode and changes the button's label. The tap picks
        // row 1, and the second click submits that choice.
        click(a, R.id.tv_set_car);
        assertEquals("完成", text(a, R.id.tv_set_car));
        tap(list, 1);
        click(a, R.id.tv_set_car);
        waitForToast("设置成功");
        // Index 1 in the server list matches row 1, because the rows come in the order the cars
        // were added: row 1 is the plate ending 10011.
        MyCenterApi.Car car = state().cars.get(1);
        UserInfoBean bean = MyApplication.getApplication().getUserInfoBean();
        assertEquals(car.carId, bean.getCarId());
        assertEquals("京A10011", bean.getCarNo());
        assertEquals(car.carVin, bean.getCarVin());
        // The rows are drawn fresh, so once row 1 shows its status mark, the adapter's data has
        // been updated. Row 0 must not show the mark.
        waitUntil(() -> row(list, 1).findViewById(R.id.tv_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tv_status).getVisibility());
    }

    @Test
    public void myCarsReturnedToFromACarStartAgainFromTheFirstPage() {
        twelveCars(login());
        // The controller is kept, unlike with open(), so that the lifecycle calls below can be
        // driven on the same activity.
        ActivityController<MyCarListActivity> cars = Robolectric.buildActivity(MyCarListActivity.class).setup();
        MyCarListActivity a = cars.get();
        ListView list = list(a);
        waitUntil(() -> rows(list) == 10);
        scrollToEnd(a);
        waitUntil(() -> rows(list) == 12);
        // Index 11 is the last car, the second row of the second page.
        tap(list, 11);
        started(a, MyCarDetailActivity.class);

        // The full pause, stop, start and resume sequence is what returning from the detail screen
        // looks like to the list.
        cars.pause().stop().start().resume();
        // The count is 12 before the reload and 10 after it. The reload is taken as finished once
        // the progress bar hides, and only then are the rows counted.
        waitUntil(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(10, rows(list));
        // Row 9 is the tenth car, the plate ending 10019, which is the last row of the first page.
        assertEquals("京A10019", text(row(list, 9), R.id.tv_carCode));
    }

    @Test
    public void carOpenedFromANotificationShowsItsDetailCallsAndRouteAndTakesANewPlate() {
        Users.User u = login();
        MyCenterApi.Car car = state().add(u, "京A12345", "LFWSRXRJ1H1A00009");
        // The route id gives the detail screen a route to show. Its name and points come from the
        // server state.
        car.routeId = "R1";
        // the push message names the car by id only
        CarInfo pushed = new CarInfo();
        // Only the id is set, so every other field on the detail screen has to come from a server
        // fetch.
        pushed.setCarId(car.carId);
        MyCarDetailActivity detail = open(new Intent(RuntimeEnvironment.getApplication(), MyCarDetailActivity.class).putExtra("carInfo", pushed));
        // The detail container becomes visible only after the fetch, so the reads below see loaded
        // data.
        waitUntil(() -> detail.findViewById(R.id.ll_car_detail).getVisibility() == View.VISIBLE);
        assertEquals("京A12345", text(detail, R.id.tv_carCode));
        assertEquals("张三", text(detail, R.id.tv_carOwnname));
        assertEquals("北京—郑州", text(detail, R.id.tv_routeInfo));
        click(detail, R.id.rl_mainDriver);
        // Tapping the main driver row starts a call intent whose tel: URI carries the logged-in
        // user's phone.
        Intent call = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + PHONE, call.getDataString());

        click(detail, R.id.rl_carCode);
        UpdateCarCodeActivity plate = open(started(detail, UpdateCarCodeActivity.class));
        // Confirming with an empty plate only raises the prompt toast. The screen does not finish.
        click(plate, R.id.btn_confirm);
        assertEquals("请输入车牌号码", ShadowToast.getTextOfLatestToast());
        type(plate, R.id.et_carCode, "京A54321");
        click(plate, R.id.btn_confirm);
        waitUntil(plate::isFinishing);
        assertEquals("车牌号码更新成功", ShadowToast.getTextOfLatestToast());
        // The field on the server-side car changed, so the new plate reached the server and was
        // not only shown on the screen.
        assertEquals("京A54321", car.carCode);

        click(detail, R.id.rl_routeInfo);
        MyRouteInfoActivity route = open(started(detail, MyRouteInfoActivity.class));
        waitUntil(() -> route.findViewById(R.id.ll_route_info).getVisibility() == View.VISIBLE);
        assertEquals("北京", text(route, R.id.tv_start));
        assertEquals("郑州", text(route, R.id.tv_end));
        assertEquals("90", text(route, R.id.tv_maxspeed));
        android.view.ViewGroup points = (android.view.ViewGroup) route.findViewById(R.id.ll_pass_points);
        // The container holds three children. The two pass points are read from children 1 and 2;
        // child 0 is not checked.
        assertEquals(3, points.getChildCount());
        assertEquals("石家庄", text(points.getChildAt(1), R.id.tv_pass));
        assertEquals("邯郸", text(points.getChildAt(2), R.id.tv_pass));
    }

    @Test
    public void carAddedByPlateEngineAndVinIsThenListed() {
        login();
        MyCarListActivity empty = open(MyCarListActivity.class);
        waitUntil(() -> empty.findViewById(R.id.car_empty).getVisibility() == View.VISIBLE);
        click(empty, R.id.btn_add);
        AddCarByCarNumActivity add = open(started(empty, AddCarByCarNumActivity.class));
        // The VIN and the plate are filled in but the engine number is left out, so the commit
        // stops at the engine-number prompt.
        type(add, R.id.et_vin, "1H1A0001");
        // A lowercase letter is typed here, and the list later shows it in uppercase.
        type(add, R.id.et_carNum, "京c77777");
        click(add, R.id.btn_commit);
        assertEquals("请输入发动机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_engineNum, "CA6DM2-42E5");
        click(add, R.id.btn_commit);
        waitUntil(add::isFinishing);
        assertEquals("您的申请已经提交成功，请耐心等待审核结果。", ShadowToast.getTextOfLatestToast());

        // A fresh list screen is opened so that it fetches again and now finds one car instead of
        // the empty state.
        MyCarListActivity cars = open(MyCarListActivity.class);
        ListView list = list(cars);
        waitUntil(() -> rows(list) == 1);
        assertEquals("京C77777", text(row(list, 0), R.id.tv_carCode));

        // the same plate a second time is refused
        AddCarByCarNumActivity again = open(AddCarByCarNumActivity.class);
        type(again, R.id.et_vin, "1H1A0001");
        type(again, R.id.et_engineNum, "CA6DM2-42E5");
        // This time the plate is typed in uppercase. It matches the one already stored and is
        // refused with a toast.
        type(again, R.id.et_carNum, "京C77777");
        click(again, R.id.btn_commit);
        waitForToast("该车辆已添加");
    }

    @Test
    public void carFoundByInvoiceAndIdIsAddedWithAPlateAndThenShownAsAdded() {
        login();
        AddCarByIdCardActivity find = open(AddCarByIdCardActivity.class);
        // With only the invoice number filled in, the commit asks for the ID or organisation code.
        type(find, R.id.et_invoiceNo, "20170001");
        click(find, R.id.btn_commit);
        assertEquals("请输入身份证号或组织机构代码", ShadowToast.getTextOfLatestToast());
        type(find, R.id.et_identityCard, "110101199003071233");
        click(find, R.id.btn_commit);
        TDSCarListActivity cars = open(started(find, TDSCarListActivity.class));
        ListView list = list(cars);
        // The search returns three candidate cars. Each row's label reflects whether anyone has
        // already added that car.
        assertEquals(3, rows(list));
        assertEquals("VIN：LFWSRXRJ1H1A00001", text(row(list, 0), R.id.tv_vin));
        assertEquals("添加", text(row(list, 0), R.id.tv_add));
        assertEquals("已被别人添加", text(row(list, 2), R.id.tv_add));
        // A car already taken by someone else is not offered: tapping it opens no dialog.
        tap(list, 2);
        assertNull(ShadowDialog.getLatestDialog());

        tap(list, 0);
        // Tapping an available car opens a dialog, and its fields are looked up through the dialog
        // window's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, R.id.btn_confirm);
        assertEquals("请输入车辆车牌号", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_carnum)).setText("京D12345");
        click(dialog, R.id.btn_confirm);
        // A plate entered in the dialog finishes the search list and adds the car.
        waitUntil(cars::isFinishing);
        assertEquals("添加车辆成功", ShadowToast.getTextOfLatestToast());

        AddCarByIdCardActivity again = open(AddCarByIdCardActivity.class);
        type(again, R.id.et_invoiceNo, "20170001");
        type(again, R.id.et_identityCard, "110101199003071233");
        click(again, R.id.btn_commit);
        ListView after = list(open(started(again, TDSCarListActivity.class)));
        // Running the same search again marks row 0 as added.
        assertEquals("已添加", text(row(after, 0), R.id.tv_add));
        List<MyCenterApi.Car> mine = state().cars;
        // The user had no cars before, so the first server-side car is the one just added, with
        // the plate from the dialog.
        assertEquals("京D12345", mine.get(0).carCode);
    }
}
