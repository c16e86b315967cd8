/*
 * Fetches a list of regions under a parent id and relays the result to the RegionListCallback
 * given at construction. regionList builds an activity-bound request callback and passes it, with
 * the token and pid, to HttpApi. The untyped ApiResponse<Object> then goes to regionListSuccess,
 * or the code and message go to regionListFail.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class RegionListPresenterImpl implements BasePresenter.RegionListPresenter {

    private AppBaseActivity baseActivity;
    private RegionListCallback callback;

    public interface RegionListCallback {
        void regionListSuccess(ApiResponse<Object> regionListResponse);
        void regionListFail(int resultCode, String errorMessage);
    }

    public RegionListPresenterImpl(AppBaseActivity baseActivity, RegionListCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void regionList(String token, String pid) {
        // Each outcome is guarded by a null check on callback, so a presenter built without a
        // callback can still send the request.
        RequestCallback<Object> requestCallback = baseActivity.new AbstractRequestCallback<Object>() {

            @Override
            public void onSuccess(ApiResponse<Object> response) {
                if (callback != null) {
                    callback.regionListSuccess(response);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.regionListFail(resultCode, errorMessage);
                }
            }
        };
        // The activity is passed alongside the callback; pid chooses whose child regions are
        // requested.
        HttpApi.regionList(baseActivity, requestCallback, token, pid);
    }
}
