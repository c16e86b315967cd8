/*
 * Marks a car as current for the token by sending the car id to HttpApi.setCurrentCar. It then
 * tells a SetCurrentCarCallback only whether that worked. The activity creates the request
 * callback and is also HttpApi's first argument.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class SetCurrentCarPresenterImpl implements BasePresenter.SetCurrentCarPresenter {

    private SetCurrentCarCallback callback;
    private AppBaseActivity baseActivity;

    public interface SetCurrentCarCallback {
        void setCurrentCarSuccess();

        void setCurrentCarFail(int resultCode, String exceptionMsg);
    }

    public SetCurrentCarPresenterImpl(AppBaseActivity baseActivity, SetCurrentCarCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void setCurrentCar(String token, String carId) {
        // requireNonNull throws NullPointerException on a null activity, so nothing is sent.
        RequestCallback requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The ApiResponse is dropped, so the view gets no data, only the success signal. A
                // null callback ignores both outcomes.
                if (callback != null) {
                    callback.setCurrentCarSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callback != null) {
                    callback.setCurrentCarFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.setCurrentCar(baseActivity, requestCallback, token, carId);
    }

}
