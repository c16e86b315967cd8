/*
 * Opens the vehicle transfer-out list by hosting its list fragment and handing on the launching
 * intent's extras, or null when there is no intent.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 车辆转出
 */
public class RolloutActivity extends TitlebarActivity {
    private RolloutFragment mRolloutFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so recreation with saved state does not add another fragment
        // here.
        if(savedInstanceState == null) {
            mRolloutFragment = new RolloutFragment();
            showFragment(mRolloutFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
