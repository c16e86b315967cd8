/*
 * Sends the login credentials through HttpApi and unpacks the UserInfo payload before it reaches
 * the view. login builds an activity-bound request callback typed with UserInfo. On success it
 * takes the payload from the response, logs it, and passes it to loginSuccess. On failure it logs
 * the code and message, then passes them to loginFail. Both paths skip the view call when no
 * callback was given.
 */
package com.qualatra.aero.mvp.presenter.login;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

/**
 * Logs in with mobile and password, sending the device id and the captcha, and hands the
 * resulting UserInfo to the callback.
 */
public class LoginPresenterImpl implements BasePresenter.LoginPresenter {

    private static final String TAG = LoginPresenterImpl.class.getSimpleName();
    private AppBaseActivity appBaseActivity;
    private LoginCallBack callBack;

    /**
     * Success gets the unpacked UserInfo rather than the ApiResponse, so result codes or other
     * response fields do not reach the view.
     */
    public interface LoginCallBack{
        void loginSuccess(UserInfo userInfo);
        void loginFail(int errorCode, String errorMessage);
    }

    public LoginPresenterImpl(AppBaseActivity appBaseActivity,LoginCallBack loginCallBack){
        this.appBaseActivity = appBaseActivity;
        this.callBack = loginCallBack;
    }

    @Override
    public void login(String mobile, String password, String deviceId, String captcha) {
        RequestCallback<UserInfo> loginRequestCallBack = appBaseActivity.new AbstractRequestCallback<UserInfo>() {
            @Override
            public void onSuccess(ApiResponse<UserInfo> response) {
                // response is dereferenced without a check, so a null response here would throw
                // before any callback runs.
                UserInfo userInfo = response.getData();
                LogUtils.log(TAG, LogUtils.getClassName() + "UserInfo:" + userInfo);
                // The UserInfo is forwarded as returned, even if getData() gave null.
                if (callBack != null)
                    callBack.loginSuccess(userInfo);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                LogUtils.log(TAG, LogUtils.getClassName() + "resultCode:"+errorCode + ",errorMessage:" + errorMessage );
                if (callBack != null)
                    callBack.loginFail(errorCode,errorMessage);
            }
        };
        // The password and captcha go to HttpApi exactly as received, with no logging or masking
        // on this path.
        HttpApi.login(appBaseActivity,loginRequestCallBack,mobile,password,deviceId,captcha);
    }
}
