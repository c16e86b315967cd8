/*
 * Hosts the insurance list: on first creation it shows an InsuranceFragment and forwards this
 * activity's Intent extras, including the token, as its arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class InsuranceActivity extends TitlebarActivity {

    private InsuranceFragment mInsuranceFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mInsuranceFragment = new InsuranceFragment();
            showFragment(mInsuranceFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }
}
