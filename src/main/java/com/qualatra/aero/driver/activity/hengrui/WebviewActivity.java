package com.qualatra.aero.driver.activity.hengrui;

import android.os.Bundle;

/**
 * 衡睿页面的新窗口：extras url、title 作为 WebviewFragment 的参数
 */
public class WebviewActivity extends TitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            showFragment(new WebviewFragment(), false, getIntent().getExtras());
        }
    }
}
