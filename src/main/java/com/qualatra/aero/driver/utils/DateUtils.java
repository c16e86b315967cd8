/*
 * Reformats a server timestamp for display.
 */
package com.qualatra.aero.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 日期显示.
 */
public class DateUtils {

    /**
     * 发布时间的显示：服务端给出"yyyy-MM-dd HH:mm:ss"，显示为"MM-dd HH:mm".
     */
    public static String showTime(String time) throws ParseException {
        // Drops year and seconds; input not matching the pattern throws ParseException to the
        // caller, and both formats use the default time zone, so the time is not shifted.
        return new SimpleDateFormat("MM-dd HH:mm").format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time));
    }
}
