/*
 * Host activity that shows TestWebFragment and hands it the launching intent's extras as
 * arguments.
 */
package com.qualatra.aero.driver.test;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.common.TitlebarActivity;

/**
 * 测试页面：extras（type）作为 TestWebFragment 的参数
 */
public class TestWebActivity extends TitlebarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(new TestWebFragment(), false, getIntent().getExtras());
        }
    }
}
