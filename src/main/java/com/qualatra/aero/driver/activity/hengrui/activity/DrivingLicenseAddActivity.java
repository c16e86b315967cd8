/*
 * Hosts the driving-licence submit form: on first creation it shows a DrivingLicenseAddFragment
 * with the Intent extras, which carry the token, as its arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class DrivingLicenseAddActivity extends TitlebarActivity {

    private DrivingLicenseAddFragment mDrivingLicenseAddFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mDrivingLicenseAddFragment = new DrivingLicenseAddFragment();
            showFragment(mDrivingLicenseAddFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }


}
