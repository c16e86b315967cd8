/*
 * Thin static wrapper over greenrobot EventBus's default bus. Subscribers registered here receive
 * events posted here until they unregister.
 */
package com.welvivik.foundation.eventbus;

import org.greenrobot.eventbus.EventBus;

/**
 * 页面之间的事件：使用 EventBus 默认的总线
 */
public class EventBusManager {
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
