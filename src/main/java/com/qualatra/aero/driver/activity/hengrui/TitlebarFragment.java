package com.qualatra.aero.driver.activity.hengrui;

/**
 * 衡睿各页面的 Fragment：标题栏为宿主的标题栏（同 common.TitlebarFragment）
 */
public class TitlebarFragment extends com.qualatra.aero.driver.activity.common.TitlebarFragment {
}
