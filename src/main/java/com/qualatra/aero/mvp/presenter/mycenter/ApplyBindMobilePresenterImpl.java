/*
 * Sends a mobile-binding request with token, mobile and type to HttpApi.applyBindMobile, and
 * forwards the result to an ApplyBindMobileCallBack. The activity is required only to create the
 * request callback as its inner class. HttpApi receives just that callback and the three strings.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class ApplyBindMobilePresenterImpl implements BasePresenter.ApplyBindMobilePresenter {

    private static final String TAG = ApplyBindMobilePresenterImpl.class.getSimpleName();
    private ApplyBindMobileCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public interface ApplyBindMobileCallBack {
        void applyBindMobileSuccess(ApiResponse apiResponse);

        void applyBindMobileFail(int resultCode, String exceptionMsg);
    }

    public ApplyBindMobilePresenterImpl(AppBaseActivity appBaseActivity, ApplyBindMobileCallBack callBack) {
        this.callBack = callBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void applyBindMobile(String token, String mobile, String type) {
        // A null activity throws NullPointerException here, before the request is sent.
        RequestCallback requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The full ApiResponse is passed on. A null callBack means the outcome is
                // discarded instead of throwing.
                if (callBack != null) {
                    callBack.applyBindMobileSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callBack != null) {
                    callBack.applyBindMobileFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.applyBindMobile(requestCallback, token, mobile, type);
    }

}
