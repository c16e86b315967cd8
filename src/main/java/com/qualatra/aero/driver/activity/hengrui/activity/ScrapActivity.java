/*
 * Opens the vehicle scrapping list by hosting its list fragment and handing on the launching
 * intent's extras, or null when there is no intent.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 车辆报废
 */
public class ScrapActivity extends TitlebarActivity {
    private ScrapFragment mScrapFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so recreation with saved state does not add another fragment
        // here.
        if(savedInstanceState == null) {
            mScrapFragment = new ScrapFragment();
            showFragment(mScrapFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
