/*
 * Displays a static authentication message layout whose only behavior is a back arrow that
 * finishes the activity; it keeps no state and loads no data.
 */
package com.qualatra.aero.driver.activity.mycenter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;

public class AuthenticationMsgActivity extends AppBaseActivity{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_authentication_msg);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView)findViewById(R.id.iv_arrow);

        // Apart from the system back key this is the only way out, and no result is set for the
        // caller.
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
