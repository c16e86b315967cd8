/*
 * Test menu screen where each of eight buttons opens TestWebActivity with an Intent extra "type"
 * naming one web test page. The type strings are the same keys that TestWebFragment.getUrl maps to
 * local asset URLs. onCreate registers the activity itself as the shared click listener, and
 * onClick picks the string from the clicked view's id.
 */
package com.qualatra.aero.driver.test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.common.TitlebarActivity;

public class MainActivity extends TitlebarActivity implements
        View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_main);

        // All eight buttons share this one listener, so onClick has to branch on the view id.
        findViewById(R.id.view_gps).setOnClickListener(this);
        findViewById(R.id.open_gps).setOnClickListener(this);
        findViewById(R.id.open_camera).setOnClickListener(this);
        findViewById(R.id.view_pics).setOnClickListener(this);
        findViewById(R.id.get_token).setOnClickListener(this);
        findViewById(R.id.sign_in).setOnClickListener(this);
        findViewById(R.id.attendance_list).setOnClickListener(this);
        findViewById(R.id.attendance_entry).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent is built before the branch, so a click from an id not listed still starts
        // TestWebActivity, just without a "type" extra.
        Intent intent = new Intent(MainActivity.this, TestWebActivity.class);
        if (id == R.id.view_gps) {
            intent.putExtra("type", "isGPSEnable");
        } else if (id == R.id.open_gps) {
            intent.putExtra("type", "showGpsSettings");
        } else if (id == R.id.open_camera) {
            intent.putExtra("type", "openCamera");
        } else if (id == R.id.view_pics) {
            intent.putExtra("type", "showImageViewer");
        } else if (id == R.id.get_token) {
            intent.putExtra("type", "getToken");
        } else if (id == R.id.sign_in) {
            intent.putExtra("type", "signin");
        }else if (id == R.id.attendance_list) {
            intent.putExtra("type", "attendance_list");
        }else if (id == R.id.attendance_entry) {
            intent.putExtra("type", "attendance_entry");
        }
        startActivity(intent);
    }
}
