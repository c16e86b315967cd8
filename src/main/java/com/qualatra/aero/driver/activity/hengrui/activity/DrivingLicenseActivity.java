package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class DrivingLicenseActivity extends TitlebarActivity {

    private DrivingLicenseFragment mInsuranceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            mInsuranceFragment = new DrivingLicenseFragment();
            // Extras, token included, become the fragment's arguments; a recreated activity keeps
            // its restored fragment instead.
            showFragment(mInsuranceFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }

}
