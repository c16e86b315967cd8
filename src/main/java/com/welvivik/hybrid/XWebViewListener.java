/*
 * Base class whose hooks do nothing; subclasses override only the events they need.
 */
package com.welvivik.hybrid;

/**
 * XWebView 的页面事件：主页面加载失败、收到页面标题
 */
public class XWebViewListener {
    public void onReceiveError(int errorCode, String description, String failingUrl) {
    }

    public void onReceiveTitle(String title) {
    }
}
