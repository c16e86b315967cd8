/*
 * Fetches one car's details for the token and car id through HttpApi.carInfo. It hands the typed
 * ApiResponse<CarDetailInfo> to a CarDetailCallback. Because the callback is parameterised with
 * CarDetailInfo, the view gets the body typed without casting.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.CarDetailInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class CarDetailPresenterImpl implements BasePresenter.CarDetailPresenter {

    private CarDetailCallback callback;
    private AppBaseActivity baseActivity;

    public interface CarDetailCallback {
        void carDetailSuccess(ApiResponse<CarDetailInfo> apiResponse);

        void carDetailFail(int resultCode, String exceptionMsg);
    }

    public CarDetailPresenterImpl(AppBaseActivity baseActivity, CarDetailCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void carDetail(String token, String carId) {
        // A null activity throws NullPointerException here, so no request is made.
        RequestCallback<CarDetailInfo> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<CarDetailInfo>() {

            @Override
            public void onSuccess(ApiResponse<CarDetailInfo> apiResponse) {
                // The typed response is forwarded as is. A null callback leaves both outcomes
                // unreported without error.
                if (callback != null) {
                    callback.carDetailSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callback != null) {
                    callback.carDetailFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.carInfo(baseActivity, requestCallback, token, carId);
    }

}
