/*
 * Drives the SMS-code step for both new-account registration and password recovery, with the mode
 * picked by the "flag" extra read in initVariables. loadData sets the screen text for that mode
 * and builds the three presenters, which then report back to this activity through their callback
 * methods. Tapping btnSend asks for a code, and tapping btnRegister submits the code. In register
 * mode a success stores the returned UserInfo, fetches the member profile with its token and opens
 * MainActivity. In find-password mode a success hands the phone and code to ResetPwdActivity.
 */
package com.qualatra.aero.driver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.utils.TimeCount;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.GetUserInfoPresenterImpl;
import com.qualatra.aero.mvp.presenter.login.RegisterPresenterImpl;
import com.qualatra.aero.mvp.presenter.login.SendSmsPresenterImpl;
import com.qualatra.aero.mvp.presenter.login.ValidateFindPasswordSmsPresenterImpl;

/**
 * @description: 短信验证码界面
 */
public class SMSActivity extends AppBaseActivity implements View.OnClickListener, RegisterPresenterImpl.RegisterCallBack, SendSmsPresenterImpl.SendSmsCallBack, ValidateFindPasswordSmsPresenterImpl.ValidateFindPasswordSmsCallBack {
    private static final String TAG = SMSActivity.class.getSimpleName();
    private TextView tvMessage, tvPhone, tvTitle;
	private EditText etSms;
	private ImageView ivArrow;
    private Button btnRegister, btnSend;
    private ProgressBar progressBar;
    private BasePresenter.RegisterPresenter registerPresenter;
    private BasePresenter.SendSmsPresenter sendSmsPresenter;
    private BasePresenter.ValidateFindPasswordSmsPresenter validateFindPasswordSmsPresenter;
    private String name, phone, smsCode, password;
    /**
     * Compared with "findPassword" and "register" throughout; any other value leaves the title
     * texts unset and makes the resend and submit branches call no presenter.
     */
    private String flag;//来源标志：findPassword 或 register

	/**
	 * setContentView runs before super.onCreate, so the layout is already inflated by the time the
	 * base class's onCreate runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sms);
		super.onCreate(savedInstanceState);
	}


    @Override
    protected void initVariables() {
        // Each getStringExtra yields null when the caller did not put that extra; name and
        // password are only used by the register path.
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        phone = intent.getStringExtra("phone");
        password = intent.getStringExtra("password");
        flag = intent.getStringExtra("flag");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvMessage = (TextView) findViewById(R.id.tv_message);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        etSms = (EditText) findViewById(R.id.et_sms);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        btnRegister = (Button) findViewById(R.id.btn_register);
        btnSend = (Button) findViewById(R.id.btn_send);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        btnRegister.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
    }


    @Override
    protected void loadData() {
        // The string is the receiver of equals, so a null flag simply matches no branch instead of
        // throwing.
        if ("findPassword".equals(flag)) {
            tvTitle.setText("忘记密码");
            tvMessage.setText("已发送短信验证码到");
            tvPhone.setText("+86 " + phone);
            btnRegister.setText("下一步");

            //开始倒计时
            TimeCount time = new TimeCount(60 * 1000, 1000, btnSend);
            // Only the find-password branch starts a countdown at load, with 60 * 1000 = 60000 and
            // 1000 passed alongside btnSend; in register mode a countdown starts only when the
            // user taps btnSend.
            time.start();
        } else if ("register".equals(flag)) {
            tvTitle.setText("注册");
            tvMessage.setText("请完成身份验证");
            tvPhone.setText("+86 " + phone);
            btnRegister.setText("注册");
        }

        //发送短信验证码
        sendSmsPresenter = new SendSmsPresenterImpl(this, this);
        //注册的Presenter
        registerPresenter = new RegisterPresenterImpl(this, this);
        // All presenters get this activity as both context and callback; onClick assumes loadData
        // has already assigned them.
        validateFindPasswordSmsPresenter = new ValidateFindPasswordSmsPresenterImpl(this, this);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_arrow:
			finish();
			break;

		case R.id.btn_send://重新发送验证码
            tvMessage.setText("已发送短信验证码到");
            // A resend happens only while btnSend is enabled, so repeated taps are ignored
            // whenever the button is disabled.
            if (btnSend.isEnabled()) {
                //开始倒计时
                TimeCount time = new TimeCount(60 * 1000, 1000, btnSend);
                time.start();

                if ("findPassword".equals(flag)) {//忘记密码
                    // The second argument tells the server which kind of code to send:
                    // "findPassword" for recovery, "resentRegister" for a registration resend.
                    sendSmsPresenter.sendSms(phone, "findPassword");
                } else if ("register".equals(flag)) {
                    sendSmsPresenter.sendSms(phone, "resentRegister");
                }
            }
			break;

		case R.id.btn_register://注册
            // Kept in a field because validateFindPasswordSmsSuccess forwards this same value as
            // "verifyCode".
            smsCode = etSms.getText().toString().trim();
            SharedPreferences pref = getSharedPreferences("token", Context.MODE_PRIVATE);
            // An empty string is sent to register when no push token has been cached under
            // "token".
            String pushToken = pref.getString("token", "");
            LogUtils.logd(TAG, LogUtils.getThreadName() + "pushToken:" + pushToken);

            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.showToast(getApplicationContext(), "请输入短信验证码");
                return;
            }
            // The spinner shows and the button stays disabled until a fail callback restores them,
            // which blocks duplicate submissions while a request is pending.
            progressBar.setVisibility(View.VISIBLE);
            btnRegister.setEnabled(false);

            if ("findPassword".equals(flag)) {//忘记密码
                validateFindPasswordSmsPresenter.validateFindPasswordSms(phone, smsCode);
            } else if ("register".equals(flag)) {//注册
                registerPresenter.register(name, phone, password, smsCode, pushToken);
            }
			break;

		default:
			break;
		}
	}

    @Override
    public void sendSmsSuccess(ApiResponse apiResponse) {
    }

    @Override
    public void sendSmsFail(int resultCode, String errorMessage) {
        ToastUtils.getToast(getApplication(), errorMessage);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
    }

    @Override
    public void registerSuccess(UserInfo userInfo) {
        // Registration is chained into a login: the returned UserInfo is completed locally,
        // cached, and its token is then used to load the profile before leaving this screen.
        ToastUtils.showToast(getApplicationContext(), "恭喜您注册成功，快去完善资料吧！");
        LogUtils.logd(TAG, LogUtils.getThreadName());

        //自动登录
        userInfo.setPhone(phone);
        userInfo.setPassword(password);
        userInfo.setIsAuto("true");
        // Caches the user under the phone number with isAuto "true", together with the password
        // entered on the previous screen.
        myApplication.setUserInfo(phone, userInfo);
        //3.使用token请求会员信息
        BasePresenter.GetUserInfoPresenter getUserInfoPresenter = new GetUserInfoPresenterImpl(this, new GetUserInfoPresenterImpl.GetUserInfoCallBack() {
            @Override
            public void getUserInfoSuccess(UserInfoBean userInfoBean) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfoBean:" + userInfoBean);
                myApplication.setUserInfoBean(userInfoBean.getPhone(), userInfoBean);
                Intent intent = new Intent(SMSActivity.this, MainActivity.class);//注册完去首页
                startActivity(intent);
                finish();
            }

            @Override
            public void getUserInfoFail(int resultCode, String message) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
                ToastUtils.getToast(getApplicationContext(), message);
                // The spinner stays visible from the register request through this second request,
                // so only a failure here hides it again.
                progressBar.setVisibility(View.GONE);
                btnRegister.setEnabled(true);
            }
        });

        // Runs after the listener is built, so whichever of its two methods gets called is already
        // in place.
        getUserInfoPresenter.getUserInfo(userInfo.getToken());
    }

    @Override
    public void registerFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.showToast(getApplicationContext(), message);
        progressBar.setVisibility(View.GONE);
        btnRegister.setEnabled(true);
    }

    @Override
    public void validateFindPasswordSmsSuccess(ApiResponse apiResponse) {
        // ResetPwdActivity receives the phone and the code the server just accepted, and this
        // screen finishes so that Back does not return to it.
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("verifyCode", smsCode);
        startActivity(intent);
        finish();
    }

    @Override
    public void validateFindPasswordSmsFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        progressBar.setVisibility(View.GONE);
        btnRegister.setEnabled(true);
    }
}
