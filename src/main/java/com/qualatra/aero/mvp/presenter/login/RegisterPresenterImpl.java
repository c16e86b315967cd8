/*
 * Creates an account through HttpApi and delivers the server's UserInfo to RegisterCallBack.
 * register logs the call and builds an activity-bound request callback typed with UserInfo. It
 * then passes that callback with all five fields to HttpApi. On success the UserInfo payload is
 * unpacked, logged, and forwarded. On failure the error code and message are logged and forwarded.
 * The callback may be null, in which case only the logging happens.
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

/**
 * Registers an account with name, mobile, password, SMS code and device id. On success the
 * returned UserInfo goes to the callback.
 */
public class RegisterPresenterImpl implements BasePresenter.RegisterPresenter {


    private static final String TAG = RegisterPresenterImpl.class.getSimpleName();

    private AppBaseActivity appBaseActivity;
    private RegisterCallBack callBack;

    /**
     * Failure methods here take errorCode and message straight from onFail. Success receives only
     * the unpacked UserInfo, not the full response.
     */
    public interface RegisterCallBack{
        void registerSuccess(UserInfo userInfo);
        void registerFail(int errorCode, String errorMessage);
    }

    public RegisterPresenterImpl(AppBaseActivity appBaseActivity, RegisterCallBack registerCallBack){
        this.appBaseActivity = appBaseActivity;
        this.callBack = registerCallBack;
    }
    @Override
    public void register(String name, String phone, String password, String smsCode, String deviceId) {
        // Password and SMS code are masked. Name and phone appear in the log as given.
        Log.d(TAG, "requestData() called with: name = [" + name + "], phone = [" + phone + "], password = [***], smsCode = [***]");
        // The type argument UserInfo must match the payload HttpApi.register yields, because
        // onSuccess reads getData() as UserInfo.
        RequestCallback<UserInfo> registerRequestCallBack = appBaseActivity.new AbstractRequestCallback<UserInfo>() {
            @Override
            public void onSuccess(ApiResponse<UserInfo> response) {
                // response is used without a null check; a null payload is still logged and
                // forwarded as null.
                UserInfo userInfo = response.getData();
                LogUtils.log(TAG, LogUtils.getClassName() + "UserInfo:" + userInfo);
                if (callBack != null)
                    callBack.registerSuccess(userInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                LogUtils.log(TAG, LogUtils.getClassName() + "resultCode:"+errorCode + ",errorMessage:" + errorMessage );
                if (callBack != null)
                    callBack.registerFail(errorCode,errorMessage);
            }
        };
        // The password and SMS code reach HttpApi unmasked. Only the log line above hides them,
        // and deviceId is not logged at all.
        HttpApi.register(appBaseActivity,registerRequestCallBack,name,phone,password,smsCode,deviceId);
    }
}
