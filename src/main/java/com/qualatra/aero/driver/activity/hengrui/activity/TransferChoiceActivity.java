/*
 * Hosts TransferChoiceFragment, handing it the launching intent's extras (such as "url" and
 * "title") as its arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class TransferChoiceActivity extends TitlebarActivity {
    private TransferChoiceFragment mTransferChoiceFragment;
    private TransferFragment mTransferFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Skipped when the activity is recreated from saved state, so the fragment is only built
        // on a fresh start.
        if(savedInstanceState == null) {

            mTransferChoiceFragment = new TransferChoiceFragment();
            showFragment(mTransferChoiceFragment, false, getIntent() == null ? null : getIntent().getExtras());
        }
    }
}
