/*
 * First step of password recovery. As the user types a valid phone number, a graphic captcha is
 * fetched into ivCode. Tapping the captcha fetches a new one. The next button checks the phone and
 * the typed code, locks itself and shows progress, then asks the presenter to start SMS recovery.
 * On success it moves on to SMSActivity with the phone and the "findPassword" flag. On failure it
 * shows the error, unlocks the button and fetches a fresh captcha.
 */
package com.qualatra.aero.driver.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.utils.RegexUtils;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.login.FindPasswordBySmsPresenterImpl;

/**
 * Module Desc: 找回密码Activity
 */
public class FindPwdActivity extends AppBaseActivity implements View.OnClickListener,
        FindPasswordBySmsPresenterImpl.FindPasswordBySmsCallBack{
    private static final String TAG = FindPwdActivity.class.getSimpleName();
    private EditText etPhone;
    private EditText etCode;
    private ImageView ivCode;
    private ImageView ivArrow;
    private Button btnNext;
    private ProgressBar progressBar;

    private String phone;
    private String code;
    private BasePresenter.FindPasswordBySmsPresenter findPasswordBySmsPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_find_pwd);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        btnNext = (Button) findViewById(R.id.btn_next);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        btnNext.setOnClickListener(this);
        ivCode.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // The activity is both context and callback, so findPasswordBySmsSuccess/Fail below
        // receive the result of findPasswordBySms.
        findPasswordBySmsPresenter = new FindPasswordBySmsPresenterImpl(this,this);
        //TextWatcher监听
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept in step with every edit, so a captcha tap uses the latest text. phone stays
                // null until the field is first edited, and a tap before that passes null.
                phone = s.toString();
                LogUtils.logd(TAG,"phone = ["+phone+"]");
                // Only exactly 11 characters are checked. "13812345678" matches ^1[34578]\d{9}$ (a
                // 1, then 3, then nine digits) and fetches a captcha. "12812345678" fails on its
                // second digit and gets a toast. Shorter or longer input does nothing.
                if (phone.length() == 11) {
                    String telRegex = "^1[34578]\\d{9}$";
                    if (phone.matches(telRegex)) {
                        //获取图形验证码
                        HttpApi.getCaptcha("findPassword",phone, ivCode);
                    } else {
                        ToastUtils.getToast(getApplicationContext(),"手机号格式不正确");
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.iv_code:
                HttpApi.getCaptcha("findPassword",phone, ivCode);
                break;
            case R.id.btn_next:
                phone = etPhone.getText().toString().trim();
                code = etCode.getText().toString().trim();
                // On this path phone is re-read and trimmed from the field. The request is only
                // sent if RegexUtils.isPhone accepts it and the captcha field is non-empty.
                if (RegexUtils.isPhone(getApplicationContext(),phone)) {
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(getApplicationContext(),"请输入图形验证码");
                        return;
                    }
                    // Blocks repeat submits while the request runs. Only the fail callback unlocks
                    // it; on success the activity finishes.
                    btnNext.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);

                    findPasswordBySmsPresenter.findPasswordBySms(phone,code);
                }
                break;
        }
    }

    @Override
    public void findPasswordBySmsSuccess(ApiResponse apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName());

        // phone here is the trimmed value stored when next was tapped.
        Intent intent = new Intent(FindPwdActivity.this, SMSActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("flag","findPassword");
        startActivity(intent);
        finish();
    }

    @Override
    public void findPasswordBySmsFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);

        ToastUtils.showToast(getApplicationContext(),errorMessage);

        // Unlocks the form and requests a new captcha image so the user can retry with a fresh
        // one.
        btnNext.setEnabled(true);
        progressBar.setVisibility(View.GONE);

        //刷新图形验证码
        HttpApi.getCaptcha("findPassword",phone, ivCode);
    }
}
