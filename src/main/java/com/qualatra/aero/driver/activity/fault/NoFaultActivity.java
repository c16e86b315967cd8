package com.qualatra.aero.driver.activity.fault;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;

/**
 * 体检无故障：显示服务端返回的消息（extra "msg"）.
 */
public class NoFaultActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_no_fault);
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
        TextView tv_msg = (TextView) findViewById(R.id.tv_msg);
        tv_msg.setText(getIntent().getStringExtra("msg"));
    }

    @Override
    protected void loadData() {

    }
}
