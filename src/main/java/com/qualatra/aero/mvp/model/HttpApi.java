/*
 * Builds this app's network requests as static methods that gather their arguments and hand them
 * to one of three senders. Most methods put fields into a HashMap, serialize it with Gson into one
 * JSON string, wrap that string in a single RequestParameter named json, and call
 * RemoteService.getInstance().invoke with an operation key and a TypeToken describing the expected
 * ApiResponse payload. The trip-analysis calls instead send each value as its own named
 * RequestParameter. Several account calls and the two category-list calls post a JSON string, or
 * pass a map, to a full URL through XutilsService. getCaptcha fetches an image file with xUtils
 * directly and draws it into an ImageView. The class holds no state beyond its log tag, so any
 * method can be called in any order.
 */
package com.qualatra.aero.mvp.model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import com.aero.common.utils.LogUtils;
import com.common.utils.ClassUtilPlus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.activity.BaseActivity;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestParameter;
import com.qualatra.aero.mvp.entry.AnalysisDetailInfo;
import com.qualatra.aero.mvp.entry.AreaBean;
import com.qualatra.aero.mvp.entry.CarDetailInfo;
import com.qualatra.aero.mvp.entry.CarInfoData;
import com.qualatra.aero.mvp.entry.CreateDialogInfo;
import com.qualatra.aero.mvp.entry.FaultInfo;
import com.qualatra.aero.mvp.entry.GetBannerInfoBean;
import com.qualatra.aero.mvp.entry.GoodsDataInfo;
import com.qualatra.aero.mvp.entry.GoodsRouteDataInfo;
import com.qualatra.aero.mvp.entry.MaintainRecords;
import com.qualatra.aero.mvp.entry.NavinfoGoodsInfo;
import com.qualatra.aero.mvp.entry.QueryGoodsInfo;
import com.qualatra.aero.mvp.entry.QueryRouteInfo;
import com.qualatra.aero.mvp.entry.RouteInfo;
import com.qualatra.aero.mvp.entry.StationDetail;
import com.qualatra.aero.mvp.entry.TDSCarInfoData;
import com.qualatra.aero.mvp.entry.TripByDayInfo;
import com.qualatra.aero.mvp.entry.TripByMonthInfo;
import com.qualatra.aero.mvp.entry.TruckDetailInfo;
import com.qualatra.aero.mvp.entry.UploadTruckInfo;
import com.qualatra.aero.mvp.entry.UrgentCallInfoData;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.entry.UserStatusInfo;
import com.qualatra.aero.mvp.entry.VehicleInfo;
import com.qualatra.aero.mvp.entry.analysis.TrackData;
import com.qualatra.aero.mvp.entry.request.QueryStationRequest;
import com.qualatra.aero.mvp.entry.response.QueryStationResponse;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求接口类
 */

public class HttpApi {
    /**
     * Log tag shared by every LogUtils.logd call in this class, so the request URLs and JSON
     * bodies logged by all methods can be filtered together.
     */
    private static final String TAG = "HttpApi";

    /**
     * 校验验证码
     */
    public static void checkCaptcha(RequestCallback requestCallback, String verifyCode, String identifier, String type) {
        // XutilsService calls get the complete endpoint address, while the invoke calls further
        // down pass only an operation key and leave the address to RemoteService.
        final String url = "https://www.service-host.example/api/ni/usercenter/user/checkCaptcha";
        // The map is filled with plain strings only, so every value here reaches the JSON as a
        // quoted string.
        HashMap<String, String> map = new HashMap<>();
        map.put("verifyCode", verifyCode);
        map.put("identifier", identifier);
        map.put("type", type);
        // This product pair is a constant the caller cannot supply; the same pair is added to most
        // of the account requests in this class.
        map.put("product", "NI");
        Gson gson = new Gson();
        // HashMap has no fixed iteration order, so the key order in the resulting JSON object need
        // not follow the order of the put calls above.
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        // Hands the URL, the JSON text and the caller's callback to XutilsService.post; this
        // method returns nothing of its own.
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 重置密码
     */
    public static void resetPwd(RequestCallback requestCallback, String identifier, String verifyCode, String newPassword) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/resetPassword";
        HashMap<String, String> map = new HashMap<>();
        map.put("identifier", identifier);
        map.put("verifyCode", verifyCode);
        map.put("newPassword", newPassword);
        // The same fixed product pair as the other usercenter posts, added after the caller's
        // three fields.
        map.put("product", "NI");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        // Only the URL is logged before posting in this method, so the request body does not
        // appear in the log for this call.
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 发送短信
     */
    public static void sendSms(RequestCallback requestCallback, String mobile, String type) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/sendSms";
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // type is passed through from the caller here, whereas findPasswordBySms below fixes its
        // own type value.
        map.put("type", type);
        map.put("product", "NI");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 找回密码
     */
    public static void findPasswordBySms(RequestCallback requestCallback, String mobile, String captcha) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/findPasswordBySms";
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("captcha", captcha);
        map.put("product", "NI");
        // type is a constant here, so every caller of this method sends the same value; in sendSms
        // the caller chooses it.
        map.put("type", "driver_mobile");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 校验验证码是否正确
     */
    public static void validateFindPasswordSms(RequestCallback requestCallback, String mobile, String smsCode) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/validateFindPasswordSms";
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The code is keyed smsCode here, captcha in findPasswordBySms and verifyCode in
        // checkCaptcha, so each key has to stay matched to its own endpoint when these methods are
        // edited.
        map.put("smsCode", smsCode);
        map.put("product", "NI");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 登录
     */
    public static void login(BaseActivity baseActivity, RequestCallback requestCallback,
                             String username, String password, String deviceId, String captcha) {
        // Login goes through RemoteService with an operation key rather than through XutilsService
        // with a URL, so no address appears in this method.
        HashMap<String, String> map = new HashMap<>();
        map.put("loginName", username);
        map.put("password", password);
        map.put("deviceId", deviceId);
        map.put("product", "NI");
        // deviceType and appType are fixed strings rather than arguments; register and quickLogin
        // send the same two values under the same keys.
        map.put("deviceType", "1");
        map.put("appType", "driver_mobile");
        // TextUtils.isEmpty is true for both null and "", so a login without a captcha sends no
        // captcha key at all rather than an empty one; with captcha "" the map keeps six entries,
        // and with any text it has seven.
        if (!TextUtils.isEmpty(captcha)){//存在验证码才添加参数
            map.put("captcha", captcha);
        }
        Gson gson = new Gson();
        String data = gson.toJson(map);
        // A fresh list is built per call and holds exactly one entry, so nothing is shared between
        // concurrent requests.
        ArrayList<RequestParameter> params = new ArrayList<>();
        // The whole JSON text travels as the value of a single parameter named json, the pattern
        // most invoke calls below follow.
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // The anonymous subclass {} is what lets TypeToken keep the generic argument: getType()
        // returns ApiResponse<UserInfo> in full, whereas ApiResponse.class alone would lose
        // UserInfo to erasure.
        Type type = new TypeToken<ApiResponse<UserInfo>>() {
        }.getType();
        // The string login is the operation key given to RemoteService and is independent of this
        // method's name.
        RemoteService.getInstance().invoke(baseActivity, "login", params, type, requestCallback);
    }

    /**
     * 注册
     */
    public static void register(BaseActivity baseActivity, RequestCallback requestCallback,
                                String name, String phone, String password, String smsCode, String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        map.put("phone", phone);
        map.put("password", password);
        map.put("smsCode", smsCode);
        map.put("deviceId", deviceId);
        // Register sends no product field, unlike login and quickLogin, and fixes type to 0
        // alongside the same deviceType and appType constants.
        map.put("type", "0");
        map.put("deviceType", "1");
        map.put("appType", "driver_mobile");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // Declares the same ApiResponse<UserInfo> payload as login and quickLogin, so all three
        // replies share one shape.
        Type type = new TypeToken<ApiResponse<UserInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "register", params, type, requestCallback);
    }

    /**
     * 获取验证码
     */
    public static void getCaptcha(String type, String identifier, final ImageView imageView) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/getCaptcha";
        // The captcha fetch builds an xUtils RequestParams itself instead of using XutilsService,
        // because the reply is taken as a File and drawn directly rather than handed to a
        // RequestCallback.
        RequestParams params = new RequestParams(url);
        params.addParameter("identifier", identifier);
        params.addParameter("type", type);
        params.addParameter("product", "NI");
        // CommonCallback<File> makes xUtils deliver the downloaded response as a File to
        // onSuccess; the four overrides below are the only reaction to the request.
        x.http().get(params, new Callback.CommonCallback<File>() {
            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
                // Cancellation is only logged, and the ImageView keeps whatever it showed before.
                LogUtils.logd(TAG, LogUtils.getThreadName() + "onCancelled>>>>>");
            }

            @Override
            public void onError(Throwable e, boolean isOnCallback) {
                // Failures are logged with the exception text and reported nowhere else, since
                // this method takes no RequestCallback.
                LogUtils.logd(TAG, LogUtils.getThreadName() + "onError>>>>>" + e.toString());
            }

            @Override
            public void onFinished() {
                // onFinished follows success, error and cancel alike, and here it only logs.
                LogUtils.logd(TAG, LogUtils.getThreadName() + "onFinished>>>>>");
            }

            @Override
            public void onSuccess(File file) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "onSuccess>>>>>");
                // A null File leaves the view unchanged; a file that is not a decodable image
                // makes BitmapFactory.decodeFile return null, and that null bitmap is passed to
                // setImageBitmap as it is.
                if (file != null) {
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                    imageView.setImageBitmap(bitmap);
                }
            }
        });
    }

    /**
     * 验证手机号是否已注册
     */
    public static void checkMobile(BaseActivity baseActivity, RequestCallback requestCallback,
                                   String mobile) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/checkMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        // The map itself is handed to XutilsService.get without being serialized to JSON, and no
        // product key is added here, unlike the usercenter posts above.
        XutilsService.get(url, map, requestCallback);
    }

    /**
     * 快速登录
     */
    public static void quickLogin(BaseActivity baseActivity, RequestCallback requestCallback,
                                  String mobile, String smsCode, String deviceId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", mobile);
        map.put("smsCode", smsCode);
        map.put("deviceId", deviceId);
        map.put("product", "NI");
        // type 0, deviceType 1 and appType repeat what register sends, and product repeats what
        // login sends.
        map.put("type", "0");
        map.put("deviceType", "1");
        map.put("appType", "driver_mobile");
        Gson gson = new Gson();
        String data = gson.toJson(map);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // Declares the same UserInfo payload as login, so a quick login and a password login reply
        // in one shape.
        Type type = new TypeToken<ApiResponse<UserInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "quickLogin", params, type, requestCallback);
    }

    /**
     * 修改用户信息
     */
    public static void modifyUserInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                      String token, String name) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("name", name);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // A raw ApiResponse token with no type argument: this operation is given no payload entity
        // type.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "modifyUserInfo", params, type, requestCallback);
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                   String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // The reply is typed with UserInfoBean, not the UserInfo used by the login calls.
        Type type = new TypeToken<ApiResponse<UserInfoBean>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "getUserInfo", params, type, requestCallback);
    }

    /**
     * 维保记录
     */
    public static void queryMaintainRecords(BaseActivity baseActivity, RequestCallback requestCallback,
                                            String token, String carId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("carId", carId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // MaintainRecords is the declared payload, the same type that addUserMaintainInfo and
        // saveMaintainInfo declare.
        Type type = new TypeToken<ApiResponse<MaintainRecords>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryMaintainRecords", params, type, requestCallback);
    }

    /**
     * 新增维保记录
     */
    public static void addUserMaintainInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                           String token, String carId, String totalMileage, String mileage) {
        HashMap<String, String> map = new HashMap<>();

        // The mileages stay strings as the caller gives them, so they go out as JSON strings such
        // as "1200" rather than as numbers.
        map.put("totalMileage", totalMileage);
        map.put("mileage", mileage);
        map.put("carId", carId);
        map.put("token", token);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        Type type = new TypeToken<ApiResponse<MaintainRecords>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "addUserMaintainInfo", params, type, requestCallback);
    }

    /**
     * 获取城市地址
     */
    public static void areaCondition(BaseActivity baseActivity, RequestCallback requestCallback,
                                     String token, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("token", token);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // The nested List<AreaBean> is why a TypeToken is needed here; with a class literal the
        // element type would be lost and the elements could not be typed as AreaBean.
        Type type = new TypeToken<ApiResponse<List<AreaBean>>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "areaCondition", params, type, requestCallback);
    }

    /**
     * 查询站点
     */
    public static void queryStation(BaseActivity baseActivity, RequestCallback requestCallback,
                                    String token, QueryStationRequest data) {
        // The request object's fields arrive as a HashMap<String, Object> from ClassUtilPlus, and
        // token is added afterwards; put replaces any entry already keyed token, so the token
        // argument always wins.
        HashMap<String, Object> map = ClassUtilPlus.getFieldNameValue(data);
        map.put("token", token);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // Named datas because data is already the parameter holding the request object.
        String datas = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + datas);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", datas);
        params.add(rp1);
        Type type = new TypeToken<ApiResponse<QueryStationResponse>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryStation", params, type, requestCallback);
    }

    /**
     * 紧急呼叫
     */
    public static void queryUrgentCall(BaseActivity baseActivity, RequestCallback requestCallback,
                                       String token, int page_number, int page_size,int type) {
        // A HashMap<String, Object> keeps the ints as Integers, so Gson writes them as JSON
        // numbers; page_number 1, page_size 20 and type 2 give
        // "page_number":1,"page_size":20,"type":2.
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page_number", page_number);
        map.put("page_size", page_size);
        map.put("type", type);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // Named typeToken because the int parameter already uses the name type.
        Type typeToken = new TypeToken<ApiResponse<UrgentCallInfoData>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryUrgentCall", params, typeToken, requestCallback);
    }

    /**
     * 修改密码
     */
    public static void updatePassword(RequestCallback requestCallback, String token, String oldPassword, String newPassword) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/updatePassword";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        map.put("product", "NI");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        // Only the URL is logged here, not the body carrying both passwords.
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 注销
     */
    public static void logout(BaseActivity baseActivity, RequestCallback requestCallback, String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // The same appType constant that login sends accompanies the token.
        map.put("appType", "driver_mobile");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // Raw ApiResponse again: no payload entity is declared for this operation.
        Type typeToken = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "logout", params, typeToken, requestCallback);
    }

    /**
     * 更换手机号码
     */
    public static void applyBindMobile(RequestCallback requestCallback, String token, String mobile, String type) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/applyBindMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobile);
        // type comes from the caller here, whereas bindMobile below fixes its own type to
        // changeBind.
        map.put("type", type);
        map.put("product", "NI");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 验证原手机验证码是否正确
     */
    public static void checkChangeBindMobile(RequestCallback requestCallback, String token, String mobile, String smsCode) {
        final String url = "https://www.service-host.example/api/ni/usercenter/user/checkChangeBindMobile";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("mobile", mobile);
        // Keyed smsCode, the same field name validateFindPasswordSms uses, with token and product
        // added.
        map.put("smsCode", smsCode);
        map.put("product", "NI");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "url" + ">>>>>：" + url);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        XutilsService.post(url, data, requestCallback);
    }

    /**
     * 绑定手机号码
     */
    public static void bindMobile(BaseActivity baseActivity, RequestCallback requestCallback, String token,
                                  String mobile, String oldMobile, String smsCode, String oldSmsCode) {
        HashMap<String, String> map = new HashMap<>();
        // One request carries both numbers with their codes: mobile pairs with smsCode and
        // oldMobile with oldSmsCode, so swapping arguments at a call site sends the codes against
        // the wrong numbers.
        map.put("token", token);
        map.put("mobile", mobile);
        map.put("oldMobile", oldMobile);
        map.put("smsCode", smsCode);
        map.put("oldSmsCode", oldSmsCode);
        // type is fixed to changeBind, so this method builds only that one kind of bind request.
        map.put("type", "changeBind");
        map.put("product", "NI");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "bindMobile", params, type, requestCallback);
    }

    /**
     * 站点详情
     */
    public static void stationDetail(BaseActivity baseActivity, RequestCallback requestCallback,
                                             String token, String stationId, String stationFlag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("stationId", stationId);
        // stationId and stationFlag are sent as strings exactly as given; no defaults are filled
        // in and neither is checked.
        map.put("stationFlag", stationFlag);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type type = new TypeToken<ApiResponse<StationDetail>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "stationDetail", params, type, requestCallback);
    }

    //******************************************************************************************************************
    //NI车主
    //******************************************************************************************************************

    /**
     * 查询车主车辆列表
     */
    public static void driverCarList(BaseActivity baseActivity, RequestCallback requestCallback,
                                     String token, int page_number, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // The same int paging layout as queryUrgentCall, without the type field, so both values
        // are serialized as JSON numbers.
        map.put("page_number", page_number);
        map.put("page_size", page_size);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type type = new TypeToken<ApiResponse<CarInfoData>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "driverCarList", params, type, requestCallback);
    }

    /**
     * 根据carId查询车辆详情
     */
    public static void carInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                               String token, String carId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("carId", carId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The reply is typed as CarDetailInfo for the one carId sent.
        Type type = new TypeToken<ApiResponse<CarDetailInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "carInfo", params, type, requestCallback);
    }

    /**
     * 司机更换车牌号
     */
    public static void updateCarNum(BaseActivity baseActivity, RequestCallback requestCallback,
                                    String token, String carId, String carNo, String oldCarNo) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("carId", carId);
        map.put("carNo", carNo);
        // Both the new carNo and oldCarNo are sent; the method does not compare them, so equal
        // values go out unchanged.
        map.put("oldCarNo", oldCarNo);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "updateCarNum", params, type, requestCallback);
    }

    /**
     * 查询路线数据
     */
    public static void routeInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                 String token, String routeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("routeId", routeId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The declared payload is RouteInfo for the single routeId given.
        Type type = new TypeToken<ApiResponse<RouteInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "routeInfo", params, type, requestCallback);
    }

    /**
     * 设置当前车辆
     */
    public static void setCurrentCar(BaseActivity baseActivity, RequestCallback requestCallback,
                                     String token, String carId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("carId", carId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // No payload type is declared for this operation, only the ApiResponse envelope.
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "setCurrentCar", params, type, requestCallback);
    }

    /**
     * 车主添加车辆
     */
    public static void addCar(BaseActivity baseActivity, RequestCallback requestCallback, String token,
                              String carNum, String engineNum, String vin8) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("carNum", carNum);
        map.put("engineNum", engineNum);
        map.put("vin8", vin8);
        // appType is 1 here, while the account calls above send driver_mobile under the same key.
        map.put("appType", "1");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "addCar", params, type, requestCallback);
    }

    /**
     * 获取车辆列表
     */
    public static void getCarList(BaseActivity baseActivity, RequestCallback requestCallback, String token,
                                  int page_number, int page_size, String invoiceNo, String identityCard) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("page_size", page_size);
        map.put("page_number", page_number);
        // invoiceNo and identityCard share the Object map with the int paging values; if either is
        // null it is left out of the JSON, because this Gson is not set to serialize nulls.
        map.put("invoiceNo", invoiceNo);
        map.put("identityCard", identityCard);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The reply is typed as TDSCarInfoData, a different class from the CarInfoData declared by
        // driverCarList.
        Type type = new TypeToken<ApiResponse<TDSCarInfoData>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "getCarList", params, type, requestCallback);
    }

    /**
     * 添加车辆（非正式）
     */
    public static void addCarForNotFormal(BaseActivity baseActivity, RequestCallback requestCallback,
                                          String token, String carId, String carNumber) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("carId", carId);
        // The plate key here is carNumber, while addCar uses carNum and updateCarNum uses carNo,
        // so each key has to match its own operation.
        map.put("carNumber", carNumber);
        map.put("type", "0");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type type = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "addCarForNotFormal", params, type, requestCallback);
    }

    //******************************************************************************************************************
    //官网列表
    //******************************************************************************************************************

    /**
     * 获取列表
     */
    public static void get_category_index(RequestCallback requestCallback, Type returnType) {
        final String url = "https://www.service-host.example/wordpress/?json=get_category_index";
        // The map stays empty, so the request adds no parameters beyond those already in the URL.
        HashMap<String, String> map = new HashMap<>();
        // returnType comes from the caller, so the parsed shape is chosen at the call site instead
        // of by a TypeToken built here.
        XutilsService.get_category_index(url, map, requestCallback, returnType);
    }

    /**
     * 根据类别获取列表数据
     */
    public static void get_category_posts(RequestCallback requestCallback, Type returnType, int id, int count, int page) {
        final String url = "https://www.service-host.example/wordpress/?json=get_category_posts";
        HashMap<String, String> map = new HashMap<>();
        // The ints become strings through concatenation because the map is HashMap<String,
        // String>; id 5, count 10 and page 2 give "5", "10" and "2".
        map.put("id", "" + id);
        map.put("count", "" + count);
        map.put("page", "" + page);
        XutilsService.get_category_posts(url, map, requestCallback, returnType);
    }

    //******************************************************************************************************************
    //NI卡车用户卡车信息
    //******************************************************************************************************************

    /**
     * userReviewInfo
     */
    public static void userReviewInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                      String token, String userId, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("type", type);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The reply is typed as TruckDetailInfo; token, userId and type are sent as given.
        Type typeToken = new TypeToken<ApiResponse<TruckDetailInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "userReviewInfo", params, typeToken, requestCallback);
    }

    /**
     * submitTruckUserReview
     */
    public static void submitTruckUserReview(BaseActivity baseActivity, RequestCallback requestCallback, UploadTruckInfo data) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The whole UploadTruckInfo object is serialized by Gson reflection over its fields, and
        // no token is added here, unlike in the map-based calls.
        String datas = gson.toJson(data);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + datas);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", datas));
        Type typeToken = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "submitTruckUserReview", params, typeToken, requestCallback);
    }

    //******************************************************************************************************************
    //NI卡车查找货源
    //******************************************************************************************************************

    /**
     * goodsSourceList
     */
    public static void goodsSourceList(BaseActivity baseActivity, RequestCallback requestCallback, QueryGoodsInfo data) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // The QueryGoodsInfo object is serialized as it is, so any token or paging it carries has
        // to be set on it before this call; nothing is added here.
        String datas = gson.toJson(data);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + datas);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", datas));
        Type typeToken = new TypeToken<ApiResponse<GoodsDataInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "goodsSourceList", params, typeToken, requestCallback);
    }

    /**
     * regionList
     */
    public static void regionList(BaseActivity baseActivity, RequestCallback requestCallback, String token, String pId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        // The key is spelled pId exactly, with a capital I, which the JSON keeps unchanged.
        map.put("pId", pId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The payload is declared as Object, so no entity class is tied to this reply.
        Type typeToken = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "regionList", params, typeToken, requestCallback);
    }

    /**
     * 获取车型列表
     */
    public static void getCarTypeList(BaseActivity baseActivity, RequestCallback requestCallback) {
        Type typeToken = new TypeToken<ApiResponse<List<VehicleInfo>>>() {
        }.getType();
        // Passes null rather than a parameter list, so not even a token accompanies this
        // operation.
        RemoteService.getInstance().invoke(baseActivity, "getCarTypeList", null, typeToken, requestCallback);
    }

    /**
     * 获取车长列表
     */
    public static void getCarLengthList(BaseActivity baseActivity, RequestCallback requestCallback) {
        Type typeToken = new TypeToken<ApiResponse<List<VehicleInfo>>>() {
        }.getType();
        // The same List<VehicleInfo> reply type and null parameters as getCarTypeList; only the
        // operation key differs.
        RemoteService.getInstance().invoke(baseActivity, "getCarLengthList", null, typeToken, requestCallback);
    }

    //******************************************************************************************************************
    //NI卡车订阅线路
    //******************************************************************************************************************

    /**
     * validateUserStatus
     */
    public static void validateUserStatus(BaseActivity baseActivity, RequestCallback requestCallback, String token, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The reply is declared as UserStatusInfo for the token and userId sent.
        Type typeToken = new TypeToken<ApiResponse<UserStatusInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "validateUserStatus", params, typeToken, requestCallback);
    }

    /**
     * querySubscribeLineList
     */
    public static void querySubscribeLineList(BaseActivity baseActivity, RequestCallback requestCallback, String token, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The payload is declared as GoodsRouteDataInfo.
        Type typeToken = new TypeToken<ApiResponse<GoodsRouteDataInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "querySubscribeLineList", params, typeToken, requestCallback);
    }

    /**
     * addSubscribeLine
     */
    public static void addSubscribeLine(BaseActivity baseActivity, RequestCallback requestCallback, QueryRouteInfo data) {
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        // QueryRouteInfo is serialized whole, like submitTruckUserReview, and nothing is added to
        // it.
        String datas = gson.toJson(data);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + datas);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", datas));
        Type typeToken = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "addSubscribeLine", params, typeToken, requestCallback);
    }

    /**
     * removeSubscribeLine
     */
    public static void removeSubscribeLine(BaseActivity baseActivity, RequestCallback requestCallback, String token, String userId, String id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        // The id key here is the same one queryGoodsSourceBySubLineId sends alongside token and
        // userId.
        map.put("id", id);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type typeToken = new TypeToken<ApiResponse>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "removeSubscribeLine", params, typeToken, requestCallback);
    }

    /**
     * queryGoodsSourceBySubLineId
     */
    public static void queryGoodsSourceBySubLineId(BaseActivity baseActivity, RequestCallback requestCallback, String token,
                                                   String userId, String id, int page_number, int page_size) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("userId", userId);
        map.put("id", id);
        // Strings and ints share an Object map, so id stays a JSON string while the paging values
        // become numbers; id "7", page 1 and size 20 give "id":"7","page_number":1,"page_size":20.
        map.put("page_number", page_number);
        map.put("page_size", page_size);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The same GoodsDataInfo payload type as goodsSourceList.
        Type typeToken = new TypeToken<ApiResponse<GoodsDataInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryGoodsSourceBySubLineId", params, typeToken, requestCallback);
    }

    /**
     * querySiWeiGoodsDetail
     */
    public static void queryNavinfoGoodsDetail(BaseActivity baseActivity, RequestCallback requestCallback, String token, String goodsId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        map.put("goodsId", goodsId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type typeToken = new TypeToken<ApiResponse<NavinfoGoodsInfo>>() {
        }.getType();
        // The operation key is querySiWeiGoodsDetail, not the method name, so renaming the method
        // leaves the remote call unchanged.
        RemoteService.getInstance().invoke(baseActivity, "querySiWeiGoodsDetail", params, typeToken, requestCallback);
    }

    //******************************************************************************************************************
    //首页
    //******************************************************************************************************************

    /**
     * 轮播广告图接口
     */
    public static void getBannerInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                     String token, String appType) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("token", token);
        // appType comes from the caller here rather than being a constant as in the account calls.
        map.put("appType", appType);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        // The payload is a list, so the TypeToken spells out List<GetBannerInfoBean> to keep the
        // element type.
        Type typeToken = new TypeToken<ApiResponse<List<GetBannerInfoBean>>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "getBannerInfo", params, typeToken, requestCallback);
    }

    //******************************************************************************************************************
    //行程分析
    //******************************************************************************************************************

    /**
     * queryTripByMonth
     */
    public static void queryTripByMonth(BaseActivity baseActivity, RequestCallback requestCallback, String token, String month) {
        // The trip calls skip the JSON wrapper: each value becomes its own named RequestParameter,
        // so month and token travel as two parameters instead of one json string.
        RequestParameter rp1 = new RequestParameter("month", month);
        RequestParameter rp2 = new RequestParameter("token", token);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(rp1);
        params.add(rp2);
        Type typeToken = new TypeToken<ApiResponse<List<TripByMonthInfo>>>() {}.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryTripByMonth", params, typeToken, requestCallback);
    }

    /**
     * queryTripByDay
     */
    public static void queryTripByDay(BaseActivity baseActivity, RequestCallback requestCallback, String token,
                                      String page_number, String page_size, String day) {
        // Paging arrives as strings here, unlike the int paging in the JSON-based calls, and is
        // passed through without parsing; "1" and "20" go out as text.
        RequestParameter rp1 = new RequestParameter("token", token);
        RequestParameter rp2 = new RequestParameter("page_number", page_number);
        RequestParameter rp3 = new RequestParameter("page_size", page_size);
        RequestParameter rp4 = new RequestParameter("day", day);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(rp1);
        params.add(rp2);
        params.add(rp3);
        params.add(rp4);
        Type typeToken = new TypeToken<ApiResponse<TripByDayInfo>>() {}.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryTripByDay", params, typeToken, requestCallback);
    }

    /**
     * queryTrack
     */
    public static void queryTrack(BaseActivity baseActivity, RequestCallback requestCallback,
                                  String token, String carId, String beginDate, String endDate, String zoom) {
        RequestParameter rp1 = new RequestParameter("token", token);
        RequestParameter rp2 = new RequestParameter("carId", carId);
        RequestParameter rp3 = new RequestParameter("beginDate", beginDate);
        RequestParameter rp4 = new RequestParameter("endDate", endDate);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(rp1);
        params.add(rp2);
        params.add(rp3);
        params.add(rp4);
        // TextUtils.isEmpty treats null and "" alike, so zoom is sent only when it has text:
        // without it four parameters go out, and with it five.
        if (!TextUtils.isEmpty(zoom)){//存在zoom才添加para到param
            RequestParameter rp5 = new RequestParameter("zoom", zoom);
            params.add(rp5);
        }
        Type typeToken = new TypeToken<ApiResponse<TrackData>>() {}.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryTrack", params, typeToken, requestCallback);
    }

    /**
     * 创建会话
     */
    public static void createDialog(BaseActivity baseActivity, RequestCallback requestCallback, String token, String userId) {
        HashMap<String, Object> map = new HashMap<>();
        // Back to the single json parameter; token and userId are its only fields.
        map.put("token", token);
        map.put("userId", userId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("json", data));
        Type typeToken = new TypeToken<ApiResponse<CreateDialogInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "createDialog", params, typeToken, requestCallback);
    }

    /**
     * queryTripInfo
     */
    public static void queryTripInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                     String token, String tripId, String tripDate) {
        // Named parameters, as in the other trip calls: token, tripId and tripDate are added to
        // the list in that order.
        RequestParameter rp1 = new RequestParameter("token", token);
        RequestParameter rp2 = new RequestParameter("tripId", tripId);
        RequestParameter rp3 = new RequestParameter("tripDate", tripDate);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(rp1);
        params.add(rp2);
        params.add(rp3);
        // The reply is declared as AnalysisDetailInfo.
        Type typeToken = new TypeToken<ApiResponse<AnalysisDetailInfo>>() {}.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryTripInfo", params, typeToken, requestCallback);
    }
    /**
     * 推送已完成维保
     */
    public static void saveMaintainInfo(BaseActivity baseActivity, RequestCallback requestCallback,
                                           String token, String maintainRecordId) {
        HashMap<String, String> map = new HashMap<>();

        // Only maintainRecordId and token are sent; the reply is declared with MaintainRecords,
        // like the other maintenance calls.
        map.put("maintainRecordId", maintainRecordId);
        map.put("token", token);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        Type type = new TypeToken<ApiResponse<MaintainRecords>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "saveMaintainInfo", params, type, requestCallback);
    }
//******************************************************************************************************************
    //NI车主_卡车货源
    //******************************************************************************************************************
    /**
     * 获取卡车车型列表
     */
    public static void getCarTypeListForTruck(BaseActivity baseActivity,RequestCallback requestCallback){
        Type typeToken = new TypeToken<ApiResponse<List<VehicleInfo>>>() {}.getType();
        // A separate operation key from getCarTypeList but the same List<VehicleInfo> reply type,
        // again with null parameters.
        RemoteService.getInstance().invoke(baseActivity, "getCarTypeListForTruck", null, typeToken, requestCallback);
    }
    /**
     * 查询卡车信息地址
     */
    public static void queryTruckInfoUrl(BaseActivity baseActivity, RequestCallback requestCallback,
                      String truckToken,String cargoId) {
        HashMap<String, String> map = new HashMap<>();
        // The caller's truckToken is sent under the plain key token, the same key every other
        // token-bearing call uses.
        map.put("token", truckToken);
        map.put("cargoId", cargoId);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        // The payload is declared as Object, so no entity class is tied to this reply.
        Type type = new TypeToken<ApiResponse<Object>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "queryTruckInfoUrl", params, type, requestCallback);
    }

    /**
     * 体检
     */
    public static void phyExam(BaseActivity baseActivity, RequestCallback requestCallback,
                               String token) {
        HashMap<String, String> map = new HashMap<>();
        // Only the token is sent, and the reply is declared as FaultInfo.
        map.put("token", token);
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String data = gson.toJson(map);
        LogUtils.logd(TAG, "入参" + ">>>>>：" + data);
        ArrayList<RequestParameter> params = new ArrayList<>();
        RequestParameter rp1 = new RequestParameter("json", data);
        params.add(rp1);
        Type type = new TypeToken<ApiResponse<FaultInfo>>() {
        }.getType();
        RemoteService.getInstance().invoke(baseActivity, "phyExam", params, type, requestCallback);
    }
}
