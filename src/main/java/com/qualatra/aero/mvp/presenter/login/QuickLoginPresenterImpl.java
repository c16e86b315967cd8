/*
 * Logs in with a mobile number and SMS code instead of a password, then hands the returned
 * UserInfo to QuickLoginCallBack. quickLogin logs its arguments with the SMS code masked, builds
 * an activity-bound request callback typed with UserInfo, and sends it through HttpApi with the
 * device id. On success the payload is taken out and logged. On failure the code and message are
 * logged. Each outcome is forwarded only when a callback exists.
 */
package com.qualatra.aero.mvp.presenter.login;

import android.util.Log;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class QuickLoginPresenterImpl implements BasePresenter.QuickLoginPresenter {

    private static final String TAG = QuickLoginPresenterImpl.class.getSimpleName();
    private AppBaseActivity appBaseActivity;
    private QuickLoginCallBack callBack;

    public interface QuickLoginCallBack{
        void quickLoginSuccess(UserInfo userInfo);
        void quickLoginFail(int errorCode, String errorMessage);
    }

    public QuickLoginPresenterImpl(AppBaseActivity appBaseActivity, QuickLoginCallBack quickLoginCallBack){
        this.appBaseActivity = appBaseActivity;
        this.callBack = quickLoginCallBack;
    }

    @Override
    public void quickLogin(String mobile, String checkCode, String loginDeviceId) {
        // The SMS code is masked in this log line; the mobile number and device id are written as
        // given.
        Log.d(TAG, "quickLogin() called with: mobile = [" + mobile + "], smsCode = [***], deviceId = [" + loginDeviceId + "]");
        RequestCallback<UserInfo> quickLoginRequestCallBack = appBaseActivity.new AbstractRequestCallback<UserInfo>() {
            @Override
            public void onSuccess(ApiResponse<UserInfo> response) {
                // Only the data payload is kept, and the result code and other response fields are
                // dropped before the view sees them. response itself is not null-checked.
                UserInfo userInfo = response.getData();
                LogUtils.log(TAG, LogUtils.getClassName() + "UserInfo:" + userInfo);
                // Without braces, only the forwarding call depends on the null check; the log line
                // above always runs.
                if (callBack != null)
                    callBack.quickLoginSuccess(userInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                LogUtils.log(TAG, LogUtils.getClassName() + "resultCode:"+errorCode + ",errorMessage:" + errorMessage );
                if (callBack != null)
                    callBack.quickLoginFail(errorCode,errorMessage);
            }
        };
        // checkCode is the SMS code, and loginDeviceId is sent with it as given.
        HttpApi.quickLogin(appBaseActivity,quickLoginRequestCallBack,mobile,checkCode,loginDeviceId);
    }
}
