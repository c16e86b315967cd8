/*
 * Holds one process-wide static string array shared by all callers.
 */
package com.qualatra.aero.driver.utils;

public class DataBean {
    public static String[] datas;
}
