package com.welvivik.foundation.eventbus;

/**
 * 通过 EventBusManager 发送的事件的基类
 */
public class EventBusEvent {
}
