package com.welvivik.hybrid.actionhandler;

/**
 * 页面的 setResult：resultParams 为页面给出的 JSON 文本，如 {"code":1}
 */
public interface SetResultActionHandler {
    void onActionSetResult(String resultParams);
}
