/*
 * Loads the list of VehicleInfo entries for car lengths and passes the outcome to a
 * GetCarLengthListCallback. getCarLengthList wraps the stored listener in a request callback on
 * the stored activity and passes it to HttpApi.getCarLengthList. No query parameters are sent.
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

public class GetCarLengthListPresenterImpl implements BasePresenter.GetCarLengthListPresenter {

    private AppBaseActivity baseActivity;
    private GetCarLengthListCallback callback;

    public GetCarLengthListPresenterImpl(AppBaseActivity baseActivity, GetCarLengthListCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void getCarLengthList() {
        // Objects.requireNonNull rejects a null activity with NullPointerException, which is
        // needed before the qualified inner-class creation can run.
        RequestCallback<List<VehicleInfo>> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<List<VehicleInfo>>(){
            @Override
            public void onSuccess(ApiResponse<List<VehicleInfo>> response) {
                // Each listener method is reached only while the listener is non-null.
                if(callback != null){
                    callback.getCarLengthListSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    callback.getCarLengthListFail(httpCode, msg);
                }
            }
        };

        // Only the activity and callback are sent, so repeated calls make identical requests, and
        // every reply goes to the same listener.
        HttpApi.getCarLengthList(baseActivity, requestCallback);
    }

    public interface GetCarLengthListCallback{
        void getCarLengthListSuccess(ApiResponse<List<VehicleInfo>> response);
        void getCarLengthListFail(int httpCode, String msg);
    }
}
