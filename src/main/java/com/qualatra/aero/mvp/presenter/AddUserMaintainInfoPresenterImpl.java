/*
 * Sends a car's maintenance mileage to the server through HttpApi and reports the outcome to a
 * CallBack given at construction. addUserMaintainInfo builds a request callback bound to the
 * stored activity and hands it to HttpApi along with the four arguments in the order received.
 * That callback logs each reply and relays success or failure to the CallBack when one is set. On
 * success only a bare signal is passed on, and the response body is logged but not forwarded.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.Objects;

/**
 * 提交养护信息
 */
public class AddUserMaintainInfoPresenterImpl implements BasePresenter.AddUserMaintainInfoPresenter {

    /**
     * Serves as the outer instance for the request callback and as the first argument to HttpApi,
     * so it must be non-null when addUserMaintainInfo runs.
     */
    private AppBaseActivity appBaseActivity;
    /**
     * May be null; every relay checks it first, so a null CallBack only silences notification.
     */
    private CallBack callBack;
    private static final String TAG = AddUserMaintainInfoPresenterImpl.class.getSimpleName();

    public AddUserMaintainInfoPresenterImpl(AppBaseActivity activity, CallBack callBack) {
        this.appBaseActivity = activity;
        this.callBack = callBack;
    }

    public interface CallBack {
        void onSuccess();

        void onFail(int resultCode, String errorMessage);
    }

    @Override
    public void addUserMaintainInfo(String token, String carId, String totalMileage, String mileage) {

        // Objects.requireNonNull throws NullPointerException for a null activity before any
        // request is sent; AbstractRequestCallback is an inner class of AppBaseActivity and needs
        // that instance.
        RequestCallback<String> callback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<String>() {

            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                LogUtils.logd(TAG, LogUtils.getThreadName());
                if (callBack != null) {
                    callBack.onFail(resultCode, errorMessage);
                }
            }

        };
        HttpApi.addUserMaintainInfo(appBaseActivity, callback, token, carId, totalMileage, mileage);
    }
}
