package com.qualatra.aero.driver.activity.common;

import android.os.Bundle;

/**
 * 新窗口打开页面：extras url、title 作为 WebviewFragment 的参数；页面的 setResult 设置本界面的结果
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
