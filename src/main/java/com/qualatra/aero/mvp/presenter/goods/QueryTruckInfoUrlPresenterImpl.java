/*
 * Asks the server for a truck-info URL tied to a cargo id and passes the outcome to the
 * QueryTruckInfoUrlCallback given at construction. queryTruckInfoUrl wraps that callback in a
 * request callback and hands it, with the token and cargo id, to HttpApi. The result comes back
 * later through onSuccess or onFail, and each forwards unchanged.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class QueryTruckInfoUrlPresenterImpl implements BasePresenter.QueryTruckInfoUrlPresenter {

    private AppBaseActivity baseActivity;
    private QueryTruckInfoUrlCallback callback;

    public interface QueryTruckInfoUrlCallback {
        void queryTruckInfoUrlSuccess(ApiResponse<Object> truckInfoUrlResponse);
        void queryTruckInfoUrlFail(int resultCode, String errorMessage);
    }

    public QueryTruckInfoUrlPresenterImpl(AppBaseActivity baseActivity, QueryTruckInfoUrlCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void queryTruckInfoUrl(String token, String cargoId) {
        // Created with baseActivity.new, so this inner-class instance keeps a reference to the
        // activity. A null callback field makes both outcomes drop silently instead of throwing.
        RequestCallback<Object> requestCallback = baseActivity.new AbstractRequestCallback<Object>() {

            @Override
            public void onSuccess(ApiResponse<Object> response) {
                if (callback != null) {
                    callback.queryTruckInfoUrlSuccess(response);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.queryTruckInfoUrlFail(resultCode, errorMessage);
                }
            }
        };
        // Sends the request; nothing is returned here because the outcome only reaches the view
        // through requestCallback.
        HttpApi.queryTruckInfoUrl(baseActivity, requestCallback, token, cargoId);
    }
}
