package com.qualatra.aero.driver.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;

/**
 * 用户服务条款.
 */
public class TermActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_term);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
