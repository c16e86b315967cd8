package com.welvivik.hybrid.actionhandler;

import org.json.JSONArray;

/**
 * mobileAgent.callWindowFun 的结果：result 为页面方法的返回值（第 0 项），
 * callBackCode 为 -1 表示页面没有该方法
 */
public interface CallWindowFunCallbacActionHandler {
    void onCallWindowFunCallback(JSONArray result, String funName, String requestCode, int callBackCode);
}
