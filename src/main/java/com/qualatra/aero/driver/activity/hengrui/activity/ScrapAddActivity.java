package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

/**
 * 车辆报废办理
 */
public class ScrapAddActivity extends TitlebarActivity {
    private ScrapAddFragment mInsuranceAddFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, so a recreated activity gets no second copy; the intent extras
        // carry "token" to the fragment.
        if(savedInstanceState == null) {
            mInsuranceAddFragment = new ScrapAddFragment();
            showFragment(mInsuranceAddFragment, false, getIntent() == null?null:getIntent().getExtras());
        }
    }
}
