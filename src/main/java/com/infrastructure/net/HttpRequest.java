/*
 * Runs one HTTP call on a worker thread. execute sends the parameters as a query string or form
 * body and reads the full reply, and run parses it with Gson into returnType. Any exception along
 * the way becomes a local ApiResponse with code -1. The result is posted to the main looper, where
 * the callback gets onSuccess for code 200, onCookieExpired for 401, and onFail with the code and
 * message otherwise.
 */
package com.infrastructure.net;

import android.os.Handler;
import android.os.Looper;

import com.aero.common.utils.LogUtils;
import com.google.gson.Gson;
import com.infrastructure.urlparser.URLData;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 在线程池中执行的一次HTTP请求：按netType发送get/post，用Gson把返回解析为returnType，
 * 回调在主线程执行.
 */
public class HttpRequest implements Runnable {

    private static final String TAG = "HttpRequest";
    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever pool thread ran the
     * request.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final URLData urlData;
    private final List<RequestParameter> params;
    private final Type returnType;
    private final RequestCallback callback;

    public HttpRequest(URLData urlData, List<RequestParameter> params, Type returnType, RequestCallback callback) {
        this.urlData = urlData;
        this.params = params;
        this.returnType = returnType;
        this.callback = callback;
    }

    @Override
    public void run() {
        ApiResponse response;
        try {
            // returnType must describe ApiResponse or a subclass. Any other type fails the cast
            // inside this try and ends as code -1.
            response = new Gson().fromJson(execute(), returnType);
        } catch (Exception e) {
            LogUtils.loge(TAG, urlData.getUrl(), e);
            response = new ApiResponse(-1, "网络异常，请稍后再试");
        }
        final ApiResponse result = response;
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result.isSuccess()) {
                    callback.onSuccess(result);
                } else if (result.getResultCode() == ApiResponse.COOKIE_EXPIRED) {
                    callback.onCookieExpired();
                } else {
                    callback.onFail(result.getResultCode(), result.getMessage());
                }
            }
        });
    }

    private String execute() throws Exception {
        StringBuilder query = new StringBuilder();
        if (params != null) {
            for (RequestParameter p : params) {
                if (query.length() > 0) {
                    query.append('&');
                }
                // Names and values are UTF-8 URL-encoded, and a null value is sent empty:
                // parameters a=1 and b=null give a=1&b=.
                query.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        boolean post = "post".equalsIgnoreCase(urlData.getNetType());
        String url = urlData.getUrl();
        if (!post && query.length() > 0) {
            // GET appends the query, using & when the URL already has one: /list?x=1 becomes
            // /list?x=1&a=1&b=.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        if (post) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            OutputStream out = conn.getOutputStream();
            // The form body has to be written before getResponseCode, which completes the request.
            out.write(query.toString().getBytes("UTF-8"));
            out.close();
        }
        // Status 400 and above puts its body on the error stream, so error replies are still read
        // and parsed for their code and message.
        InputStream in = conn.getResponseCode() >= 400 ? conn.getErrorStream() : conn.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        conn.disconnect();
        String body = bytes.toString("UTF-8");
        LogUtils.logd(TAG, url + " >>> " + body);
        return body;
    }
}
