/*
 * Requests one page of cars through HttpApi.getCarList, passing token, page_number, page_size,
 * invoiceNo and identityCard unchanged. The ApiResponse<TDSCarInfoData> goes to a
 * GetCarListCallback. The presenter stores no page or query, so the caller supplies them on every
 * call.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.TDSCarInfoData;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class GetCarListPresenterImpl implements BasePresenter.GetCarListPresenter {

    private GetCarListCallback callback;
    private AppBaseActivity baseActivity;

    public interface GetCarListCallback {
        void getCarListSuccess(ApiResponse<TDSCarInfoData> apiResponse);

        void getCarListFail(int resultCode, String exceptionMsg);
    }

    public GetCarListPresenterImpl(AppBaseActivity baseActivity, GetCarListCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void getCarList(String token, int page_number, int page_size, String invoiceNo, String identityCard) {
        // requireNonNull throws NullPointerException on a null activity before the request is
        // sent.
        RequestCallback<TDSCarInfoData> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<TDSCarInfoData>() {

            @Override
            public void onSuccess(ApiResponse<TDSCarInfoData> apiResponse) {
                // The typed response goes to the view unchanged. With a null callback, both
                // outcomes are ignored without error.
                if (callback != null) {
                    callback.getCarListSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callback != null) {
                    callback.getCarListFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.getCarList(baseActivity, requestCallback, token, page_number, page_size, invoiceNo, identityCard);
    }

}
