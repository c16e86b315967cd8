/*
 * Hosts the plate and certificate replacement list: on first creation it shows a FillFragment,
 * passing this activity's Intent extras, token included, as its arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class FillActivity extends TitlebarActivity {

    private FillFragment mFillFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mFillFragment = new FillFragment();
            showFragment(mFillFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }
}
