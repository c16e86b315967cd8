package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class FillActivity extends TitlebarActivity {

    private FillFragment mInsuranceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mInsuranceFragment = new FillFragment();
            // Extras become the fragment's arguments, supplying its token; only done on a fresh
            // start.
            showFragment(mInsuranceFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }
}
