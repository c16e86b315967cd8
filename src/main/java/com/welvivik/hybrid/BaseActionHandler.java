package com.welvivik.hybrid;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import org.json.JSONObject;

/**
 * 页面通过 mobileAgent 调用的一个原生操作，按 actionName 分发
 */
public abstract class BaseActionHandler {
    final String actionName;

    public BaseActionHandler(String actionName) {
        this.actionName = actionName;
    }

    /**
     * @param name      操作名
     * @param paras     页面给出的参数，可能为空
     * @param callback  结果通过它交回页面
     * @param namespace 页面调用时给出的命名空间
     */
    protected abstract void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable XJsCallback callback, @NonNull String namespace);
}
