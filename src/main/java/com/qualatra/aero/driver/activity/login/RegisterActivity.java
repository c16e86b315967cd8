/*
 * Collects registration details (phone, name, password twice and an image captcha) and checks them
 * in stages before handing off to SMSActivity. Typing an 11-character phone fetches a captcha into
 * ivCode. A Next tap first validates locally, then calls the mobile-check presenter. Result 1007
 * leads to the captcha-check presenter, whose success passes name, phone and password on. Result
 * 1006 offers a dialog, and confirming it posts the phone over EventBus for the quick-login
 * screen. The phone, name, pwd and code fields carry the tapped values across these asynchronous
 * callbacks.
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
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.mycenter.TermActivity;
import com.qualatra.aero.driver.eventmsg.LoginMsgEvent;
import com.qualatra.aero.driver.utils.RegexUtils;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.login.CheckCaptchaPresenterImpl;
import com.qualatra.aero.mvp.presenter.login.CheckMobilePresenterImpl;

import java.io.UnsupportedEncodingException;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends AppBaseActivity implements View.OnClickListener, CheckMobilePresenterImpl.CheckMobileCallBack, CheckCaptchaPresenterImpl.CheckCaptchaCallBack {
    private static final String TAG = RegisterActivity.class.getSimpleName();

    private EditText etPhone;
    private EditText etName;
    private EditText etPwd;
    private EditText etConfirm;
    private EditText etCode;
    private ImageView ivCode, ivArrow;
    private Button btnNext;
    private ProgressBar progressBar;

    /**
     * Updated by the text watcher on every edit, untrimmed, and again, trimmed, on each Next tap.
     */
    private String phone;
    private String name;
    private String pwd;
    private String code;
    private BasePresenter.CheckMobilePresenter checkMobilePresenter;
    private BasePresenter.CheckCaptchaPresenter checkCaptchaPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etPhone = (EditText) findViewById(R.id.et_phone);
        etName = (EditText) findViewById(R.id.et_name);
        etPwd = (EditText) findViewById(R.id.et_password);
        etConfirm = (EditText) findViewById(R.id.et_confirm);
        etCode = (EditText) findViewById(R.id.et_code);
        ivCode = (ImageView) findViewById(R.id.iv_code);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        btnNext = (Button) findViewById(R.id.btn_next);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        View tv_term = findViewById(R.id.tv_term);
        btnNext.setOnClickListener(this);
        ivCode.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        tv_term.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // loadData reads etPhone, so initViews must have run before it.
        checkMobilePresenter = new CheckMobilePresenterImpl(this, this);
        checkCaptchaPresenter = new CheckCaptchaPresenterImpl(this, this);
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phone = s.toString();
                LogUtils.logd(TAG, "phone = [" + phone + "]");
                // Nothing happens until the text is exactly 11 characters long. For example,
                // "13812345678" matches the pattern and fetches a captcha, "12812345678" fails at
                // the second digit and shows a toast, and a 10- or 12-character value is ignored.
                if (phone.length() == 11) {
                    String telRegex = "^1[34578]\\d{9}$";// 验证手机号
                    boolean flag = phone.matches(telRegex);
                    if (flag) {
                        // ivCode is passed as the target for the captcha request.
                        HttpApi.getCaptcha("register", phone, ivCode);
                    } else {
                        ToastUtils.getToast(getApplicationContext(), "手机号格式不正确");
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
            case R.id.tv_term:
                Intent intent = new Intent(getApplicationContext(), TermActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_code:
                // The refresh uses the last text seen by the watcher, so it works for any
                // non-empty input, even one that never passed the 11-digit pattern.
                if (!TextUtils.isEmpty(phone)) {
                    HttpApi.getCaptcha("register", phone, ivCode);
                } else {
                    ToastUtils.showToast(getApplicationContext(), "请输入手机号");
                }
                break;
            case R.id.btn_next:
                phone = etPhone.getText().toString().trim();
                name = etName.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                code = etCode.getText().toString().trim();
                String confirm = etConfirm.getText().toString().trim();
                // The checks short-circuit in this order: name accepted by
                // RegexUtils.isUsernameEmpty, name length in GBK, phone, password, confirm
                // present, confirm equal, and captcha present. Each failure shows at most one
                // message.
                if (RegexUtils.isUsernameEmpty(getApplicationContext(), name)) {//验证用户名是否合法
                    try {
                        // In GBK a Chinese character takes 2 bytes and an ASCII character 1 byte.
                        // So 7 Chinese characters (14 bytes) pass, 8 (16 bytes) fail, and "AB"
                        // plus 6 Chinese characters (14 bytes) pass.
                        if (name.getBytes("gbk").length > 14) {
                            ToastUtils.getToast(getApplicationContext(), "姓名为最长7个汉字，或14个字节");
                        } else if (RegexUtils.isPhone(getApplicationContext(), phone) && (RegexUtils.isPwd(getApplicationContext(), pwd))) {
                            if (TextUtils.isEmpty(confirm)) {
                                ToastUtils.getToast(getApplicationContext(), "确认密码不能为空");
                            } else if (!confirm.equals(pwd)) {
                                ToastUtils.getToast(getApplicationContext(), "新密码与确认密码输入不一致");
                            } else if (TextUtils.isEmpty(code)) {
                                ToastUtils.showToast(getApplicationContext(), "请输入图形验证码");
                            } else {
                                // From here the button is re-enabled only by onCancel,
                                // checkCaptchaFail or a check answer other than 1006/1007.
                                btnNext.setEnabled(false);
                                progressBar.setVisibility(View.VISIBLE);
                                checkMobilePresenter.checkMobile(phone);
                            }
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void checkMobileResult(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        // With 1006 the user is offered quick login instead. With 1007 the flow continues to the
        // captcha check using the values captured on the tap. Any other code is shown and the
        // user can try again.
        if (resultCode == 1006) {
            showDialog("该手机已被注册，您可以手机快捷登录！", true);
        } else if (resultCode == 1007) {
            checkCaptchaPresenter.checkCaptcha(code, phone, "register");
        } else {
            ToastUtils.showToast(getApplicationContext(), message);
            btnNext.setEnabled(true);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void checkCaptchaSuccess() {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Name, phone and password come from the fields captured on the Next tap, and "register"
        // tells SMSActivity which flow it serves. This activity finishes, so Back skips the form.
        Intent intent = new Intent(this, SMSActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("phone", phone);
        intent.putExtra("password", pwd);
        intent.putExtra("flag", "register");
        startActivity(intent);
        finish();
    }

    @Override
    public void checkCaptchaFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        btnNext.setEnabled(true);
        progressBar.setVisibility(View.GONE);
        // A rejected code means the current image is spent, so a new captcha is fetched for the
        // same phone.
        HttpApi.getCaptcha("register", phone, ivCode);
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        // QuickLoginFragment subscribes to this event. When it is registered, it fills and locks
        // its phone field with this number before this activity finishes.
        EventBus.getDefault().post(new LoginMsgEvent(phone));
        finish();
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // Restores the controls that the Next tap disabled, so the user can edit the form and try
        // again.
        btnNext.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }
}
