package com.qualatra.aero.driver.activity.hengrui;

/**
 * 衡睿各界面的宿主：标题栏下显示一个 Fragment（同 common.TitlebarActivity）
 */
public class TitlebarActivity extends com.qualatra.aero.driver.activity.common.TitlebarActivity {
}
