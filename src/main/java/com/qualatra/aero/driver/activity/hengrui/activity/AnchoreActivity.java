/*
 * Shows the service-menu screen: sets the title bar text and, on first creation only, adds an
 * AnchoreFragment; after recreation the restored fragment is kept instead.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class AnchoreActivity extends TitlebarActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBarView().setTitle("挂靠服务");
        if (savedInstanceState == null) {
            AnchoreFragment anchoreFragment = new AnchoreFragment();
            showFragment(anchoreFragment, false);
        }
    }
}
