/*
 * Single-field screen where the driver types a plate number and saves it back to the caller. The
 * caller's "position" extra becomes the result code, and the trimmed text is returned in the
 * "data" extra, so one caller can tell several such inputs apart by result code.
 */
package com.qualatra.aero.driver.activity.mycenter.truck;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.aero.common.utils.ToastUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;

/**
 * 输入车牌号：结果码为 "position"，车牌号放在 "data" 中返回
 */
public class InputCarNumberActivity extends AppBaseActivity implements View.OnClickListener {

    private int position = -1;
    private EditText etContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already in place for anything the base
        // class runs during creation.
        setContentView(R.layout.activity_truck_inputinfo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // -1 when the caller passes no "position"; that equals Activity.RESULT_OK, so such a
        // result looks like a plain success.
        position = getIntent().getIntExtra("position", -1);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText("车牌号");
        ((TextView) findViewById(R.id.tv_name)).setText("车牌号");
        etContent = (EditText) findViewById(R.id.et_content);
        etContent.setHint("请输入车牌号");
        findViewById(R.id.iv_arrow).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.btn_save:
                String content = etContent.getText().toString().trim();
                // Input that is empty after trimming only shows a toast and keeps the screen open
                // with no result set.
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showToast(getApplicationContext(), "请输入车牌号");
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("data", content);
                    // The result code is the caller's position rather than RESULT_OK; for example,
                    // a launch with position 2 returns result code 2.
                    setResult(position, intent);
                    finish();
                }
                break;
        }
    }
}
