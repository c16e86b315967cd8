// Stand-in for SuperCalendar's Calendar (com.ldf.calendar, not served): one month page, six weeks from Sunday.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;

public class Calendar extends LinearLayout {
    private CalendarDate seedDate;
    private DayView builtWith;

    public Calendar(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * The first day of the month this page shows.
     */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void showMonth(CalendarDate seed, DayView renderer, final CalendarViewAdapter adapter) {
        seedDate = seed;
        if (builtWith != renderer) {
            builtWith = renderer;
            removeAllViews();
            for (int row = 0; row < 6; row++) {
                LinearLayout week = new LinearLayout(getContext());
                for (int col = 0; col < 7; col++) {
                    week.addView(renderer.createView(week), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                }
                addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            }
        }
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(seed.getYear(), seed.getMonth() - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, 1 - c.get(java.util.Calendar.DAY_OF_WEEK));
        for (int i = 0; i < 42; i++) {
            final CalendarDate date = new CalendarDate(c);
            final int offset = (date.getYear() - seed.getYear()) * 12 + date.getMonth() - seed.getMonth();
            View cell = ((LinearLayout) getChildAt(i / 7)).getChildAt(i % 7);
            renderer.refreshContent(cell, date, offset != 0, date.equals(adapter.getSelectedDate()), adapter.isMarked(date));
            cell.setTag(date.toString());
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onClickDate(date, offset);
                }
            });
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }
}
