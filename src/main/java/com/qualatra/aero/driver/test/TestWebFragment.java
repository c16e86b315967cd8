package com.qualatra.aero.driver.test;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.common.WebviewFragment;

public class TestWebFragment extends WebviewFragment {
	String baseUrl = "file:///android_asset/www/test";
    String attendanceBaseUrl = "file:///android_asset/www/attendance";
    @Override
    protected String onConfigURL(Bundle savedInstanceState) {
        // The type is read from the bundle argument, so that bundle must be non-null and hold a
        // "type" string.
        return getUrl(savedInstanceState.getString("type"));
    }

    private String getUrl(String type) {
        // An unknown type leaves this empty string as the result, and a null type throws at the
        // first equals call.
        String url = "";
        if (type.equals("openCamera")) {
            url = baseUrl+"/openCamera/index.html";
        } else if (type.equals("isGPSEnable")) {
            url = baseUrl+"/isGPSEnable/index.html";
        }else if (type.equals("showGpsSettings")) {
            // showGpsSettings loads the same page as isGPSEnable.
            url = baseUrl+"/isGPSEnable/index.html";
        }else if (type.equals("showImageViewer")) {
            url = baseUrl+"/showImageViewer/index.html";
        }else if (type.equals("getToken")) {
            url = baseUrl+"/getToken/index.html";
        }else if (type.equals("signin")) {
            url = attendanceBaseUrl+"/signin/index.html?userPhone=13800000000";
        }else if (type.equals("attendance_list")) {
            url = attendanceBaseUrl+"/attendance_list/index.html?userPhone=13800000000";
        }else if (type.equals("attendance_entry")) {
            url = attendanceBaseUrl+"/attendance_entry/index.html?userPhone=13800000000";
        }
        return url;
    }


}
