package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class MaintenanceActivity extends TitlebarActivity {

    private MaintenanceFragment mInsuranceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mInsuranceFragment = new MaintenanceFragment();
            // Extras become the fragment's arguments, carrying its token; skipped when recreation
            // restores the fragment.
            showFragment(mInsuranceFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }
}
