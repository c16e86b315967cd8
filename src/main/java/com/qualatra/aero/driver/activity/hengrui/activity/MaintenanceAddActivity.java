/*
 * Hosts the maintenance submit screen: on first creation it shows a MaintenanceAddFragment and
 * hands it this activity's Intent extras, token included, as arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;

import com.qualatra.aero.driver.activity.hengrui.TitlebarActivity;

    public class MaintenanceAddActivity extends TitlebarActivity {

        private MaintenanceAddFragment mMaintenanceAddFragment;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            if (savedInstanceState == null) {
                mMaintenanceAddFragment = new MaintenanceAddFragment();
                showFragment(mMaintenanceAddFragment, false, getIntent()==null ? null : getIntent().getExtras());
            }
        }
}
