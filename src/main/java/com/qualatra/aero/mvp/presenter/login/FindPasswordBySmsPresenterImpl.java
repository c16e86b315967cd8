/*
 * Starts password recovery for a phone number using a captcha and relays the outcome to
 * FindPasswordBySmsCallBack. findPasswordBySms logs the phone with the captcha masked, builds an
 * activity-bound request callback, and sends it through HttpApi without the activity. The raw
 * ApiResponse is forwarded on success, and the code and message are forwarded on failure.
 */
package com.qualatra.aero.mvp.presenter.login;

import android.util.Log;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class FindPasswordBySmsPresenterImpl implements BasePresenter.FindPasswordBySmsPresenter {

    private static final String TAG = FindPasswordBySmsPresenterImpl.class.getSimpleName();
    private FindPasswordBySmsCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public interface FindPasswordBySmsCallBack{
        void findPasswordBySmsSuccess(ApiResponse findPasswordBySmsResponse);
        void findPasswordBySmsFail(int resultCode, String errorMessage);
    }

    public FindPasswordBySmsPresenterImpl(AppBaseActivity appBaseActivity,FindPasswordBySmsCallBack findPasswordBySmsCallBack){
        this.callBack = findPasswordBySmsCallBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void findPasswordBySms(String phone, String captchaCode) {
        // Only the captcha is masked in this log line; the phone number is written as given.
        Log.d(TAG, "findPasswordBySms() called with: mobile = [" + phone + "], captcha = [***]");
        RequestCallback requestCallback = appBaseActivity.new AbstractRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Neither handler checks callBack for null, so the constructor must receive a
                // non-null callback.
                callBack.findPasswordBySmsSuccess(response);
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                callBack.findPasswordBySmsFail(resultCode,errorMessage);
            }
        };
        // Only the callback, phone and captcha go to HttpApi; the activity is used just to create
        // the request callback.
        HttpApi.findPasswordBySms(requestCallback,phone,captchaCode);
    }

}
