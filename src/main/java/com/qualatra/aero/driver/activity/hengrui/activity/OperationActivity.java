/*
 * Opens the annual operating-permit review list by hosting its list fragment and handing on the
 * launching intent's extras, or null when there is no intent.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 营运证年审一级界面
 */
public class OperationActivity extends TitlebarActivity {
    private OperationFragment mOperationFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so a new fragment is not added again when the activity is
        // recreated with saved state.
        if(savedInstanceState == null) {
            mOperationFragment = new OperationFragment();
            showFragment(mOperationFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
