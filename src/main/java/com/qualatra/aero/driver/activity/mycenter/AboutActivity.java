/*
 * Shows an About screen: it fills a version label from the app's version name, closes on the back
 * arrow, and opens TermActivity from the terms label. It keeps no state of its own, and the
 * initVariables and loadData hooks do nothing.
 */
package com.qualatra.aero.driver.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.utils.Utils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;

public class AboutActivity extends AppBaseActivity{

    private static final String TAG = "AboutActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView)findViewById(R.id.iv_arrow);
        TextView tvVersion = (TextView)findViewById(R.id.tv_version);
        TextView tv_term = (TextView)findViewById(R.id.tv_term);

        // The label gets a "V" prefix, so a version name of 1.2.0 shows as V1.2.0.
        String version = Utils.getVersionName(this);
        tvVersion.setText("V" + version);

        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tv_term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the terms screen on top of this one; the Intent only needs a context to
                // resolve the target class, so the application context serves.
                startActivity(new Intent(getApplicationContext(), TermActivity.class));
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
