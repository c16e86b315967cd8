/*
 * Opens the vehicle transfer-out submission screen by hosting its fragment and handing on the
 * launching intent's extras, including the token.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 车辆转出办理
 */
public class RolloutAddActivity extends TitlebarActivity {
    private RolloutAddFragment mRolloutAddFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so recreation with saved state does not add another fragment
        // here.
        if(savedInstanceState == null) {
            mRolloutAddFragment = new RolloutAddFragment();
            showFragment(mRolloutAddFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
