// Stand-in for SuperCalendar's CalendarViewAdapter (com.ldf.calendar, not served): month pages, selection and marks.
package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.DayView;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Four pages are reused: page position p is pagers.get(p % 4) and shows the month
 * (p - seedPosition) months from seedDate. Four, because the pager adds a page before it drops
 * the one three places away. Pages are months whatever the type.
 */
public class CalendarViewAdapter extends PagerAdapter {
    private final ArrayList<Calendar> pagers = new ArrayList<>();
    private final int[] positions = new int[4];
    private final OnSelectDateListener onSelectDateListener;
    private DayView dayRenderer;
    private CalendarDate seedDate = new CalendarDate();
    private int seedPosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private CalendarDate selectedDate = new CalendarDate();
    private HashMap<String, String> markData = new HashMap<>();

    public CalendarViewAdapter(Context context, OnSelectDateListener onSelectDateListener, CalendarAttr.CalendayType type, DayView dayRenderer) {
        this.onSelectDateListener = onSelectDateListener;
        this.dayRenderer = dayRenderer;
        for (int i = 0; i < 4; i++) {
            pagers.add(new Calendar(context));
        }
    }

    public ArrayList<Calendar> getPagers() {
        return pagers;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int index = position % pagers.size();
        positions[index] = position;
        showPage(index);
        Calendar calendar = pagers.get(index);
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentPosition = position;
    }

    /**
     * Shows the month of date on the current page and selects date.
     */
    public void notifyDataChanged(CalendarDate date) {
        seedDate = date.monthFirstDay(0);
        seedPosition = currentPosition;
        selectedDate = date;
        refresh();
    }

    public void setCustomDayRenderer(DayView dayRenderer) {
        this.dayRenderer = dayRenderer;
        refresh();
    }

    /**
     * Keys "year-month-day" without zero padding; the days present get a mark.
     */
    public void setMarkData(HashMap<String, String> markData) {
        this.markData = markData;
        refresh();
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public boolean isMarked(CalendarDate date) {
        return markData.containsKey(date.toString());
    }

    public void onClickDate(CalendarDate date, int monthOffset) {
        selectedDate = date;
        refresh();
        if (monthOffset != 0) {
            onSelectDateListener.onSelectOtherMonth(monthOffset);
        }
        onSelectDateListener.onSelectDate(date);
    }

    private void refresh() {
        for (int i = 0; i < pagers.size(); i++) {
            if (pagers.get(i).getSeedDate() != null) {
                showPage(i);
            }
        }
    }

    private void showPage(int index) {
        pagers.get(index).showMonth(seedDate.monthFirstDay(positions[index] - seedPosition), dayRenderer, this);
    }
}
