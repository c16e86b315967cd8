/*
 * Sends the token, new and old mobile numbers and both SMS codes to HttpApi.bindMobile, then
 * passes the outcome to a BindMobileCallback. On success the view receives the whole ApiResponse;
 * on failure it receives the code and message. The activity is used both to create the request
 * callback and as HttpApi's first argument.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class BindMobilePresenterImpl implements BasePresenter.BindMobilePresenter {

    private BindMobileCallback callback;
    private AppBaseActivity baseActivity;

    public interface BindMobileCallback {
        void bindMobileSuccess(ApiResponse apiResponse);

        void bindMobileFail(int resultCode, String exceptionMsg);
    }

    public BindMobilePresenterImpl(AppBaseActivity baseActivity, BindMobileCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void bindMobile(String token, String mobile, String oldMobile, String smsCode, String oldSmsCode) {
        // requireNonNull stops with NullPointerException on a null activity before anything is
        // sent.
        RequestCallback requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                if (callback != null) {
                    callback.bindMobileSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                // Unlike the other presenters here, this one calls super.onFail, so
                // AbstractRequestCallback's own failure handling runs first and the view is told
                // second. Removing this call skips that shared handling.
                super.onFail(resultCode, resultMsg);
                if (callback != null) {
                    callback.bindMobileFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.bindMobile(baseActivity, requestCallback, token, mobile, oldMobile, smsCode, oldSmsCode);
    }

}
