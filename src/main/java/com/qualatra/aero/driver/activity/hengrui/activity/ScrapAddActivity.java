/*
 * Opens the vehicle scrapping submission screen by hosting its fragment and handing on the
 * launching intent's extras, including the token.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 车辆报废办理
 */
public class ScrapAddActivity extends TitlebarActivity {
    private ScrapAddFragment mScrapAddFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so recreation with saved state does not add another fragment
        // here.
        if(savedInstanceState == null) {
            mScrapAddFragment = new ScrapAddFragment();
            showFragment(mScrapAddFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
