/*
 * Opens the vehicle transfer-in submission screen by hosting a TransferAddFragment and handing on
 * the launching intent's extras.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 车辆转入办理
 */
public class TransferAddActivity extends TitlebarActivity {
    private TransferAddFragment mTransferAddFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so recreation with saved state does not add another fragment
        // here.
        if(savedInstanceState == null) {
            mTransferAddFragment = new TransferAddFragment();
            showFragment(mTransferAddFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
