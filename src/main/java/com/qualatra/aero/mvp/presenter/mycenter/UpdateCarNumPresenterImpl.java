/*
 * Asks the server through HttpApi to change a car number and reports the result to an
 * UpdateCarNumCallback. updateCarNum creates an activity-bound request callback, then passes it to
 * HttpApi.updateCarNum along with the token, the car id, and both the new and old numbers.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class UpdateCarNumPresenterImpl implements BasePresenter.UpdateCarNumPresenter {
    private AppBaseActivity baseActivity;
    private UpdateCarNumCallback callback;

    public UpdateCarNumPresenterImpl(AppBaseActivity baseActivity, UpdateCarNumCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void updateCarNum(String token, String carId, String carNo, String oldCarNo) {
        // requireNonNull fails fast with NullPointerException on a null activity, before HttpApi
        // is called, because the anonymous callback must be created as an inner object of it.
        RequestCallback requestCallback = Objects.requireNonNull(this.baseActivity).new AbstractRequestCallback<Object>() {

            @Override
            public void onSuccess(ApiResponse<Object> apiResponse) {
                // Responses that arrive when no listener is registered are ignored.
                if (callback != null) {
                    callback.updateCarNumSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.updateCarNumFail(resultCode, errorMessage);
                }
            }
        };
        HttpApi.updateCarNum(baseActivity, requestCallback, token, carId, carNo, oldCarNo);
    }

    /**
     * The success method receives no response body. Failures pass on the result code and message
     * unchanged.
     */
    public interface UpdateCarNumCallback {
        public void updateCarNumSuccess();
        public void updateCarNumFail(int resultCode, String errorMessage);
    }
}
