/*
 * Sends the token to HttpApi.logout and forwards either the ApiResponse or the failure code and
 * message to a LogoutCallBack. This class stores and clears nothing itself; any follow-up after
 * the server answers is up to the callback. The activity is both the owner of the request callback
 * and HttpApi's first argument.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class LogoutPresenterImpl implements BasePresenter.LogoutPresenter {

    private static final String TAG = LogoutPresenterImpl.class.getSimpleName();
    private LogoutCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public interface LogoutCallBack {
        void logoutSuccess(ApiResponse apiResponse);

        void logoutFail(int resultCode, String exceptionMsg);
    }

    public LogoutPresenterImpl(AppBaseActivity appBaseActivity, LogoutCallBack callBack) {
        this.callBack = callBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void logout(String token) {
        // A null activity throws NullPointerException here, so no logout request is sent.
        RequestCallback requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // A null callBack leaves the result unreported without error.
                if (callBack != null) {
                    callBack.logoutSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callBack != null) {
                    callBack.logoutFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.logout(appBaseActivity, requestCallback, token);
    }

}
