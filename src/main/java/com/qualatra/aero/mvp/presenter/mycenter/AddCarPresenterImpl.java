/*
 * Adds a car for the token from its plate number, engine number and vin8 through HttpApi.addCar,
 * then tells an AddCarCallback only whether it worked. The arguments reach HttpApi unchanged and
 * in the same order, with the activity and callback placed first.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class AddCarPresenterImpl implements BasePresenter.AddCarPresenter {

    private AddCarCallback callback;
    private AppBaseActivity baseActivity;

    public interface AddCarCallback {
        void addCarSuccess();

        void addCarFail(int resultCode, String exceptionMsg);
    }

    public AddCarPresenterImpl(AppBaseActivity baseActivity, AddCarCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void addCar(String token, String carNum, String engineNum, String vin8) {
        // Fails fast with NullPointerException when the activity is null, so no request goes out.
        RequestCallback requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The ApiResponse is not forwarded. With a null callback, both success and failure
                // are dropped quietly.
                if (callback != null) {
                    callback.addCarSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callback != null) {
                    callback.addCarFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.addCar(baseActivity, requestCallback, token, carNum, engineNum, vin8);
    }

}
