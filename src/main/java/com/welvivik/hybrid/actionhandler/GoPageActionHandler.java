/*
 * Receives goPage calls; each argument value arrives already converted to a string.
 */
package com.welvivik.hybrid.actionhandler;

import java.util.HashMap;

/**
 * 页面的 goPage：按名称打开原生界面，arguments 为页面给出的参数
 */
public interface GoPageActionHandler {
    void onGoPage(String pageName, HashMap<String, String> arguments);
}
