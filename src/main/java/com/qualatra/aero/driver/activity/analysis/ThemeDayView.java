package com.qualatra.aero.driver.activity.analysis;

import android.content.Context;

/**
 * 切换主题后的日期格：与CustomDayView相同，选中底色取自其布局（custom_day_focus）.
 */
public class ThemeDayView extends CustomDayView {

    public ThemeDayView(Context context, int layoutResource) {
        super(context, layoutResource);
    }
}
