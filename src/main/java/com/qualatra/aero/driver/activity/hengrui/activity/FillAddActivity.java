/*
 * Hosts the replacement submit form: on first creation it shows a FillAddFragment and hands it the
 * Intent extras, which carry the token, as arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

public class FillAddActivity extends TitlebarActivity {

    private FillAddFragment mFillAddFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            mFillAddFragment = new FillAddFragment();
            showFragment(mFillAddFragment, false, getIntent()==null ? null : getIntent().getExtras());
        }
    }
}
