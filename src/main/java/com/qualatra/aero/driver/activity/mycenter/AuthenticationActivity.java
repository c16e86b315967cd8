/*
 * Acts as a menu for the authentication section: the back arrow closes it, one label opens
 * TruckInfoActivity and another opens AuthenticationMsgActivity. Each screen is started with a
 * bare Intent, so no data passes between them. The activity holds no fields, and initVariables and
 * loadData do nothing.
 */
package com.qualatra.aero.driver.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.mycenter.truck.TruckInfoActivity;

public class AuthenticationActivity extends AppBaseActivity{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The views are looked up as locals because they are needed here only to attach click
        // listeners.
        ImageView iv_arrow = (ImageView)findViewById(R.id.iv_arrow);
        TextView tv_huo = (TextView)findViewById(R.id.tv_huo);
        TextView tv_message = (TextView)findViewById(R.id.tv_message);

        // Finishing pops this screen and returns to whichever one started it.
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_huo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TruckInfoActivity.class);
                startActivity(intent);
            }
        });
        tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AuthenticationMsgActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData() {

    }
}
