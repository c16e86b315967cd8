/*
 * Hosts the driving-licence list: on first creation it shows a DrivingLicenseFragment, handing it
 * this activity's Intent extras, including the token, as arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class DrivingLicenseActivity extends TitlebarActivity {

    private DrivingLicenseFragment mDrivingLicenseFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mDrivingLicenseFragment = new DrivingLicenseFragment();
            showFragment(mDrivingLicenseFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }

}
