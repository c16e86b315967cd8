/*
 * Opens the vehicle transfer-in screen by hosting a TransferFragment and handing on the launching
 * intent's extras, or null when there is no intent.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 车辆转入
 */
public class TransferActivity extends TitlebarActivity {
    private TransferFragment mTransferFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on a first start, so recreation with saved state does not add another fragment
        // here.
        if(savedInstanceState == null) {
            mTransferFragment = new TransferFragment();
            showFragment(mTransferFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
