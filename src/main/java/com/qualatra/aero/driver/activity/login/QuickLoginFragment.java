/*
 * Runs the SMS-code login screen. It sends a verification SMS for the typed phone, logs in with
 * phone, code and a stored push token, then loads the user's profile and leaves for the next
 * screen. A login tap goes to the quick-login presenter. Its success callback stores the user and
 * asks the user-info presenter for the profile, and that callback picks SetUsernameActivity or
 * MainActivity and finishes the host activity. The phone field links these callbacks and can also
 * be set by a LoginMsgEvent from EventBus. The presenters are built in onResume, so the click
 * handlers rely on it having run.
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
import android.widget.ProgressBar;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.MainActivity;
import com.qualatra.aero.driver.activity.mycenter.TermActivity;
import com.qualatra.aero.driver.eventmsg.LoginMsgEvent;
import com.qualatra.aero.driver.utils.RegexUtils;
import com.qualatra.aero.driver.utils.TimeCount;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.GetUserInfoPresenterImpl;
import com.qualatra.aero.mvp.presenter.login.QuickLoginPresenterImpl;
import com.qualatra.aero.mvp.presenter.login.SendSmsPresenterImpl;
import com.nim.MessageServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class QuickLoginFragment extends Fragment implements View.OnClickListener, QuickLoginPresenterImpl.QuickLoginCallBack, SendSmsPresenterImpl.SendSmsCallBack, GetUserInfoPresenterImpl.GetUserInfoCallBack {
    private static final String TAG = QuickLoginFragment.class.getSimpleName();

    /**
     * Set by casting getActivity() in onCreateView, so the host activity must be an
     * AppBaseActivity or a ClassCastException is thrown there.
     */
    private AppBaseActivity baseActivity;

    private EditText etPhone;
    private EditText etSms;
    private Button btnSend, btnLogin;
    private ProgressBar progressBar;

    private BasePresenter.SendSmsPresenter sendSmsPresenter;
    private BasePresenter.QuickLoginPresenter quickLoginPresenter;
    private BasePresenter.GetUserInfoPresenter getUserInfoPresenter;
    private MyApplication myApplication;


    /**
     * Starts as "" and is overwritten by every send or login tap and by onLoginMsgEvent. The
     * success callbacks read it, so they use whatever value it holds when they run, not
     * necessarily the one typed at the tap.
     */
    private String phone = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so the fragment receives LoginMsgEvent from
        // creation to destruction, even while its view is not shown.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout parameters declared on the layout's root element are not
        // applied.
        View view = inflater.inflate(R.layout.login_by_phone, null);
        baseActivity = (AppBaseActivity) getActivity();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etSms = (EditText) view.findViewById(R.id.et_sms);

        btnSend = (Button) view.findViewById(R.id.btn_send);
        btnLogin = (Button) view.findViewById(R.id.btn_login);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        View tv_term = view.findViewById(R.id.tv_term);
        btnSend.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        tv_term.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // New presenter instances replace the old ones on every resume, each given the host
        // activity and this fragment as callback.
        quickLoginPresenter = new QuickLoginPresenterImpl(baseActivity, this);
        sendSmsPresenter = new SendSmsPresenterImpl(baseActivity, this);
        getUserInfoPresenter = new GetUserInfoPresenterImpl(baseActivity, this);
        myApplication = (MyApplication) baseActivity.getApplication();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_term:
                startActivity(new Intent(getContext(), TermActivity.class));
                break;
            case R.id.btn_send:
                phone = etPhone.getText().toString().trim();
                // The SMS is requested only when RegexUtils.isPhone accepts the trimmed text and
                // btnSend is enabled. An invalid number does nothing here.
                if (RegexUtils.isPhone(getContext(), phone) && btnSend.isEnabled()) {
                    // The countdown is 60000 ms long with 1000 ms ticks, which is 60 ticks of one
                    // second, and it is handed btnSend. A new TimeCount is created for each
                    // accepted tap.
                    TimeCount time = new TimeCount(60000, 1000, btnSend);
                    time.start();
                    sendSmsPresenter.sendSms(phone, "quickLogin");
                }
                break;
            case R.id.btn_login:
                phone = etPhone.getText().toString().trim();
                String smsCode = etSms.getText().toString().trim();
                // Reads key "token" from the private "token" preferences file. If nothing is
                // stored, pushToken is "" and that empty value is still sent with the login.
                SharedPreferences spPush = baseActivity.getSharedPreferences("token", Context.MODE_PRIVATE);
                String pushToken = spPush.getString("token", "");
                LogUtils.logd(TAG, LogUtils.getThreadName() + "pushToken:" + pushToken);
                if (RegexUtils.isPhone(getContext(), phone)) {
                    // An empty or whitespace-only code never reaches the presenter. Only a toast
                    // is shown.
                    if (!TextUtils.isEmpty(smsCode)) {
                        // The spinner stays visible and the button stays disabled until
                        // quickLoginFail or getUserInfoFail restores them. On full success the
                        // activity finishes instead.
                        progressBar.setVisibility(View.VISIBLE);
                        btnLogin.setEnabled(false);
                        quickLoginPresenter.quickLogin(phone, smsCode, pushToken);
                    } else {
                        ToastUtils.showToast(getContext(), "请输入短信验证码");
                    }
                }
                break;
        }
    }

    @Override
    public void sendSmsSuccess(ApiResponse apiResponse) {
    }

    @Override
    public void sendSmsFail(int resultCode, String errorMessage) {
        ToastUtils.getToast(baseActivity, errorMessage);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
    }

    @Override
    public void quickLoginSuccess(UserInfo userInfo) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "uerInfo:" + userInfo);
        // The phone stored on the user object comes from the fragment field, not from the server
        // response.
        userInfo.setPhone(phone);

        myApplication.setUserInfo(phone, userInfo);
        // 客服系统 交换账号
        MessageServer.exchangeKefuAccount(userInfo.getUserId());
        // The token from the login response authorises the profile request, which is the second
        // network step before leaving the screen.
        getUserInfoPresenter.getUserInfo(userInfo.getToken());
    }

    @Override
    public void quickLoginFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.getToast(baseActivity, message);
        progressBar.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean userInfoBean) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfoBean:" + userInfoBean);
        final String name = userInfoBean.getName();

        myApplication.setUserInfoBean(phone, userInfoBean);

        Intent intent;
        // TextUtils.isEmpty treats both null and "" as empty, so a profile with no name sends the
        // user to SetUsernameActivity first.
        if (TextUtils.isEmpty(name)) {
            intent = new Intent(baseActivity, SetUsernameActivity.class);
        } else {
            intent = new Intent(baseActivity, MainActivity.class);
        }

        baseActivity.startActivity(intent);
        // Finishing the host means Back from the next screen does not return to the login form.
        baseActivity.finish();
    }

    @Override
    public void getUserInfoFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.getToast(baseActivity, message);
        progressBar.setVisibility(View.GONE);
        btnLogin.setEnabled(true);
    }

    @Subscribe
    public void onLoginMsgEvent(LoginMsgEvent event) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "event:" + event);
        // The phone field is overwritten even when the event carries an empty phone. Only a
        // non-empty phone fills the input, locks it against editing and moves focus to the SMS
        // code box.
        phone = event.getPhone();
        if (!TextUtils.isEmpty(phone)) {
            etPhone.setText(phone);
            etPhone.setEnabled(false);
            etSms.requestFocus();
        }
    }

}
