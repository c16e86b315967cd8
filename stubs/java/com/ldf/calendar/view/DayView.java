// Stand-in for SuperCalendar's DayView (com.ldf.calendar, not served): renders one day cell from a layout.
package com.ldf.calendar.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.model.CalendarDate;

public abstract class DayView {
    protected final Context context;
    private final int layoutResource;

    public DayView(Context context, int layoutResource) {
        this.context = context;
        this.layoutResource = layoutResource;
    }

    View createView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(layoutResource, parent, false);
    }

    /**
     * Fills a cell made from the layout: otherMonth for the days of the weeks' ends outside the shown month,
     * marked for a day in the mark data.
     */
    protected abstract void refreshContent(View view, CalendarDate date, boolean otherMonth, boolean selected, boolean marked);
}
