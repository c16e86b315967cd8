/*
 * Submits a QueryRouteInfo as a new subscribed line through HttpApi and reports the outcome to an
 * AddSubscribeLineCallback. addSubscribeLine creates a request callback on the stored activity and
 * passes it, with the route info, to HttpApi.addSubscribeLine. That callback forwards the response
 * or the HTTP code and message to the listener.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.QueryRouteInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class AddSubscribeLinePresenterImpl implements BasePresenter.AddSubscribeLinePresenter {

    private AppBaseActivity baseActivity;
    private AddSubscribeLineCallback callback;

    public AddSubscribeLinePresenterImpl(AppBaseActivity baseActivity, AddSubscribeLineCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void addSubscribeLine(QueryRouteInfo info) {
        // The raw RequestCallback and AbstractRequestCallback leave the payload untyped, so the
        // listener receives a bare ApiResponse. A null activity throws NullPointerException here.
        RequestCallback requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // A null listener means the result is silently discarded.
                if(callback != null){
                    callback.addSubscribeLineSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    callback.addSubscribeLineFail(httpCode, msg);
                }
            }
        };

        HttpApi.addSubscribeLine(baseActivity, requestCallback, info);
    }

    public interface AddSubscribeLineCallback{
        void addSubscribeLineSuccess(ApiResponse response);
        void addSubscribeLineFail(int httpCode, String msg);
    }
}
