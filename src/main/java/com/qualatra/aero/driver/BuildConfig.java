package com.qualatra.aero.driver;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.qualatra.aero.driver";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 1008;
    public static final String VERSION_NAME = "1.0.2";
    public static final String file_url = "https://www.appserver.example/fsm";
    public static final String file_url_signin = "https://203.0.113.10:9090/tjhy/openapi/attendance/upPhoto";

    public static final String server_url = "https://www.appserver.example/api/ni";
    public static final String server_usercenter_url = "https://www.appserver.example/api/ni/usercenter/user";
    public static final String API_HOST_ATTENDANCE = "https://203.0.113.10:9090";
    public static final String API_HOST_HENGRUI = "https://203.0.113.20:8100/cm/ZqAppServlet";

    public static final String news_url = "https://www.appserver.example/wordpress";
    public static final String forum_url = "https://www.appserver.example/forum";
    public static final String push_key = "YOUR_PUSH_KEY";
}
