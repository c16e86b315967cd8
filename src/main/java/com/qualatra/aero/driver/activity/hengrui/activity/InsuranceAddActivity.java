/*
 * Hosts the insurance submit form: on first creation it shows an InsuranceAddFragment, passing the
 * Intent extras that carry the token as its arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class InsuranceAddActivity extends TitlebarActivity {

    private InsuranceAddFragment mInsuranceAddFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mInsuranceAddFragment = new InsuranceAddFragment();
            showFragment(mInsuranceAddFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }
}
