/*
 * Holds process-wide state for the app. onCreate stores the static instance first, so
 * getApplication() returns it from then on. It then sets up, in order, xUtils, a folder on
 * external storage, the area cache, the map SDK, the message database helper, activity tracking
 * and the message client. User records live in DB4 stores keyed by phone, and only UserInfoBean is
 * also cached in memory. Location setters round to six decimals, and initMap must fill mAppPath
 * and mDensityDpi before NativeEnvironmentInit builds its parameters.
 */
package com.qualatra.aero.driver;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Environment;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.aero.common.utils.LogUtils;
import com.mapbar.mapdal.NativeEnv;
import com.mapbar.mapdal.NativeEnvParams;
import com.mapbar.mapdal.WorldManager;
import com.qualatra.aero.cache.AreaBeanCacheManager;
import com.qualatra.aero.cache.DB4UserInfo;
import com.qualatra.aero.cache.DB4UserInfoBean;
import com.qualatra.aero.driver.activity.message.DatabaseContext;
import com.qualatra.aero.driver.activity.message.MyMessageOpenHelper;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.entry.VehicleInfo;
import com.nim.MessageClient;

import java.io.File;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xutils.x;

/**
 * <pre>
 * @ClassName: MyApplication
 * <br>
 * <br>Description: APP application类.
 * <br>
 * </pre>
 */
public class MyApplication extends MultiDexApplication {
    private static final String TAG = "MyApplication";
    // 地图SDK授权KEY
    public static final String KEY = "YOUR_MAPBAR_SDK_KEY";
    /**
     * Filled only by setUserInfoBean with a non-empty phone; until then getUserInfoBean falls back
     * to a database query on each call.
     */
    private UserInfoBean myUserInfoBean;// 当前登录用户
    /**
     * Holds the last activity to be resumed, set by the lifecycle callback in register().
     */
    public Activity currentActivity;
    public File file;
    public MyMessageOpenHelper openHelper;

    /**
     * Set by both user setters even when the phone is empty, unlike the stored records.
     */
    private String phone;
    /**
     * 纬度
     */
    private double dLat = 0.00;
    /**
     * 经度
     */
    private double dLon = 0.00;

    /**
     * Both statics are written by initMap and read by NativeEnvironmentInit; mDensityDpi stays 0
     * until initMap runs.
     */
    private static String mAppPath = null;

    private static int mDensityDpi = 0;

    /**
     * Public shared lists that start empty; nothing in this class fills them.
     */
    public List<VehicleInfo> typeList = new ArrayList<>();
    public List<VehicleInfo> longList = new ArrayList<>();
    public List<VehicleInfo> truckTypeList = new ArrayList<>();

    /**
     * Returns null until onCreate has run, since instance is assigned there.
     */
    public static MyApplication getApplication() {
        return instance;
    }

    private static MyApplication instance;

    public void onCreate() {
        super.onCreate();
        instance = MyApplication.this;
        LogUtils.logd(TAG,LogUtils.getThreadName());

        //初始化xutils3框架
        x.Ext.init(this);
        // Debug logging is switched on whatever the build type.
        x.Ext.setDebug(true); // 是否输出debug日志

        //初始化路径
        file = new File(Environment.getExternalStorageDirectory() + "/NavinfoDriver");
        // Creates the folder only when it is absent; mkdir makes just this one level directly
        // under the external storage root.
        if (!file.exists() && !file.isDirectory()) {
            file.mkdir();
        }

        // The area cache is set up before the map SDK and messaging.
        AreaBeanCacheManager.getInstance(getApplicationContext()).init();
        //初始化地图sdk
        initMap();
        // 消息
        DatabaseContext databaseContext = new DatabaseContext(getApplicationContext());
        // The message database helper is given a DatabaseContext wrapper rather than the plain
        // application context, and is exposed through getOpenHelper.
        openHelper = new MyMessageOpenHelper(databaseContext);
        // 注册activity生命周期
        register();

        MessageClient.init(this);
    }

    private void initMap() {
        // Map SDK files live under mapbar/app on external storage; this path goes into the native
        // parameters.
        mAppPath = Environment.getExternalStorageDirectory().getPath() + "/" + "mapbar/app";
        // App名称
        String mAppName = "NavinfoDriver";

        // 为多屏设备提供dpi值
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        // Read here so that NativeEnvironmentInit can pass it into NativeEnvParams.
        mDensityDpi = dm.densityDpi;
        NativeEnvironmentInit(mAppName, KEY);
    }

    public MyMessageOpenHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * 获取本地保存的userinfoBean
     *
     * @return
     */
    public UserInfoBean getUserInfoBean() {
        // A queried bean is returned but not stored in myUserInfoBean, so each call before
        // setUserInfoBean queries DB4UserInfoBean again.
        if (myUserInfoBean != null) {
            return myUserInfoBean;
        } else {
            UserInfoBean userInfoBean = DB4UserInfoBean.getInstance().query();
            LogUtils.logd(TAG,LogUtils.getThreadName() + "UserInfoBean:" + userInfoBean);
            return userInfoBean;
        }
    }

    /**
     * 保存登录成功的UserInfoBean到本地db4o数据库
     *
     * @param phone
     * @param userInfoBean
     */
    public void setUserInfoBean(String phone, UserInfoBean userInfoBean) {
        // phone is recorded first in every case. With a null or empty phone, nothing is cached or
        // saved; otherwise the bean gets the phone, becomes the cached bean and is saved under
        // that phone key.
        this.phone = phone;
        if(!TextUtils.isEmpty(phone)){
            userInfoBean.setPhone(phone);
            myUserInfoBean = userInfoBean;
            DB4UserInfoBean.getInstance().save(phone, userInfoBean);
        }
    }

    /**
     * 从本地db4o获取个人信息.
     *
     * @return
     */
    public UserInfo getUserInfo() {
        // There is no in-memory copy, so each call reads DB4UserInfo afresh.
        UserInfo userInfo = DB4UserInfo.getInstance().query();
        LogUtils.logd(TAG,LogUtils.getThreadName() + "userInfo:" + userInfo);
        return userInfo;
    }

    /**
     * 存储UserInfo到本地DB4O数据库.
     *
     * @param userInfo
     */
    public void setUserInfo(String phone,UserInfo userInfo) {
        // Follows the same rule as setUserInfoBean: an empty phone skips the save, while a
        // non-empty one is written onto the record and used as its key.
        this.phone = phone;
        if(!TextUtils.isEmpty(phone)){
            userInfo.setPhone(phone);
            DB4UserInfo.getInstance().save(phone,userInfo);
        }
    }

    public double getdLat() {
        return dLat;
    }

    /**
     * 保留小数点后六位
     *
     * @param dLat
     */
    public void setdLat(double dLat) {
        // Formats with at most six fraction digits and parses the text back. Locale.US makes the
        // decimal separator a dot, so parseDouble accepts it. For example, 39.9087654321 becomes
        // "39.908765" and then 39.908765, while 39.9 is unchanged.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMaximumFractionDigits(6);
        this.dLat = Double.parseDouble(nf.format(dLat));
    }

    public double getdLon() {
        return dLon;
    }

    /**
     * 保留小数点后六位
     *
     * @param dLon
     */
    public void setdLon(double dLon) {
        // Uses the same rounding as setdLat; for example, 116.1234567 becomes 116.123457, while
        // 116.39748 keeps all five decimals.
        NumberFormat nf = NumberFormat.getNumberInstance(Locale.US);
        nf.setMaximumFractionDigits(6);
        this.dLon = Double.parseDouble(nf.format(dLon));
    }

    /**
     * Builds the SDK parameters from mAppPath, the app name, mDensityDpi and the key, then
     * initializes NativeEnv and only after that WorldManager. Calling this before initMap passes a
     * null path and zero dpi.
     */
    public void NativeEnvironmentInit(String appName, String key) {
        //新建参数对象
        NativeEnvParams params = new NativeEnvParams(mAppPath, appName, mDensityDpi,
                key, new NativeEnv.AuthCallback() {
            @Override
            public void onSdkAuthComplete(int result) {
                // Maps the SDK authorization code to readable text: 0 means success, listed codes
                // map to their failure text, and any other code leaves msg null.
                String msg = null;
                switch (result) {
                    case 0: {
                        msg = "SDK验证通过";
                    }
                    break;
                    case 201: {
                        msg = "授权KEY不匹配";
                    }
                    break;
                    case 301: {
                        msg = "网络不可用，无法请求SDK验证";
                    }
                    break;
                    case 302: {
                        msg = "授权KEY已经过期";
                    }
                    break;
                    case 303: {
                        msg = "授权KEY是无效值，已经被注销";
                    }
                    break;
                    case 304: {
                        msg = "模块没有权限";
                    }
                    break;
                    case 305: {
                        msg = "SDK授权文件没有准备好";
                    }
                    break;
                    case 306: {
                        msg = "授权设备ID读取错误";
                    }
                    break;
                    case 307: {
                        msg = "SDK授权文件读取错误";
                    }
                    break;
                    case 308: {
                        msg = "SDK授权文件格式错误";
                    }
                    break;
                    case 309: {
                        msg = "设备码不匹配";
                    }
                    break;
                    case 400: {
                        msg = "其他错误";
                    }
                    break;
                    case 401: {
                        msg = "网络返回信息格式错误";
                    }
                    break;
                    case 402: {
                        msg = "授权KEY到达激活上线";
                    }
                    break;
                    default:
                        break;
                }
            }

            @Override
            public void onDataAuthComplete(int result) {
                // Applies the same mapping to the data authorization result, for codes 0 to 9;
                // unlisted codes leave msg null.
                String msg = null;
                switch (result) {
                    case 0: {
                        msg = "数据授权成功";
                    }
                    break;
                    case 1: {
                        msg = "设备ID读取错误";
                    }
                    break;
                    case 2: {
                        msg = "授权文件IO错误";
                    }
                    break;
                    case 3: {
                        msg = "授权文件格式错误";
                    }
                    break;
                    case 4: {
                        msg = "授权文件不存在";
                    }
                    break;
                    case 5: {
                        msg = "授权文件存在且有效，但是不是针对当前应用程序产品的";
                    }
                    break;
                    case 6: {
                        msg = "授权文件与当前设备不匹配";
                    }
                    break;
                    case 7: {
                        msg = "数据文件权限已经过期";
                    }
                    break;
                    case 8: {
                        msg = "数据未授权";
                    }
                    break;
                    case 9: {
                        msg = "其他错误";
                    }
                    break;
                    default:
                        break;
                }
            }
        });
        NativeEnv.init(getApplicationContext(), params);
        WorldManager.getInstance().init();
    }

    // 注册activity生命周期监听，记录当前显示的activity
    private void register() {
        // Of these callbacks, only onActivityResumed does anything, recording the activity that
        // has just come to the foreground.
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }
            @Override
            public void onActivityStarted(Activity activity) {
            }
            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }
            @Override
            public void onActivityPaused(Activity activity) {
            }
            @Override
            public void onActivityStopped(Activity activity) {
            }
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
