/*
 * Checks a mobile number and SMS code by passing them to HttpApi.validateFindPasswordSms along
 * with a request callback created from the given activity. The outcome goes straight to the view's
 * ValidateFindPasswordSmsCallBack: success carries the whole ApiResponse, and failure carries the
 * result code and message. Each call sends one request and keeps no state between calls.
 */
package com.qualatra.aero.mvp.presenter.login;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class ValidateFindPasswordSmsPresenterImpl implements BasePresenter.ValidateFindPasswordSmsPresenter {

    private static final String TAG = ValidateFindPasswordSmsPresenterImpl.class.getSimpleName();
    private ValidateFindPasswordSmsCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public interface ValidateFindPasswordSmsCallBack {
        void validateFindPasswordSmsSuccess(ApiResponse apiResponse);

        void validateFindPasswordSmsFail(int resultCode, String exceptionMsg);
    }

    public ValidateFindPasswordSmsPresenterImpl(AppBaseActivity appBaseActivity, ValidateFindPasswordSmsCallBack callBack) {
        this.callBack = callBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void validateFindPasswordSms(String mobile, String smsCode) {
        // requireNonNull throws NullPointerException at once for a null activity, so nothing is
        // sent. The activity only serves to create this inner-class callback and is not passed to
        // HttpApi.
        RequestCallback requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // callBack is not null-checked here, so it must be non-null from the constructor.
                // Otherwise the arriving outcome throws NullPointerException.
                callBack.validateFindPasswordSmsSuccess(apiResponse);
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                callBack.validateFindPasswordSmsFail(resultCode, resultMsg);
            }
        };
        HttpApi.validateFindPasswordSms(requestCallback, mobile, smsCode);
    }

}
