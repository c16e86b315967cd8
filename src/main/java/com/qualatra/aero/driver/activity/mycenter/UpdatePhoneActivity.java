/*
 * Runs a two-step phone change with one activity in two modes chosen by the "flag" extra. Without
 * "bind", the user proves they own the current phone: send requests a "changeBind" code, and next
 * verifies it. On success the activity restarts itself with flag "bind" and passes the old number
 * and code along. In bind mode, send first checks the new number and requests a "bind" code only
 * on result 1007, and next submits the new and old numbers with both codes. A successful bind
 * writes the new number into userInfo and userInfoBean, saves both and closes.
 */
package com.qualatra.aero.driver.activity.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.utils.RegexUtils;
import com.qualatra.aero.driver.utils.TimeCount;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.login.CheckMobilePresenterImpl;
import com.qualatra.aero.mvp.presenter.mycenter.ApplyBindMobilePresenterImpl;
import com.qualatra.aero.mvp.presenter.mycenter.BindMobilePresenterImpl;
import com.qualatra.aero.mvp.presenter.mycenter.CheckChangeBindMobilePresenterImpl;

public class UpdatePhoneActivity extends AppBaseActivity implements View.OnClickListener,
        ApplyBindMobilePresenterImpl.ApplyBindMobileCallBack,
        CheckChangeBindMobilePresenterImpl.CheckChangeBindMobileCallBack,
        CheckMobilePresenterImpl.CheckMobileCallBack,
        BindMobilePresenterImpl.BindMobileCallback{

    private static final String TAG = "UpdatePhoneActivity";
    private ImageView ivArrow;
    private Button btnNext;
    private Button btnSend;
    private TextView tvTitle;
    private EditText etPhone;
    private EditText etSms;
    /**
     * Only the exact value "bind" selects bind mode; any other value, including null, means change
     * mode.
     */
    private String flag;
    private ProgressBar progressBar;
    private BasePresenter.ApplyBindMobilePresenter applyBindMobilePresenter;
    private BasePresenter.CheckChangeBindMobilePresenter checkChangeBindMobilePresenter;
    /**
     * The number and code verified in change mode, carried here through the Intent and sent with
     * the bind request; both are null in change mode.
     */
    private String oldMobile;
    private String oldSmsCode;
    private BasePresenter.CheckMobilePresenter checkMobilePresenter;
    private BasePresenter.BindMobilePresenter bindMobilePresenter;
    /**
     * Read on each next click and kept for the success callbacks, which reuse them for the
     * follow-up Intent or the saved profile.
     */
    private String mobile;
    private String smsCode;
    /**
     * Read on the send click and kept in a field because checkMobileResult arrives later and
     * requests the code for this stored value, not the current text.
     */
    private String phone;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_udpate_phone);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        flag = intent.getStringExtra("flag");
        oldMobile = intent.getStringExtra("oldMobile");
        oldSmsCode = intent.getStringExtra("oldSmsCode");

        LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfo:" + userInfo);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfo:" + userInfo);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ivArrow = (ImageView)findViewById(R.id.iv_arrow);
        etPhone = (EditText)findViewById(R.id.et_phone);
        etSms = (EditText)findViewById(R.id.et_sms);
        btnNext = (Button)findViewById(R.id.btn_next);
        btnSend = (Button)findViewById(R.id.btn_send);
        progressBar = (ProgressBar)findViewById(R.id.progressBar);
        tvTitle = (TextView)this.findViewById(R.id.tv_title);

        btnNext.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // These two presenters are built in both modes; the check-mobile and bind presenters exist
        // only in bind mode, and onClick reaches them only when flag is "bind".
        applyBindMobilePresenter = new ApplyBindMobilePresenterImpl(this, this);
        checkChangeBindMobilePresenter = new CheckChangeBindMobilePresenterImpl(this, this);
        if("bind".equals(flag)){
            tvTitle.setText("绑定新手机");
            etPhone.setHint("要绑定的新手机");
            btnNext.setText("绑定");
            checkMobilePresenter = new CheckMobilePresenterImpl(this, this);
            bindMobilePresenter = new BindMobilePresenterImpl(this, this);
        }
    }

    /**
     * Returns true only when RegexUtils accepts the number, the number equals the one in userInfo
     * (change mode only), and the code is non-empty; in bind mode the number is not compared with
     * userInfo.
     */
    private boolean check(String mobile, String smsCode){
        boolean result = false;
        if(RegexUtils.isPhone(getApplicationContext(), mobile)){
            if(!"bind".equals(flag) && !mobile.equals(userInfo.getPhone())){
                ToastUtils.getToast(getApplicationContext(), "该手机与当前绑定的手机不符");

            }else if (TextUtils.isEmpty(smsCode)){
                ToastUtils.getToast(getApplicationContext(), "请输入短信验证码");
            }else{
                result = true;
            }

        }

        return result;
    }

    @Override
    public void onClick(View v) {
        if(v != null){
            switch (v.getId()){
                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_next:
                    mobile = etPhone.getText().toString().trim();
                    smsCode = etSms.getText().toString().trim();
                    if(check(mobile, smsCode)){
                        // The button stays disabled until a failure callback enables it again;
                        // success in either mode finishes the activity.
                        btnNext.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        if ("bind".equals(flag)) {
                            bindMobilePresenter.bindMobile(userInfo.getToken(), mobile, oldMobile, smsCode,
                                    oldSmsCode);

                        } else {
                            checkChangeBindMobilePresenter.checkChangeBindMobile(userInfo.getToken(),
                                    mobile, smsCode);
                        }
                    }
                    break;
                case R.id.btn_send:
                    phone = etPhone.getText().toString().trim();
                    if(RegexUtils.isPhone(getApplicationContext(), phone) && btnSend.isEnabled()){
                        if("bind".equals(flag)){
                            checkMobilePresenter.checkMobile(phone);
                        }else{
                            if(!phone.equals(userInfo.getPhone())){
                                ToastUtils.getToast(getApplicationContext(), "该手机与当前绑定的手机不符");
                            }else{
                                // The countdown runs 60 seconds in one-second steps on btnSend and
                                // starts before the code request, so it is already running
                                // whatever the request's outcome.
                                TimeCount time = new TimeCount(60000L, 1000L,  btnSend);
                                time.start();
                                applyBindMobilePresenter.applyBindMobile(userInfo.getToken(), phone, "changeBind");
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void applyBindMobileSuccess(ApiResponse apiResponse) {

    }

    @Override
    public void applyBindMobileFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode
        + ",message:" + errorMessage);
        ToastUtils.getToast(getApplicationContext(), errorMessage);
    }

    @Override
    public void checkChangeBindMobileSuccess(ApiResponse apiResponse) {
        // Old phone verified: reopen this screen in bind mode for the new phone
        Intent intent = new Intent(this, UpdatePhoneActivity.class);
        // Passing mobile and smsCode as oldMobile and oldSmsCode lets the bind step send the
        // previous phone's proof together with the new number.
        intent.putExtra("flag", "bind");
        intent.putExtra("oldMobile",mobile);
        intent.putExtra("oldSmsCode", smsCode);
        startActivity(intent);
        finish();
    }

    @Override
    public void checkChangeBindMobileFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode
                + ",message:" + errorMessage);
        ToastUtils.getToast(getApplicationContext(), errorMessage);
        btnNext.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void checkMobileResult(int resultCode, String message) {
        // Only two result codes act: 1006 shows a toast that the number is bound to another
        // account and sends no code, and 1007 starts the countdown and requests a "bind" code for
        // the stored phone; any other code does nothing.
        if(resultCode == 1006){
            ToastUtils.getToast(getApplicationContext(), "该手机已绑定其它账号，请先解绑");
        }

        if(resultCode == 1007){
            TimeCount time = new TimeCount(60000L, 1000L,  btnSend);
            time.start();
            applyBindMobilePresenter.applyBindMobile(userInfo.getToken(), phone, "bind");
        }
    }

    @Override
    public void bindMobileSuccess(ApiResponse apiResponse) {
        ToastUtils.getToast(getApplicationContext(), "绑定成功");
        // Both profile objects get the new number and are saved in the application keyed by it, so
        // lookups by the new phone find them; the isAuto flag is also set to "false".
        userInfoBean.setPhone(mobile);
        userInfo.setPhone(mobile);
        userInfo.setIsAuto("false");
        myApplication.setUserInfoBean(mobile, userInfoBean);
        myApplication.setUserInfo(mobile, userInfo);
        finish();
    }

    @Override
    public void bindMobileFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode
                + ",message:" + errorMessage);
        ToastUtils.getToast(getApplicationContext(), errorMessage);
        // Restores the form after a failed bind so the user can retry from the same screen.
        btnNext.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }
}
