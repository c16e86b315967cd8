/*
 * Opens the annual operating-permit review submission screen by hosting its fragment and handing
 * on the launching intent's extras, including the token.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 营运证年审二级界面
 */
public class OperationAddActivity extends TitlebarActivity {
    private OperationAddFragment mOperationAddFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so recreation with saved state does not add another fragment
        // here.
        if(savedInstanceState == null) {
            mOperationAddFragment = new OperationAddFragment();
            showFragment(mOperationAddFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
