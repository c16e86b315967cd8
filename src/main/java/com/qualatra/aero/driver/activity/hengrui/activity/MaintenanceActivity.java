/*
 * Hosts the maintenance screen: on first creation it shows a MaintenanceFragment, passing the
 * Intent extras, which include the token, on as its arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class MaintenanceActivity extends TitlebarActivity {

    private MaintenanceFragment mMaintenanceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mMaintenanceFragment = new MaintenanceFragment();
            showFragment(mMaintenanceFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }
}
