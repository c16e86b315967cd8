/*
 * Sends HTTP requests through xUtils and turns each JSON reply into an ApiResponse passed to a
 * RequestCallback. post and get hand both normal replies and HTTP errors that carry a body to
 * filter, which parses a UcenterResponse and picks onSuccess or onFail by its code.
 * get_category_index and get_category_posts parse with a caller-supplied Type instead, succeed
 * only when the status field is exactly "ok", and report every transport error as a network error.
 * Each request sets a 15-second connect timeout, and a cancelled request reaches neither onSuccess
 * nor onFail.
 */
package com.qualatra.aero.mvp.model;

import android.text.TextUtils;

import com.aero.common.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.mvp.entry.UcenterResponse;
import com.qualatra.aero.mvp.entry.wordpress.response.CategoryIndexResponse;
import com.qualatra.aero.mvp.entry.wordpress.response.CategoryPostResponse;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;
import org.xutils.x;

/**
 * <p>描述：Xutils网络请求</p>
 * <br>
 */

public final class XutilsService {

    private static final String TAG = "XutilsService";
    /** What onFail says for a timeout, a network error or an HTTP error without a body (as HttpRequest says it). */
    private static final String NETWORK_ERROR = "网络异常，请稍后再试";

    /**
     * 拦截http返回的信息
     *
     *
     * @param result         返回的json字符串
     * @param requestCallback 返回结果回调接口
     */
    private static void filter(String result, RequestCallback requestCallback) {
        // Used for both success bodies and error bodies, so both must follow the UcenterResponse
        // layout; an empty string makes Gson return null so getCode throws NullPointerException,
        // and malformed JSON throws a Gson syntax exception from here.
        Gson gson = new Gson();
        Type type = new TypeToken<UcenterResponse>() {
        }.getType();
        UcenterResponse response = gson.fromJson(result, type);

        int code = response.getCode();
        // Only an exact match with ApiResponse.SUCCESS counts as success; any other code is handed
        // to onFail unchanged with the server's message, so callers see the server's own codes
        // there.
        if (code == ApiResponse.SUCCESS) {
            // The reply is rewrapped as a new ApiResponse carrying code, message and data, so
            // onSuccess receives the same wrapper type as from the category methods.
            ApiResponse apiResponse = new ApiResponse(response.getCode(),response.getMessage());
            apiResponse.setData(response.getData());
            requestCallback.onSuccess(apiResponse);
        } else {
            requestCallback.onFail(code, response.getMessage());
        }
    }

    /**
     * post http请求
     *
     * @param url             接口地址
     * @param data            字符串提交数据
     * @param requestCallback 返回结果回调接口
     */
    public static void post(String url, String data, final RequestCallback requestCallback) {
        // RequestParams is created before the try, so an exception here reaches the caller instead
        // of being printed.
        RequestParams params = new RequestParams(url);
        try {
            // The whole data string becomes the request body encoded as UTF-8; no form fields or
            // query parameters are added.
            StringBody body = new StringBody(data, "utf-8");
            params.setRequestBody(body);
            params.setConnectTimeout(15000);
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "result>>>>" + result);
                    // Success bodies go through the same filter as error bodies, so a successful
                    // HTTP reply whose code is not SUCCESS still ends in onFail.
                    XutilsService.filter(result, requestCallback);
                }

                @Override
                public void onError(Throwable throwable, boolean onCallback) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onError>>>>>" + throwable.toString());
                    // An HttpException that carries a non-empty body goes through filter, so the
                    // server's code and message reach onFail. Timeouts, network errors and HTTP
                    // errors without a body reach onFail as a network error.
                    if (throwable instanceof HttpException) {
                        HttpException httpEx = (HttpException) throwable;
                        int responseCode = httpEx.getCode();
                        String responseMsg = httpEx.getMessage();
                        String errorResult = httpEx.getResult();
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "responseCode>>>>>" + responseCode);
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "responseMsg>>>>>" + responseMsg);
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "errorResult>>>>>" + errorResult);
                        // TextUtils.isEmpty treats null and "" alike; e.g. a 500 reply whose body
                        // holds a code and message is reported with those, while a 404 with an
                        // empty body reports -1.
                        if (!TextUtils.isEmpty(errorResult)) {
                            XutilsService.filter(errorResult, requestCallback);
                            // Returning here keeps the callback from also receiving the
                            // network-error onFail below, so each error produces one callback.
                            return;
                        }
                    }
                    // -1 marks a failure with no server code, unlike the codes filter passes
                    // through.
                    requestCallback.onFail(-1, NETWORK_ERROR);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onCancelled");
                }

                @Override
                public void onFinished() {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onFinished");
                }
            });
        } catch (Exception e) {
            // Any exception thrown while building the body or starting the request is only
            // printed, and the callback is not called.
            e.printStackTrace();
        }
    }

    /**
     * get http请求
     *
     * @param url             接口地址
     * @param hashMap         请求参数
     * @param requestCallback 返回结果回调接口
     */
    public static void get(String url, HashMap<String, String> hashMap, final RequestCallback requestCallback) {

        // Unlike post, params are built inside the try, so any exception from building them is
        // printed rather than thrown to the caller.
        try {
            LogUtils.logd(TAG, LogUtils.getThreadName() + "url:" + url);
            RequestParams params = new RequestParams(url);
            params.setConnectTimeout(15000);
            // A null map sends the request with no added parameters, the same as an empty map.
            if (hashMap != null) {
                // Each key and value is logged at debug level and added once; HashMap iteration
                // order is unspecified, so parameters may be added in any order.
                for (String itemKey : hashMap.keySet()) {
                    String itemValue = hashMap.get(itemKey);
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "itemKey:" + itemKey + ",itemValue:" + itemValue);
                    params.addParameter(itemKey, itemValue);
                }
            }

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + result);
                    XutilsService.filter(result, requestCallback);
                }

                @Override
                public void onError(Throwable throwable, boolean onCallback) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onError>>>>>" + throwable.toString());
                    // This follows the same rule as post: an HTTP error with a body is passed on
                    // through filter, and any other error reaches onFail as a network error.
                    if (throwable instanceof HttpException) {
                        HttpException httpEx = (HttpException) throwable;
                        int responseCode = httpEx.getCode();
                        String responseMsg = httpEx.getMessage();
                        String errorResult = httpEx.getResult();
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "responseCode>>>>>" + responseCode);
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "responseMsg>>>>>" + responseMsg);
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "errorResult>>>>>" + errorResult);
                        if (!TextUtils.isEmpty(errorResult)) {
                            XutilsService.filter(errorResult, requestCallback);
                            return;
                        }
                    }
                    requestCallback.onFail(-1, NETWORK_ERROR);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onCancelled");
                }

                @Override
                public void onFinished() {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onFinished");
                }
            });
        } catch (Exception e) {
            // Exceptions from setup or from starting the request are printed only; the callback is
            // not called.
            e.printStackTrace();
        }
    }

    /**
     * get http请求
     *
     * @param url             接口地址
     * @param hashMap         请求参数
     * @param requestCallback 返回结果回调接口
     */
    public static void get_category_index(String url, HashMap<String, String> hashMap, final RequestCallback requestCallback, final Type returnType) {

        // Same setup as get, but the reply is parsed with returnType and judged by its status
        // field instead of going through filter.
        try {
            LogUtils.logd(TAG, LogUtils.getThreadName() + "url:" + url);
            RequestParams params = new RequestParams(url);
            params.setConnectTimeout(15000);
            if (hashMap != null) {
                for (String itemKey : hashMap.keySet()) {
                    String itemValue = hashMap.get(itemKey);
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "itemKey:" + itemKey + ",itemValue:" + itemValue);
                    params.addParameter(itemKey, itemValue);
                }
            }

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + result);
                    Gson gson = new Gson();
                    // returnType must describe CategoryIndexResponse or a subclass, since the
                    // parsed value is assigned to that type; another type throws
                    // ClassCastException here.
                    CategoryIndexResponse categoryIndexResponse = gson.fromJson(result, returnType);

                    String status = categoryIndexResponse.getStatus();
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "categoryIndexResponse:" + categoryIndexResponse);
                    // The comparison is exact and case-sensitive with "ok" first, so a null status
                    // or "OK" goes to onFail.
                    if(TextUtils.equals("ok",status)){
                        ApiResponse apiResponse = new ApiResponse(ApiResponse.SUCCESS,"ok");
                        LogUtils.logd(TAG, LogUtils.getThreadName() + ">>>" + categoryIndexResponse.getData());
                        // Only getData() is passed on, not the whole response as in
                        // get_category_posts.
                        apiResponse.setData(categoryIndexResponse.getData());
                        requestCallback.onSuccess(apiResponse);
                    }else{
                        // A failed status reports -1 and "failed"; other fields of the reply are
                        // dropped.
                        requestCallback.onFail(-1,"failed");
                    }
                }

                // An HTTP or network failure reaches onFail as a network error.
                @Override
                public void onError(Throwable throwable, boolean onCallback) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onError>>>>>" + throwable.toString());
                    // The error body is not inspected here, unlike get and post, so an HTTP error
                    // with a body still reports the network error.
                    requestCallback.onFail(-1, NETWORK_ERROR);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onCancelled");
                }

                @Override
                public void onFinished() {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onFinished");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get http请求
     *
     * @param url             接口地址
     * @param hashMap         请求参数
     * @param requestCallback 返回结果回调接口
     */
    public static void get_category_posts(String url, HashMap<String, String> hashMap,final RequestCallback requestCallback,final Type returnType) {

        // Mirrors get_category_index except that the parsed response object itself, not just one
        // field, becomes the ApiResponse data.
        try {
            LogUtils.logd(TAG, LogUtils.getThreadName() + "url:" + url);
            RequestParams params = new RequestParams(url);
            params.setConnectTimeout(15000);
            if (hashMap != null) {
                for (String itemKey : hashMap.keySet()) {
                    String itemValue = hashMap.get(itemKey);
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "itemKey:" + itemKey + ",itemValue:" + itemValue);
                    params.addParameter(itemKey, itemValue);
                }
            }

            x.http().get(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "#####################");
                    LogUtils.logd(TAG, LogUtils.getThreadName() + result);
                    Gson gson = new Gson();
                    // returnType must describe CategoryPostResponse or a subclass, or the
                    // assignment throws ClassCastException.
                    CategoryPostResponse categoryPostResponse = gson.fromJson(result, returnType);

                    String status = categoryPostResponse.getStatus();
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "get_category_posts categoryIndexResponse:" + categoryPostResponse);
                    if(TextUtils.equals("ok",status)){
                        ApiResponse apiResponse = new ApiResponse(ApiResponse.SUCCESS,"ok");
                        LogUtils.logd(TAG, LogUtils.getThreadName() + ">>>>>" + categoryPostResponse.getPosts());
                        // The whole CategoryPostResponse is set as data, so receivers cast data to
                        // that type and call getPosts themselves.
                        apiResponse.setData(categoryPostResponse);
                        requestCallback.onSuccess(apiResponse);
                    }else{
                        requestCallback.onFail(-1,"failed");
                    }
                }

                // As in get_category_index, an error reaches onFail as a network error.
                @Override
                public void onError(Throwable throwable, boolean onCallback) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onError>>>>>" + throwable.toString());
                    // The error body is ignored; every error reports -1 and the network error
                    // text.
                    requestCallback.onFail(-1, NETWORK_ERROR);
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onCancelled");
                }

                @Override
                public void onFinished() {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "onFinished");
                }
            });
        } catch (Exception e) {
            // Failures before the request starts are printed only, and the callback is not called.
            e.printStackTrace();
        }
    }
}
