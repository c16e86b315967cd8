// Stand-in for SuperCalendar's Utils (com.ldf.calendar, not served): dp to px.
package com.ldf.calendar;

import android.content.Context;

public class Utils {

    public static int dpi2px(Context context, float dpi) {
        return (int) (dpi * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
