/*
 * Resets a password from a phone number, captcha and new password, and reports success or failure
 * to ResetPwdCallBack. resetPwd builds an activity-bound request callback and sends it through
 * HttpApi without the activity.
 */
package com.qualatra.aero.mvp.presenter.login;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class ResetPwdPresenterImpl implements BasePresenter.ResetPwdPresenter {

    private static final String TAG = ResetPwdPresenterImpl.class.getSimpleName();
    private ResetPwdCallBack callBack;
    private AppBaseActivity appBaseActivity;

    /**
     * resetSuccess takes no arguments, so the view learns only that the reset went through, not
     * any response content.
     */
    public interface ResetPwdCallBack {
        void resetSuccess();
        void resetFail(int resultCode,String errorMessage);
    }
    public ResetPwdPresenterImpl(AppBaseActivity appBaseActivity,ResetPwdCallBack modifyPwdCallBack) {
        this.callBack = modifyPwdCallBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void resetPwd(String phone, String captchaCode, String password) {
        RequestCallback requestCallback = appBaseActivity.new AbstractRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // callBack is called without a null check in both handlers, so it must be
                // supplied.
                callBack.resetSuccess();
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                callBack.resetFail(resultCode,errorMessage);
            }
        };
        // The argument order is phone, captcha, then new password.
        HttpApi.resetPwd(requestCallback,phone,captchaCode,password);
    }

}
