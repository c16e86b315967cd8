/*
 * Shows a week-strip calendar with a paged list of the selected day's trips. Selecting a date, or
 * the first window focus, updates the year and month labels, asks the month presenter which days
 * had trips so they can be marked, and asks the day presenter for the first page of that day's
 * trips. The list's enabled flag works as an in-flight guard: each day request disables it, and
 * both day callbacks turn it back on. The paging listeners and the day callbacks share page_number
 * and tripByDayInfo. Tapping a trip opens AnalysisDetailActivity with that trip, stamped with the
 * requested day.
 */
package com.qualatra.aero.driver.activity.analysis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.adapter.listview.ViewHolder;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.infrastructure.net.ApiResponse;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.TripByDayInfo;
import com.qualatra.aero.mvp.entry.TripByDayListInfo;
import com.qualatra.aero.mvp.entry.TripByMonthInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.analysis.QueryTripByDayPresenterImpl;
import com.qualatra.aero.mvp.presenter.analysis.QueryTripByMonthPresenterImpl;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class AnalysisActivity extends AppBaseActivity implements QueryTripByMonthPresenterImpl.QueryTripByMonthCallback,QueryTripByDayPresenterImpl.QueryTripByDayCallback{

    private String Tag = "AnalysisActivityTag";

    private MyApplication myApplication;
    private UserInfo userInfo;

    private MonthPager monthPager;
    /**
     * Refreshed from the adapter on every page selection before a page's seed date is read.
     */
    private ArrayList<Calendar> currentCalendars = new ArrayList<>();
    private CalendarViewAdapter calendarAdapter;
    private OnSelectDateListener onSelectDateListener;
    private CalendarDate currentDate;
    private ImageView nextMonthBtn;
    private ImageView lastMonthBtn;
    private TextView textViewMonthDisplay;
    private TextView textViewYearDisplay;
    private TextView backToday;
    private TextView scrollSwitch;
    private TextView themeSwitch;
    private Context context;

    /**
     * Pager position last reported by onPageSelected; starts on the calendar's current-day page.
     */
    private int mCurrentPage = MonthPager.CURRENT_DAY_INDEX;

    private BasePresenter.QueryTripByMonthPresenter monthPresenter;
    private BasePresenter.QueryTripByDayPresenter dayPresenter;

    /**
     * Makes onWindowFocusChanged load today only on the first focus gain, not on every return to
     * the window.
     */
    private boolean initiated = false;

    /**
     * Year-plus-padded-month key of the last month query. It starts empty so the first built key
     * always differs and is sent.
     */
    private String requestMonth = "";
    /**
     * Selected day as year, two-digit month and two-digit day. It is sent with every day query and
     * copied onto tapped trips.
     */
    private String requestDay;

    private PullToRefreshListView pull_refresh_list;
    private CommonAdapter adapter;
    private TextView mileaseTv;
    private TextView oilTv;

    /**
     * One-based page counter for the day list, with a fixed page size of 20.
     */
    private int page_number = 1;
    private int page_size = 20;

    /**
     * Backing list of the list adapter; queryTripByDaySuccess reassigns it to the list returned by
     * appendBottom.
     */
    private List<TripByDayListInfo> dataList = new ArrayList<>();
    /**
     * Last day response; its page_total decides whether reaching the list end may load another
     * page.
     */
    private TripByDayInfo tripByDayInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_analysis_layout);
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        userInfo = myApplication.getUserInfo();
        // Both presenters report back to this activity through the two callback interfaces it
        // implements.
        monthPresenter = new QueryTripByMonthPresenterImpl(this,this);
        dayPresenter = new QueryTripByDayPresenterImpl(this,this);

        context = this;
        monthPager = (MonthPager) findViewById(R.id.calendar_view);
        // The pager's view height is 45dp, converted to pixels for this screen.
        monthPager.setViewheight(Utils.dpi2px(context, 45f));

        textViewYearDisplay = (TextView) findViewById(R.id.show_year_view);
        textViewMonthDisplay = (TextView) findViewById(R.id.show_month_view);
        backToday = (TextView) findViewById(R.id.back_today_button);
        scrollSwitch = (TextView) findViewById(R.id.scroll_switch);
        themeSwitch = (TextView) findViewById(R.id.theme_switch);
        nextMonthBtn = (ImageView) findViewById(R.id.next_month);
        lastMonthBtn = (ImageView) findViewById(R.id.last_month);

        // Only sets the labels; no data is requested here, because the first load waits for window
        // focus.
        initCurrentDate();

        initCalendarView();
        initToolbarClickListener();

        mileaseTv = (TextView) findViewById(R.id.tv_milease);
        oilTv = (TextView) findViewById(R.id.tv_oil);

        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // One formatter is shared by every row; trip times are treated as epoch milliseconds and
        // shown as hours:minutes in the default time zone.
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        adapter = new CommonAdapter<TripByDayListInfo>(this,R.layout.item_trip_day_info,dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, TripByDayListInfo item, int position) {
                viewHolder.setText(R.id.tv_day_milease,String.valueOf(item.getTripLen()));
                viewHolder.setText(R.id.tv_day_oil,String.valueOf(item.getAvgOil()));
                viewHolder.setText(R.id.tv_day_speed,String.valueOf(item.getAvgSpeed()));
                viewHolder.setText(R.id.tv_day_score,String.valueOf(item.getTripScore()));
                viewHolder.setText(R.id.tv_day_starttime,sdf.format(new Date(item.getStartTime())));
                viewHolder.setText(R.id.tv_day_endtime,sdf.format(new Date(item.getEndTIme())));

            }
        };
        pull_refresh_list.setAdapter(adapter);

        initPullRefreshListView();

        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    /**
     * Pulling is allowed only from the top. Refresh and end-of-list paging both check the enabled
     * flag, so neither fires while a day request is pending.
     */
    private void initPullRefreshListView(){
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {

                // Refresh restarts at page 1. Disabling the list until a callback arrives drops
                // repeat pulls.
                if (pull_refresh_list.isEnabled()) {
                    page_number = 1;
                    pull_refresh_list.setEnabled(false);
                    requestDayDate();
                }
            }
        });

        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // requestDayDate clears tripByDayInfo for page 1, so a null here also means the
                // day's first page is still pending (or failed).
                if (pull_refresh_list.isEnabled() && tripByDayInfo != null) {
                    int page_total = tripByDayInfo.getPage_total();
                    // With page_total 3 and page_number 3, nothing is sent; at page 2 the counter
                    // moves to 3 first, and requestDayDate sends it.
                    if (page_total > page_number) {
                        page_number++;
                        pull_refresh_list.setEnabled(false);
                        requestDayDate();
                    }
                }
            }
        });

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Returns only when position is larger than the list size.
                if (dataList.size() < position){
                    return;
                }

                Intent intent = new Intent(getApplicationContext(),AnalysisDetailActivity.class);

                // list positions are offset by one because of the pull-to-refresh header
                TripByDayListInfo tripByDayListInfo = dataList.get(position-1);

                // Writes the day onto the shared list item itself so the detail screen knows which
                // date the trip belongs to.
                tripByDayListInfo.setTripDate(requestDay);

                // AnalysisDetailActivity reads the item back with getSerializableExtra under this
                // same key.
                intent.putExtra("TripByDayListInfo",tripByDayListInfo);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // The first focus selects today, which starts both the month query and the page-1 day
        // query.
        if (hasFocus && !initiated) {
            refreshMonthPager();
            initiated = true;
        }
    }

    private void initToolbarClickListener() {
        backToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickBackToDayBtn();
            }
        });

        themeSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshSelectBackground();
            }
        });
        nextMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving the pager lets onPageSelected update the labels. Because requestMonthData
                // compares against requestMonth, a repeat call with unchanged labels sends
                // nothing.
                monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
                requestMonthData();
            }
        });
        lastMonthBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
                requestMonthData();
            }
        });
    }

    private void initCurrentDate() {
        currentDate = new CalendarDate();
        textViewYearDisplay.setText("" + currentDate.getYear());
        textViewMonthDisplay.setText("" + currentDate.getMonth());

        LogUtils.logd(Tag, "initCurrentDate");
    }

    /**
     * Builds the month key from the label texts, so callers must set the labels first. A month
     * label of "3" is padded to "03" and appended to the year label text.
     */
    private void requestMonthData(){
        String month = textViewMonthDisplay.getText().toString().trim();
        if (month.length() == 1){
            month = "0" + month;
        }

        String requestDateNew = textViewYearDisplay.getText().toString().trim() + month;

        // Only a changed key is sent, so paging back and forth within the same month does not
        // re-query it.
        if (!TextUtils.equals(requestMonth,requestDateNew)){
            requestMonth = requestDateNew;

            monthPresenter.queryTripByMonth(userInfo.getToken(),requestMonth);
        }
    }

    private void requestDayDate(){
        // For page 1 (a new day or a pull) nulling the previous result blocks end-of-list paging
        // until this request answers. A later page keeps the day's result, so a failed page can be
        // asked for again; the disabled list guards it meanwhile.
        if (page_number == 1) {
            tripByDayInfo = null;
        }

        // Page number and size go to the presenter as strings, together with the token and
        // requestDay.
        dayPresenter.queryTripByDay(userInfo.getToken(),String.valueOf(page_number),String.valueOf(page_size),requestDay);
    }

    /**
     * initListener must run first because the adapter is built with the listener object, which
     * would otherwise still be null.
     */
    private void initCalendarView() {
        initListener();

        CustomDayView customDayView = new CustomDayView(context, R.layout.custom_day);
        calendarAdapter = new CalendarViewAdapter(
                context,
                onSelectDateListener,
                CalendarAttr.CalendayType.WEEK,
                customDayView
        );
        initMonthPager();
    }

    private void initListener() {
        onSelectDateListener = new OnSelectDateListener() {
            @Override
            public void onSelectDate(CalendarDate date) {
                refreshClickDate(date);
            }

            @Override
            public void onSelectOtherMonth(int offset) {
                // Tapping a day that belongs to another month moves the pager by that offset
                // instead of selecting the day.
                monthPager.selectOtherMonth(offset);
                LogUtils.logd(Tag, "offset:" + offset);
            }
        };
    }

    /**
     * Sets the labels before requestMonthData, which reads them. It then builds the day key and
     * reloads page 1 of that day's trips.
     */
    private void refreshClickDate(CalendarDate date) {
        currentDate = date;
        String year = "" + date.getYear();
        String month = "" + date.getMonth();
        textViewYearDisplay.setText(year);
        textViewMonthDisplay.setText(month);

        LogUtils.logd(Tag, "refreshClickDate");

        requestMonthData();

        // Padding is done after the month query, so the label keeps the unpadded month. A day of 5
        // becomes "05" below.
        if (month.length() == 1){
            month = "0" + month;
        }

        String day = "" + date.getDay();
        if (day.length() == 1){
            day = "0" + day;
        }

        requestDay = year+month+day;

        // Resetting to page 1 makes requestDayDate clear tripByDayInfo and makes the callback
        // replace the list rather than append to it.
        page_number = 1;

        requestDayDate();
    }

    /**
     * Parses a JSON body into a day response, reading date fields as "yyyy-MM-dd HH:mm:ss". Null
     * or empty input returns a response with code -1 and an empty message.
     */
    private ApiResponse<TripByDayInfo> toResponse(String result) {

        ApiResponse<TripByDayInfo> apiResponse = new ApiResponse<TripByDayInfo>(-1, "");
        if (!TextUtils.isEmpty(result)) {
            Gson gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();

            // The anonymous TypeToken subclass keeps the generic argument so Gson can build the
            // nested TripByDayInfo.
            Type typeToken = new TypeToken<ApiResponse<TripByDayInfo>>() {
            }.getType();
            apiResponse = gson.fromJson(result, typeToken);
        }
        return apiResponse;
    }

    private void initMonthPager() {
        monthPager.setAdapter(calendarAdapter);
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        // False keeps the normal drawing order of the pages.
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Pages fade as they move off-centre. Alpha is sqrt(1 - |position|), so centre
                // gives 1, half-way about 0.71, and fully off-screen (or further) 0.
                page.setAlpha((float) Math.sqrt(Math.max(0, 1 - Math.abs(position))));

            }
        });

        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPage = position;
                currentCalendars = calendarAdapter.getPagers();
                // The pager position is wrapped onto the adapter's reused calendar pages; position
                // 7 with 3 pages reads index 1. The instanceof test skips null entries.
                if (currentCalendars.get(position % currentCalendars.size()) instanceof Calendar) {

                    CalendarDate date = (currentCalendars.get(position % currentCalendars.size())).getSeedDate();
                    currentDate = date;
                    textViewYearDisplay.setText(date.getYear() + "");
                    textViewMonthDisplay.setText(date.getMonth() + "");
                    // A page change refreshes only the labels and the month marks; the day list is
                    // not reloaded until a day is tapped.
                    requestMonthData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void onClickBackToDayBtn() {
        refreshMonthPager();
    }

    /**
     * Re-centres the calendar on today, then handles today as if it had been tapped.
     */
    private void refreshMonthPager() {
        CalendarDate today = new CalendarDate();
        calendarAdapter.notifyDataChanged(today);
        refreshClickDate(today);
    }

    /**
     * Swaps the day renderer for ThemeDayView and redraws the calendar around today.
     */
    private void refreshSelectBackground() {
        ThemeDayView themeDayView = new ThemeDayView(context, R.layout.custom_day_focus);
        calendarAdapter.setCustomDayRenderer(themeDayView);
        calendarAdapter.notifyDataSetChanged();
        calendarAdapter.notifyDataChanged(new CalendarDate());
    }

    @Override
    public void queryTripByMonthSuccess(ApiResponse<List<TripByMonthInfo>> apiResponse) {
        // A null or empty month list leaves the current marks unchanged.
        List<TripByMonthInfo> monthDateList = apiResponse.getData();
        if (monthDateList != null && monthDateList.size() > 0){
            addMarkData(monthDateList);
        }
    }

    @Override
    public void queryTripByMonthtFail(int resultCode, String errorMessage) {
        ToastUtils.showToast(this,errorMessage);
    }

    /**
     * Reads tripDate as four year digits, two month digits and then the day, and drops a leading
     * zero from the month and the day to build "year-month-day" keys. A tripDate ending in 0305
     * gives month "3" and day "5". The whole set then replaces the adapter's marks.
     */
    private void addMarkData(List<TripByMonthInfo> monthDateList) {
        HashMap<String, String> markData = new HashMap<>();

        for (TripByMonthInfo monthData : monthDateList){
            String tripDate = monthData.getTripDate();

            String year = tripDate.substring(0,4);
            String month = tripDate.substring(4,6);
            if ("0".equals(tripDate.substring(4,5))){
                month = tripDate.substring(5,6);
            }

            // The day is everything from index 6 onward.
            String date = tripDate.substring(6);
            if ("0".equals(tripDate.substring(6,7))){
                date = tripDate.substring(7);
            }

            LogUtils.logd(Tag,"year:" + year + ",month:" + month + ",date:" + date);

            markData.put(year+"-"+month+"-"+date,"0");
        }

        calendarAdapter.setMarkData(markData);
    }

    @Override
    public void queryTripByDaySuccess(ApiResponse<TripByDayInfo> apiResponse) {
        LogUtils.logd(Tag,"apiResponse:" + apiResponse.toString());

        // The list is re-enabled and the spinner stopped before the data is checked, so a null
        // result still allows the next request.
        pull_refresh_list.setEnabled(true);
        pull_refresh_list.onRefreshComplete();

        // If the data is null, the totals and the list keep what they showed before.
        tripByDayInfo = apiResponse.getData();
        if (tripByDayInfo != null){

            String milease = tripByDayInfo.getDayLen();
            // Empty totals leave the previous text on screen.
            if (!TextUtils.isEmpty(milease)){
                mileaseTv.setText(milease);
            }

            String oil = tripByDayInfo.getDayOil();
            if (!TextUtils.isEmpty(oil)){
                oilTv.setText(oil);
            }

            List<TripByDayListInfo> list = tripByDayInfo.getList();
            if (list != null && list.size() > 0){
                // Page 1 replaces the list; later pages are appended to its end.
                if (page_number == 1){
                    adapter.cleanData();
                }

                dataList = adapter.appendBottom(list);
                adapter.notifyDataSetChanged();
            }else {
                // An empty page 1 clears the list; an empty later page changes nothing.
                if (page_number == 1){
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void queryTripByDaytFail(int resultCode, String errorMessage) {
        ToastUtils.showToast(this,errorMessage);

        pull_refresh_list.setEnabled(true);
        pull_refresh_list.onRefreshComplete();
        // Rolls the counter back so the next end-of-list asks for the failed page again: if page 3
        // fails, the counter returns to 2 and the next scroll requests 3. Page 1 stays at 1.
        if (page_number > 1){
            page_number--;
        }
    }
}
