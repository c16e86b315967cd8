/*
 * Forwards a custom event id, with its context, to the Umeng MobclickAgent analytics library.
 */
package com.welvivik.foundation.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟统计：页面通过 mobileAgent 上报的自定义事件
 */
public class UmengAgent {
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
