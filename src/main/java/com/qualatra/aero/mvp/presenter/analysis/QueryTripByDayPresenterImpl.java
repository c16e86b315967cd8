/*
 * Sends a paged trip query for one day and hands the result to a QueryTripByDayCallback.
 * queryTripByDay wraps the stored listener in a request callback tied to the stored activity, then
 * passes it to HttpApi with the token, page number, page size and day, all as strings. The
 * activity and listener are set once in the constructor and reused by every query this instance
 * sends.
 */
package com.qualatra.aero.mvp.presenter.analysis;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.TripByDayInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class QueryTripByDayPresenterImpl implements BasePresenter.QueryTripByDayPresenter {

    private AppBaseActivity baseActivity;
    private QueryTripByDayCallback callback;

    public QueryTripByDayPresenterImpl(AppBaseActivity baseActivity, QueryTripByDayCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void queryTripByDay(String token, String page_number, String page_size, String day) {
        // Building the inner AbstractRequestCallback needs an enclosing AppBaseActivity, so a null
        // activity throws NullPointerException here, before any request is made.
        RequestCallback<TripByDayInfo> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<TripByDayInfo>(){
            @Override
            public void onSuccess(ApiResponse<TripByDayInfo> response) {
                // A null listener is allowed: the response is then dropped without notice.
                if(callback != null){
                    callback.queryTripByDaySuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    callback.queryTripByDaytFail(httpCode, msg);
                }
            }
        };

        HttpApi.queryTripByDay(baseActivity, requestCallback, token, page_number, page_size, day);
    }

    public interface QueryTripByDayCallback{
        void queryTripByDaySuccess(ApiResponse<TripByDayInfo> response);
        void queryTripByDaytFail(int httpCode, String msg);
    }
}
