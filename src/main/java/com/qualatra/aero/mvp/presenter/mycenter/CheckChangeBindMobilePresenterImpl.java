/*
 * Sends token, mobile and SMS code to HttpApi.checkChangeBindMobile and relays the answer to a
 * CheckChangeBindMobileCallBack: success passes the whole ApiResponse, failure passes the code and
 * message. The activity is needed only to create the inner-class request callback and is not given
 * to HttpApi. Each call sends one independent request.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class CheckChangeBindMobilePresenterImpl implements BasePresenter.CheckChangeBindMobilePresenter {

    private static final String TAG = CheckChangeBindMobilePresenterImpl.class.getSimpleName();
    private CheckChangeBindMobileCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public interface CheckChangeBindMobileCallBack {
        void checkChangeBindMobileSuccess(ApiResponse apiResponse);

        void checkChangeBindMobileFail(int resultCode, String exceptionMsg);
    }

    public CheckChangeBindMobilePresenterImpl(AppBaseActivity appBaseActivity, CheckChangeBindMobileCallBack callBack) {
        this.callBack = callBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void checkChangeBindMobile(String token, String mobile, String smsCode) {
        // requireNonNull throws NullPointerException for a null activity before the request is
        // made.
        RequestCallback requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The callBack is null-checked in both branches, so a presenter built without one
                // sends the request but reports nothing.
                if (callBack != null) {
                    callBack.checkChangeBindMobileSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callBack != null) {
                    callBack.checkChangeBindMobileFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.checkChangeBindMobile(requestCallback, token, mobile, smsCode);
    }

}
