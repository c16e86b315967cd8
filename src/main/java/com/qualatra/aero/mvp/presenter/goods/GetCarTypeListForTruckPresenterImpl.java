/*
 * Fetches the VehicleInfo list of car types for trucks and reports the result to a
 * GetCarTypeListForTruckCallback. getCarTypeListForTruck builds a request callback on the stored
 * activity, which forwards success or failure to the listener, and passes it to
 * HttpApi.getCarTypeListForTruck without other arguments. The listener and activity are fixed when
 * the object is built.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.VehicleInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Objects;

public class GetCarTypeListForTruckPresenterImpl implements BasePresenter.GetCarTypeListForTruckPresenter {

    private AppBaseActivity baseActivity;
    private GetCarTypeListForTruckCallback callback;

    public GetCarTypeListForTruckPresenterImpl(AppBaseActivity baseActivity, GetCarTypeListForTruckCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void getCarTypeListForTruck() {
        // The inner callback class needs an enclosing activity instance, so a null activity throws
        // NullPointerException here and no request is made.
        RequestCallback<List<VehicleInfo>> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<List<VehicleInfo>>(){
            @Override
            public void onSuccess(ApiResponse<List<VehicleInfo>> response) {
                if(callback != null){
                    callback.getCarTypeListForTruckSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    // Failures keep their HTTP code and message. If there is no listener, they are
                    // ignored.
                    callback.getCarTypeListForTruckFail(httpCode, msg);
                }
            }
        };

        // The callback is created first because HttpApi takes it as an argument together with the
        // activity.
        HttpApi.getCarTypeListForTruck(baseActivity, requestCallback);
    }

    public interface GetCarTypeListForTruckCallback{
        void getCarTypeListForTruckSuccess(ApiResponse<List<VehicleInfo>> response);
        void getCarTypeListForTruckFail(int httpCode, String msg);
    }
}
