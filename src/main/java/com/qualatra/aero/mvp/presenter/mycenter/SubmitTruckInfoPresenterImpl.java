/*
 * Sends a truck record for review through HttpApi and relays the outcome to a
 * SubmitTruckInfoCallback supplied at construction. submitTruckUserReview first builds a request
 * callback bound to the activity, then starts the request with the activity, that callback and the
 * info object. Success and failure each map to one listener method.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.UploadTruckInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class SubmitTruckInfoPresenterImpl implements BasePresenter.SubmitTruckInfoPresenter {
    private AppBaseActivity baseActivity;
    private SubmitTruckInfoPresenterImpl.SubmitTruckInfoCallback callback;

    public SubmitTruckInfoPresenterImpl(AppBaseActivity baseActivity, SubmitTruckInfoCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void submitTruckUserReview(UploadTruckInfo info) {
        // Objects.requireNonNull throws NullPointerException when the activity is null, so no
        // request is started in that case. The anonymous callback is created as an inner instance
        // of that activity.
        RequestCallback requestCallback = Objects.requireNonNull(this.baseActivity).new AbstractRequestCallback<Object>() {

            @Override
            public void onSuccess(ApiResponse<Object> apiResponse) {
                // With no listener registered, the result is dropped without notice.
                if (callback != null) {
                    callback.submitTruckInfoSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.submitTruckInfoFail(resultCode, errorMessage);
                }
            }
        };
        HttpApi.submitTruckUserReview(baseActivity, requestCallback, info);
    }

    /**
     * Success carries no payload, so listeners learn only that onSuccess fired.
     */
    public interface SubmitTruckInfoCallback {
        public void submitTruckInfoSuccess();
        public void submitTruckInfoFail(int resultCode, String errorMessage);
    }
}
