/*
 * Phone-and-password login fragment hosted by an AppBaseActivity. A login click validates the
 * fields and calls LoginPresenter, with an image captcha added once the captcha box has been
 * revealed. The outcome comes back through loginSuccess or loginFail. On success the UserInfo is
 * cached and a chat account is exchanged. The profile is then fetched with the token, after which
 * MainActivity opens and the host activity finishes. On failure the form is reset and the captcha
 * box may be shown.
 */
package com.qualatra.aero.driver.activity.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.GetUserInfoPresenterImpl;
import com.qualatra.aero.mvp.presenter.login.LoginPresenterImpl;
import com.nim.MessageServer;

public class UsernameLoginFragment extends Fragment implements View.OnClickListener, LoginPresenterImpl.LoginCallBack {
    private static final String TAG = UsernameLoginFragment.class.getSimpleName();
    private EditText etPhone, etPwd;
    private TextView tvForget;
    private Button btnLogin;
    private ProgressBar progressBar;
    private BasePresenter.LoginPresenter loginPresenter;
    private GetUserInfoPresenterImpl getUserInfoPresenter;
    private String phone;
    private String pwd;
    private AppBaseActivity baseActivity;
    private MyApplication myApplication;
    private UserInfo userInfo;
    private View view_code;
    private ImageView iv_code;
    private EditText et_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent, then reads the host activity, the application and any cached
        // UserInfo before initViews uses them for autofill.
        View view = inflater.inflate(R.layout.login_by_username, null);
        baseActivity = (AppBaseActivity) getActivity();
        myApplication = (MyApplication) baseActivity.getApplication();
        userInfo = myApplication.getUserInfo();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etPwd = (EditText) view.findViewById(R.id.et_password);
        tvForget = (TextView) view.findViewById(R.id.tv_forget);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        view_code = view.findViewById(R.id.view_code);
        et_code = (EditText) view.findViewById(R.id.et_code);
        iv_code = (ImageView) view.findViewById(R.id.iv_code);

        btnLogin.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        iv_code.setOnClickListener(this);


        //用户名密码框自动填充
        if (userInfo != null) {
            // Only prefills the phone; the password field is focused instead of filled.
            String phone = userInfo.getPhone();
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
                etPwd.requestFocus();
            }
        }

        //开启日志保存时，填充用户名密码框
        if (LogUtils.sIsSaveLog) {
            // When LogUtils.sIsSaveLog is set, this overwrites any autofill with fixed test
            // credentials.
            etPhone.setText("13000000000");
            etPwd.setText("YOUR_TEST_PASSWORD");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Builds a new presenter on each resume, so it always exists before the user can tap
        // login.
        loginPresenter = new LoginPresenterImpl(baseActivity, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_code:
                // Uses the phone field, which is only set by a login click; before the first
                // attempt it is null.
                HttpApi.getCaptcha("login",phone,iv_code);
                break;
            case R.id.tv_forget://忘记密码
                Intent forgetIntent = new Intent(getActivity(), FindPwdActivity.class);
                startActivity(forgetIntent);
                break;

            case R.id.btn_login://登录
                // phone and pwd are kept in fields because loginSuccess stores them and captcha
                // refreshes reuse the phone.
                phone = etPhone.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();
                String code = et_code.getText().toString().trim();

                //获取本地缓存的pushToken
                SharedPreferences pref = baseActivity.getSharedPreferences("token", Context.MODE_PRIVATE);
                String pushToken = pref.getString("token", "");
                LogUtils.logd(TAG, LogUtils.getThreadName() + "pushToken:" + pushToken);

                //1.验证用户名密码是否合法
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.showToast(getContext(), "请输入手机号");
                    return;
                }
                // The phone must be 11 digits: a 1, then 3, 4, 5, 7 or 8, then nine more digits.
                // For example, 13812345678 passes, while 12812345678 and the 10-digit 1381234567
                // fail.
                String telRegex = "^1[34578]\\d{9}$";
                if (!phone.matches(telRegex)) {
                    ToastUtils.getToast(getContext(), "手机号格式不正确");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.showToast(getContext(), "请输入密码");
                    return;
                }
                //显示验证码框时 未输入验证码给出提示
                if (view_code.getVisibility() == View.GONE) {
                    //2.提交用户名密码到服务器验证
                    progressBar.setVisibility(View.VISIBLE);
                    btnLogin.setEnabled(false);
                    // While the captcha box is GONE, the code is sent as an empty string. Any
                    // other visibility takes the branch below, which requires a typed code.
                    loginPresenter.login(phone, pwd, pushToken,"");
                } else {
                    // With an empty code, only a toast is shown; the spinner is not shown and the
                    // button stays enabled.
                    if (TextUtils.isEmpty(code)) {
                        ToastUtils.showToast(getContext(), "请输入图形验证码");
                    } else {
                        //2.提交用户名密码到服务器验证
                        progressBar.setVisibility(View.VISIBLE);
                        btnLogin.setEnabled(false);
                        loginPresenter.login(phone, pwd, pushToken,code);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void loginSuccess(UserInfo userInfo) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfo:" + userInfo);
        // This local variable hides the field of the same name; both refer to the host's
        // application object.
        MyApplication myApplication = (MyApplication) baseActivity.getApplication();
        userInfo.setPhone(phone);
        userInfo.setPassword(pwd);
        userInfo.setIsAuto("true");

        // Stores the credentials and auto-login flag under the phone typed at the last login
        // click.
        myApplication.setUserInfo(phone, userInfo);
        // Runs before the profile request, so it happens even if loading the profile later fails.
        MessageServer.exchangeKefuAccount(userInfo.getUserId());

        //3.使用token请求会员信息
        getUserInfoPresenter = new GetUserInfoPresenterImpl(baseActivity, new GetUserInfoPresenterImpl.GetUserInfoCallBack() {
            @Override
            public void getUserInfoSuccess(UserInfoBean userInfoBean) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfoBean:" + userInfoBean);
                // Stores the profile under the phone the server returned, not the one typed in.
                myApplication.setUserInfoBean(userInfoBean.getPhone(), userInfoBean);
                Intent intent = new Intent(baseActivity, MainActivity.class);
                baseActivity.startActivity(intent);
                baseActivity.finish();
            }

            @Override
            public void getUserInfoFail(int resultCode, String message) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
                ToastUtils.getToast(baseActivity, message);
                // Restores the form because the spinner has stayed visible since the login click.
                progressBar.setVisibility(View.GONE);
                btnLogin.setEnabled(true);
            }
        });
        LogUtils.logd(TAG,LogUtils.getThreadName()+">>>>>>>>>>>>>>> token received");
        getUserInfoPresenter.getUserInfo(userInfo.getToken());
    }

    @Override
    public void loginFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.getToast(baseActivity, message);
        // A message containing the word for password clears the password field. If the captcha box
        // is showing, a new image is also fetched, because the old code will not be accepted
        // again.
        if (!TextUtils.isEmpty(message) && message.contains("密码")) {
            etPwd.setText("");
            if (view_code.getVisibility() == View.VISIBLE) {
                HttpApi.getCaptcha("login", phone, iv_code);
            }
        }
        // Result code 508 reveals the captcha box and loads an image, so every later login attempt
        // must include a code.
        if(resultCode == 508){
            view_code.setVisibility(View.VISIBLE);
            HttpApi.getCaptcha("login", phone, iv_code);
        }
        // Every failure path ends by re-enabling the login button.
        progressBar.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
    }
}
