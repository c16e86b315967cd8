/*
 * Checks the trip analysis screens against trips from the server's TripApi area. The calendar
 * screen marks days that have trips, pages between months and lists a picked day's trips. The
 * detail screen shows a trip's figures, draws its track on the map and plays a car marker along
 * it. login registers a user, saves its token and id in MyApplication and returns that user's
 * trips, which the tests compare with what the screens show. detail opens the detail screen as a
 * day row would, while play and drag drive the track player by time and by seek bar.
 */
package com.qualatra.aero.driver.activity.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.common.mapbar.TubaMapView;
import com.mapbar.map.IconOverlay;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.Overlay;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;
import com.qualatra.aero.driver.AppTestBase;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.analysis.fragment.DataFragment;
import com.qualatra.aero.mvp.entry.TripByDayListInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.analysis.TrackInfo;
import com.qualatra.aero.mvp.presenter.QueryTrackPresenterImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import standin.TripApi;
import standin.Users;

/** A phone-sized screen: the month calendar takes six rows above the day list. */
@Config(qualifiers = "w360dp-h720dp")
public class AnalysisTest extends AppTestBase {

    /**
     * Set by login; the presenter test takes its token from here.
     */
    private Users.User user;

    /**
     * Returns the server's own trip list for the new user, so tests read the same objects the
     * server answers from. Changing them, as the one-point test trims a track, changes later
     * answers.
     */
    private List<TripApi.Trip> login() {
        user = server.users.add("13800000030", "李四", "secret1");
        UserInfo info = new UserInfo();
        info.setToken(server.users.login(user));
        info.setUserId(user.userId);
        MyApplication.getApplication().setUserInfo(user.phone, info);
        return server.area(TripApi.Trips.class).of(user);
    }

    /**
     * Formats in the default time zone, so expected texts are local times like those the screens
     * show.
     */
    private static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern).format(new Date(time));
    }

    /**
     * The month pager's current item is taken modulo the number of month views the adapter keeps,
     * since a small set of views is reused across months. The day cell is then found by a tag
     * equal to the date's string form.
     */
    private static View dayCell(AnalysisActivity a, CalendarDate date) {
        MonthPager pager = (MonthPager) a.findViewById(R.id.calendar_view);
        CalendarViewAdapter adapter = (CalendarViewAdapter) pager.getAdapter();
        return adapter.getPagers().get(pager.getCurrentItem() % adapter.getPagers().size()).findViewWithTag(date.toString());
    }

    /** The day list once it holds count rows; the pull-to-refresh header is child 0, a footer follows the rows. */
    private ListView rows(AnalysisActivity a, int count) {
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // The header and footer add 2 to getCount(). The child count check also waits until the
        // rows are laid out, so getChildAt can reach them.
        waitUntil(() -> list.getCount() - 2 == count && list.getChildCount() > count);
        return list;
    }

    /** The detail screen of a trip, opened as a day row opens it. */
    private AnalysisDetailActivity detail(TripApi.Trip trip) {
        // Fills the fields a day row passes on: the trip and car ids, the start and end times, and
        // the trip date as yyyyMMdd.
        TripByDayListInfo info = new TripByDayListInfo();
        info.setTripId(trip.tripId);
        info.setCarId(trip.carId);
        info.setStartTime(trip.startTime());
        info.setEndTIme(trip.endTime());
        info.setTripDate(format("yyyyMMdd", trip.startTime()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnalysisDetailActivity.class).putExtra("TripByDayListInfo", info);
        return Robolectric.buildActivity(AnalysisDetailActivity.class, intent).setup().get();
    }

    @Test
    public void calendarMarksTripDaysPagesMonthsAndListsThePickedDaysTrips() {
        List<TripApi.Trip> trips = login();
        // Opens the home and clicks the trip analysis entry, so the calendar screen is built from
        // the intent the home starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView entries = (RecyclerView) main.findViewById(R.id.recyclerview);
        waitUntil(() -> entries.getChildCount() > 0);
        for (int i = 0; i < entries.getChildCount(); i++) {
            if ("行程分析".equals(((TextView) entries.getChildAt(i).findViewById(R.id.item_text)).getText().toString())) {
                entries.getChildAt(i).performClick();
            }
        }
        Intent open = shadowOf(main).getNextStartedActivity();
        ActivityController<AnalysisActivity> controller = Robolectric.buildActivity(AnalysisActivity.class, open).setup();
        controller.windowFocusChanged(true);
        AnalysisActivity a = controller.get();

        // Today has two trips. Row 0 is the header, so row 2 is the second trip.
        ListView list = rows(a, 2);
        assertEquals(format("HH:mm", trips.get(1).startTime()), ((TextView) list.getChildAt(2).findViewById(R.id.tv_day_starttime)).getText().toString());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Today's cell must show the trip mark, while tomorrow's stays INVISIBLE.
        waitUntil(() -> dayCell(a, new CalendarDate()).findViewById(R.id.maker).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, dayCell(a, new CalendarDate(tomorrow)).findViewById(R.id.maker).getVisibility());

        // Pages back one month. Trip 3 falls in that month, so its date gives both the expected
        // month label and the cell to click.
        a.findViewById(R.id.last_month).performClick();
        Calendar fifteenth = Calendar.getInstance();
        fifteenth.setTimeInMillis(trips.get(3).startTime());
        CalendarDate lastMonth = new CalendarDate(fifteenth);
        assertEquals(String.valueOf(lastMonth.getMonth()), ((TextView) a.findViewById(R.id.show_month_view)).getText().toString());
        waitUntil(() -> dayCell(a, lastMonth).findViewById(R.id.maker).getVisibility() == View.VISIBLE);
        dayCell(a, lastMonth).performClick();
        // That day holds a single trip, so row 1 is that trip.
        list = rows(a, 1);
        assertEquals(format("HH:mm", trips.get(3).endTime()), ((TextView) list.getChildAt(1).findViewById(R.id.tv_day_endtime)).getText().toString());

        // Clicking the row starts the detail screen with a TripByDayListInfo carrying the trip id
        // and its date as yyyyMMdd.
        list.performItemClick(list.getChildAt(1), 1, 0);
        TripByDayListInfo picked = (TripByDayListInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("TripByDayListInfo");
        assertEquals(trips.get(3).tripId, picked.getTripId());
        assertEquals(format("yyyyMMdd", trips.get(3).startTime()), picked.getTripDate());
    }

    @Test
    public void tripDetailShowsTheTripsFigures() {
        TripApi.Trip trip = login().get(0);
        AnalysisDetailActivity d = detail(trip);
        // The figures block turns visible only once the detail data arrives.
        waitUntil(() -> d.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE);
        assertEquals(trip.startLocal, ((TextView) d.findViewById(R.id.tv_start_address)).getText().toString());
        assertEquals(format("yyyy-MM-dd HH:mm:ss", trip.endTime()), ((TextView) d.findViewById(R.id.tv_end_time)).getText().toString());
        // The duration shows as HH:mm:ss under a two-line label; 00:49:00 is the length of the
        // first trip.
        assertEquals("耗时\n（H）\n00:49:00", ((TextView) d.findViewById(R.id.tv_tripTime)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.view_oil).getVisibility());
    }

    @Test
    public void tripFiguresShowAgainWhenThePagerMakesTheirViewAgain() {
        AnalysisDetailActivity d = detail(login().get(0));
        waitUntil(() -> d.findViewById(R.id.view_detail).getVisibility() == View.VISIBLE);
        // what the pager does with a page out of its reach and back in reach
        FragmentManager fm = d.getSupportFragmentManager();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds page 0.
        Fragment data = fm.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
        assertTrue(data instanceof DataFragment);
        // Detaching and then attaching destroys and recreates the fragment's view while keeping
        // the fragment, so the figures must be filled into the new view again.
        fm.beginTransaction().detach(data).commitNow();
        fm.beginTransaction().attach(data).commitNow();
        waitUntil(() -> data.getView().findViewById(R.id.view_detail).getVisibility() == View.VISIBLE);
        // The suggestion block must again hold its four children, neither empty nor duplicated.
        assertEquals(4, ((ViewGroup) data.getView().findViewById(R.id.view_suggest)).getChildCount());
    }

    /**
     * The car marker is the first IconOverlay among the renderer's overlays, and it is null until
     * the track is drawn.
     */
    private static IconOverlay car(MapRenderer renderer) {
        for (Overlay o : renderer.getOverlays()) {
            if (o instanceof IconOverlay) {
                return (IconOverlay) o;
            }
        }
        return null;
    }

    @Test
    public void playMovesTheCarAlongTheWholeTrack() {
        TripApi.Trip trip = login().get(0);
        AnalysisDetailActivity d = detail(trip);
        MapRenderer renderer = ((TubaMapView) d.findViewById(R.id.tuba_mapview)).getMapRenderer();
        waitUntil(() -> car(renderer) != null);
        // The renderer holds as many overlays as the track has points.
        assertEquals(trip.points.size(), renderer.getOverlays().size());
        IconOverlay car = car(renderer);
        // Before play, the car sits on the first point. Positions are compared as raw longitude
        // and latitude values against the point's x and y.
        assertEquals(trip.points.get(0).lon, car.getPosition().toPoint().x);

        // 50 points play in 30 steps: step 29 shows point 48, the last step the end
        d.findViewById(R.id.iv_play).performClick();
        play(29);
        TripApi.Point p = trip.points.get(48);
        assertEquals(p.lon, car.getPosition().toPoint().x);
        assertEquals(p.lat, car.getPosition().toPoint().y);
        assertEquals(p.speed + "Km/H", car.getTitle());
        // One more second runs the last step, which puts the car on point 49, the end of the
        // track, and hides its callout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(trip.points.get(49).lat, car.getPosition().toPoint().y);
        assertFalse(car.isCalloutShown());
    }

    /**
     * Lets the player run, a second at a time, as its timer does: one 29-second idleFor once ran a step short on CI
     * (it fixes its end when it starts, so a step that runs late falls past it).
     */
    private static void play(int seconds) {
        for (int i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The user drags the seek bar to a step. */
    private static void drag(AnalysisDetailActivity d, int step) {
        SeekBar bar = (SeekBar) d.findViewById(R.id.seekBar);
        // Calls the bar's listener directly with fromUser true, as a user's drag would.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, step, true);
    }

    @Test
    public void aDragWhilePausedOnlyMovesTheCarAndATrackOfOnePointDoesNotPlay() {
        List<TripApi.Trip> trips = login();
        AnalysisDetailActivity d = detail(trips.get(0));
        MapRenderer renderer = ((TubaMapView) d.findViewById(R.id.tuba_mapview)).getMapRenderer();
        waitUntil(() -> car(renderer) != null);
        SeekBar bar = (SeekBar) d.findViewById(R.id.seekBar);
        drag(d, 10);
        // While paused, two seconds pass and the bar stays at step 10. Three seconds of play then
        // reach step 13, whose point 21 fits 50 points over 30 steps: 13 × 50 / 30 ≈ 21.7, rounded
        // down.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(10, bar.getProgress());
        d.findViewById(R.id.iv_play).performClick();
        play(3);
        assertEquals(13, bar.getProgress());
        assertEquals(trips.get(0).points.get(21).lon, car(renderer).getPosition().toPoint().x);

        TripApi.Trip one = trips.get(1);
        one.points.subList(1, one.points.size()).clear(); // a trip whose track holds one point
        AnalysisDetailActivity single = detail(one);
        SeekBar singleBar = (SeekBar) single.findViewById(R.id.seekBar);
        // A one-point track gives the bar a maximum of 1.
        waitUntil(() -> singleBar.getMax() == 1);
        single.findViewById(R.id.iv_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(single, 1);
        // After play and a drag to the end, the play icon must be showing, so a one-point track
        // never stays in the playing state.
        assertEquals(R.drawable.icon_play, shadowOf(single.findViewById(R.id.iv_play).getBackground()).getCreatedFromResId());
    }

    @Test
    public void trackColumnsSurviveTheRoundTripThroughThePresenterOnEachQuery() {
        List<TripApi.Trip> trips = login();
        List<List<TrackInfo>> got = new ArrayList<>();
        // The presenter gets a detail screen as its view and a callback that collects each
        // returned list; failures are ignored here.
        QueryTrackPresenterImpl presenter = new QueryTrackPresenterImpl(detail(trips.get(1)), new QueryTrackPresenterImpl.CallBack() {
            @Override
            public void onSuccess(List<TrackInfo> trackInfos, int isForumSign) {
                got.add(trackInfos);
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
            }
        });
        // a second query on the same presenter (another time range) brings only its own track
        for (TripApi.Trip trip : Arrays.asList(trips.get(1), trips.get(0))) {
            // got is cleared before each query, so the wait ends only on this query's answer and
            // got.get(0) is that answer's list.
            got.clear();
            presenter.queryTrack(user.token, trip.carId, format("yyyy-MM-dd HH:mm:ss", trip.startTime()), format("yyyy-MM-dd HH:mm:ss", trip.endTime()), "1");
            waitUntil(() -> !got.isEmpty());
            assertEquals(trip.points.size(), got.get(0).size());
            for (int i = 0; i < trip.points.size(); i++) {
                TripApi.Point p = trip.points.get(i);
                TrackInfo t = got.get(0).get(i);
                // Coordinates come back in degrees, the raw values divided by 100000: a raw
                // 11630000 reads 116.3. The comparison uses zero delta, so the values must match
                // exactly.
                assertEquals(p.lon / 100000.0, t.getLons(), 0);
                assertEquals(p.lat / 100000.0, t.getLats(), 0);
                assertEquals(p.speed, t.getSpeeds());
                assertEquals(p.time, t.getTimes());
                assertEquals(p.oil, t.getInstantOils());
                assertEquals(p.direction, t.getDirections());
            }
        }
    }
}
