// Stand-in for SuperCalendar's CalendarDate (com.ldf.calendar, not served): a year, month (1-12) and day.
package com.ldf.calendar.model;

import java.util.Calendar;

public class CalendarDate {
    private final int year;
    private final int month;
    private final int day;

    /**
     * Today.
     */
    public CalendarDate() {
        this(Calendar.getInstance());
    }

    public CalendarDate(Calendar c) {
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH) + 1;
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * The first day of the month offset months away.
     */
    public CalendarDate monthFirstDay(int offset) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1 + offset, 1);
        return new CalendarDate(c);
    }

    /**
     * "year-month-day" without zero padding, the key of the mark data.
     */
    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDate && o.toString().equals(toString());
    }

    @Override
    public int hashCode() {
        return toString().hashCode();
    }
}
