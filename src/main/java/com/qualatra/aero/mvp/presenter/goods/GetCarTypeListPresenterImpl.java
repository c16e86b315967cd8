/*
 * Loads the general VehicleInfo car type list and hands it to a GetCarTypeListCallback.
 * getCarTypeList creates a request callback on the stored activity, passes it to
 * HttpApi.getCarTypeList without parameters, and that callback forwards the ApiResponse or the
 * HTTP code and message to the listener. The response shape is the same list type used for the
 * truck-specific query.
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

public class GetCarTypeListPresenterImpl implements BasePresenter.GetCarTypeListPresenter {

    private AppBaseActivity baseActivity;
    private GetCarTypeListCallback callback;

    public GetCarTypeListPresenterImpl(AppBaseActivity baseActivity, GetCarTypeListCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void getCarTypeList() {
        // A null activity stops here with NullPointerException, since the inner callback cannot be
        // created without one.
        RequestCallback<List<VehicleInfo>> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<List<VehicleInfo>>(){
            @Override
            public void onSuccess(ApiResponse<List<VehicleInfo>> response) {
                if(callback != null){
                    callback.getCarTypeListSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    // A missing listener makes failures vanish without trace.
                    callback.getCarTypeListFail(httpCode, msg);
                }
            }
        };

        // Each call issues a fresh request with a new callback object, while the listener is
        // shared.
        HttpApi.getCarTypeList(baseActivity, requestCallback);
    }

    public interface GetCarTypeListCallback{
        void getCarTypeListSuccess(ApiResponse<List<VehicleInfo>> response);
        void getCarTypeListFail(int httpCode, String msg);
    }
}
