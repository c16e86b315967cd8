// Stand-in for SuperCalendar's CalendarAttr (com.ldf.calendar, not served): the calendar type the caller names.
package com.ldf.calendar.component;

public class CalendarAttr {

    public enum CalendayType {
        WEEK
    }
}
