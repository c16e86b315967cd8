/*
 * Turns the outcome of one page call into a JSON result and passes it to hybrid.callback in the
 * page, keyed by that call's callbackId. Every reply goes through agent.invokeJsScript, so it is
 * dropped while the agent has no attached view.
 */
package com.welvivik.hybrid;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一次页面调用的结果交回页面：调用 hybrid.callback(callbackId, result)，
 * result 为 {"success":true,"data":{..}} 或 {"success":false,"code":..,"message":".."}；
 * 页面调用时没有给回调（callbackId 为空）则不回复
 */
public class XJsCallback {
    private final SimpleInjectJsMobileAgent agent;
    private final String callbackId;

    XJsCallback(SimpleInjectJsMobileAgent agent, String callbackId) {
        this.agent = agent;
        this.callbackId = callbackId;
    }

    public void success(JSONObject data) {
        try {
            // A JSONException is only printed, in which case the page's callback never fires.
            answer(new JSONObject().put("success", true).put("data", data));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void failure(int code, String message) {
        try {
            answer(new JSONObject().put("success", false).put("code", code).put("message", message));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void answer(JSONObject result) {
        if (!TextUtils.isEmpty(callbackId)) {
            // For example, this produces
            // hybrid.callback("cb1",{"success":false,"code":404,"message":...}); with the result
            // inserted as JSON text.
            agent.invokeJsScript("hybrid.callback(" + JSONObject.quote(callbackId) + "," + result + ");");
        }
    }
}
