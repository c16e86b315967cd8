package com.welvivik.hybrid.actionhandler;

/**
 * 页面的 openNewWindow：在新窗口打开 url（绝对地址），title 为新窗口标题，tag 在新窗口返回时交回页面
 */
public interface OpenNewWindowActionHandler {
    void onOpenNewWindow(String url, String title, String tag);
}
