/*
 * Receives umengEvent calls; a missing eventId or label arrives as an empty string.
 */
package com.welvivik.hybrid.actionhandler;

/**
 * 页面的 umengEvent：上报友盟自定义事件
 */
public interface UmengEventHandler {
    void onUmengEvent(String eventId, String label);
}
