/*
 * Adds a car by id and number for the given token through HttpApi.addCarForNotFormal, then reports
 * only success or failure to an AddCarForNotFormalCallback. The request callback is an inner class
 * of the supplied activity. The same activity is also passed to HttpApi, ahead of the callback and
 * the three strings.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class AddCarForNotFormalPresenterImpl implements BasePresenter.AddCarForNotFormalPresenter {

    private AddCarForNotFormalCallback callback;
    private AppBaseActivity baseActivity;

    public interface AddCarForNotFormalCallback {
        void addCarForNotFormalSuccess();

        void addCarForNotFormalFail(int resultCode, String exceptionMsg);
    }

    public AddCarForNotFormalPresenterImpl(AppBaseActivity baseActivity, AddCarForNotFormalCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void addCarForNotFormal(String token, String carId, String carNumber) {
        // A null activity throws NullPointerException here, before any request is made.
        RequestCallback requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // The response body is dropped, so the view learns only that it worked. A null
                // callback ignores both outcomes without error.
                if (callback != null) {
                    callback.addCarForNotFormalSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                if (callback != null) {
                    callback.addCarForNotFormalFail(resultCode, resultMsg);
                }
            }
        };
        HttpApi.addCarForNotFormal(baseActivity, requestCallback, token, carId, carNumber);
    }

}
