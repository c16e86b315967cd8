/*
 * Verifies a captcha code against an identifier and type, then reports the result through
 * CheckCaptchaCallBack. checkCaptcha logs its call with the code masked, builds an activity-bound
 * request callback, and sends the request through HttpApi. A success report goes out only when the
 * response carries the success result code.
 */
package com.qualatra.aero.mvp.presenter.login;

import android.util.Log;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class CheckCaptchaPresenterImpl implements BasePresenter.CheckCaptchaPresenter {

    private static final String TAG = CheckCaptchaPresenterImpl.class.getSimpleName();
    private AppBaseActivity appBaseActivity;
    private CheckCaptchaCallBack callBack;

    public interface CheckCaptchaCallBack {
        void checkCaptchaSuccess();
        void checkCaptchaFail(int resultCode, String errorMessage);
    }

    public CheckCaptchaPresenterImpl(AppBaseActivity appBaseActivity, CheckCaptchaCallBack callBack) {
        this.appBaseActivity = appBaseActivity;
        this.callBack = callBack;
    }
    @Override
    public void checkCaptcha(String verifyCode, String identifier, String type) {
        // The verify code is replaced by *** in the log, while identifier and type are logged as
        // given.
        Log.d(TAG, "checkCaptcha() called with: verifyCode = [***], identifier = [" + identifier + "], type = [" + type + "]");
        RequestCallback requestCallback = appBaseActivity.new AbstractRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A null response, or one whose result code differs from ApiResponse.SUCCESS,
                // reaches neither checkCaptchaSuccess nor checkCaptchaFail.
                if(response != null && response.getResultCode() == ApiResponse.SUCCESS){
                    callBack.checkCaptchaSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                // There is no null check here, so callBack must be non-null when a failure
                // arrives.
                callBack.checkCaptchaFail(resultCode, errorMessage);
            }
        };
        // Unlike most calls in these presenters, HttpApi.checkCaptcha receives no activity
        // argument.
        HttpApi.checkCaptcha(requestCallback,verifyCode,identifier,type);
    }
}
