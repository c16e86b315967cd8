/*
 * Sets a new password at the end of the reset flow, using the phone and SMS code passed in the
 * starting intent. The Confirm tap checks the password with RegexUtils.isPwd and against the
 * confirmation field, then sends phone, code and password to the reset presenter. Success starts
 * LoginActivity in a fresh task, and failure shows the message and re-enables the form.
 */
package com.qualatra.aero.driver.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.utils.RegexUtils;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.login.ResetPwdPresenterImpl;

public class ResetPwdActivity extends AppBaseActivity implements View.OnClickListener, ResetPwdPresenterImpl.ResetPwdCallBack {
    private static final String TAG = ResetPwdActivity.class.getSimpleName();

    private EditText etPwd;
    private EditText etConfirm;
    private ImageView ivArrow;

    private Button btnConfirm;

    private ProgressBar progressBar;

    private String phone;
    private String smsCode;
    private BasePresenter.ResetPwdPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_reset_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = this.getIntent();
        phone = intent.getStringExtra("phone");
        // getStringExtra returns null for a missing extra, and these values are sent to resetPwd
        // unchanged without being checked.
        smsCode = intent.getStringExtra("verifyCode");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etPwd = (EditText) findViewById(R.id.et_pwd);
        etConfirm = (EditText) findViewById(R.id.et_confirm);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnConfirm.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter = new ResetPwdPresenterImpl(this, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.btn_confirm:
                final String pwd = etPwd.getText().toString().trim();
                String confirm = etConfirm.getText().toString().trim();
                // Check order: password rule, confirm not empty, then confirm equals password.
                // Only when all three pass does the request go out.
                if (RegexUtils.isPwd(getApplicationContext(), pwd)) {
                    if (TextUtils.isEmpty(confirm)) {
                        ToastUtils.getToast(getApplicationContext(), "确认密码不能为空");
                    } else if (!confirm.equals(pwd)) {
                        ToastUtils.getToast(getApplicationContext(), "新密码与确认密码输入不一致");
                    } else {

                        // Disabling the button blocks a second request while one is pending. Only
                        // resetFail turns it back on.
                        btnConfirm.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        presenter.resetPwd(phone, smsCode, pwd);
                    }
                }
                break;
        }
    }

    @Override
    public void resetSuccess() {
        ToastUtils.showToast(getApplicationContext(), "恭喜您设置密码成功！");
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TASK only takes effect together with NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void resetFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.showToast(getApplicationContext(), message);
        progressBar.setVisibility(View.GONE);
        btnConfirm.setEnabled(true);
    }
}
