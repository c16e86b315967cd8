package com.qualatra.aero.driver.activity.analysis;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.DayView;
import com.qualatra.aero.driver.R;

/**
 * 日历的日期格：选中的日期有底色，有行程的日期（setMarkData）下方显示圆点，本月以外的日期灰色，今天蓝色.
 */
public class CustomDayView extends DayView {

    private final CalendarDate today = new CalendarDate();

    public CustomDayView(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    protected void refreshContent(View view, CalendarDate date, boolean otherMonth, boolean selected, boolean marked) {
        TextView dateTv = (TextView) view.findViewById(R.id.date);
        dateTv.setText(String.valueOf(date.getDay()));
        view.findViewById(R.id.selected_background).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        view.findViewById(R.id.maker).setVisibility(marked ? View.VISIBLE : View.INVISIBLE);
        if (selected) {
            dateTv.setTextColor(Color.WHITE);
        } else if (otherMonth) {
            dateTv.setTextColor(Color.parseColor("#bbbbbb"));
        } else if (date.equals(today)) {
            dateTv.setTextColor(Color.parseColor("#169ada"));
        } else {
            dateTv.setTextColor(Color.parseColor("#333333"));
        }
    }
}
