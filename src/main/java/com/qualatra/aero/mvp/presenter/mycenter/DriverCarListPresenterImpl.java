/*
 * Loads one page of cars by passing token, page_number and page_size unchanged to
 * HttpApi.driverCarList. The ApiResponse<CarInfoData> comes back to a DriverCarListCallback. No
 * paging state is kept here, so the caller chooses each page number and must call again for the
 * next page.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.CarInfoData;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class DriverCarListPresenterImpl implements BasePresenter.DriverCarListPresenter {

    private DriverCarListCallback callback;
    private AppBaseActivity baseActivity;

    public interface DriverCarListCallback {
        void driverCarListSuccess(ApiResponse<CarInfoData> apiResponse);

        void driverCarListFail(int resultCode, String exceptionMsg);
    }

    public DriverCarListPresenterImpl(AppBaseActivity baseActivity, DriverCarListCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void driverCarList(String token, int page_number, int page_size) {
        // A null activity throws NullPointerException here, before the request.
        RequestCallback<CarInfoData> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<CarInfoData>() {

            @Override
            public void onSuccess(ApiResponse<CarInfoData> apiResponse) {
                // The typed page is forwarded as is. A null callback means results and failures
                // are silently dropped.
                if (callback != null) {
                    callback.driverCarListSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callback != null) {
                    callback.driverCarListFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.driverCarList(baseActivity, requestCallback, token, page_number, page_size);
    }

}
