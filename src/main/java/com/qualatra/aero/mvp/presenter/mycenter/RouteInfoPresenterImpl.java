/*
 * Fetches one route for the token and route id through HttpApi.routeInfo and hands the typed
 * ApiResponse<RouteInfo> to a RouteInfoCallback. Failures pass on the code and message unchanged.
 * The activity creates the inner-class request callback and is passed to HttpApi as well.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.RouteInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class RouteInfoPresenterImpl implements BasePresenter.RouteInfoPresenter {

    private RouteInfoCallback callback;
    private AppBaseActivity baseActivity;

    public interface RouteInfoCallback {
        void routeInfoSuccess(ApiResponse<RouteInfo> apiResponse);

        void routeInfoFail(int resultCode, String exceptionMsg);
    }

    public RouteInfoPresenterImpl(AppBaseActivity baseActivity, RouteInfoCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void routeInfo(String token, String routeId) {
        // A null activity throws NullPointerException here, before the request goes out.
        RequestCallback<RouteInfo> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<RouteInfo>() {

            @Override
            public void onSuccess(ApiResponse<RouteInfo> apiResponse) {
                // The callback is null-checked in both branches, so a missing callback drops the
                // outcome without throwing.
                if (callback != null) {
                    callback.routeInfoSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callback != null) {
                    callback.routeInfoFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.routeInfo(baseActivity, requestCallback, token, routeId);
    }

}
