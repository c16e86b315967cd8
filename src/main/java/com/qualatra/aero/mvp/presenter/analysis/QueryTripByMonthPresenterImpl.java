/*
 * Requests the TripByMonthInfo list for a date string and reports the outcome to a
 * QueryTripByMonthCallback. queryTripByMonth builds a request callback bound to the stored
 * activity and passes it, with the token and date, to HttpApi.queryTripByMonth. That callback
 * forwards either the ApiResponse holding the list, or the HTTP code and message, to the listener
 * given at construction.
 */
package com.qualatra.aero.mvp.presenter.analysis;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.TripByMonthInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.List;
import java.util.Objects;

public class QueryTripByMonthPresenterImpl implements BasePresenter.QueryTripByMonthPresenter {

    private AppBaseActivity baseActivity;
    private QueryTripByMonthCallback callback;

    public QueryTripByMonthPresenterImpl(AppBaseActivity baseActivity, QueryTripByMonthCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void queryTripByMonth(String token, String date) {
        // The activity is checked first because qualified creation of its inner callback class
        // needs a non-null instance; if it is null, a NullPointerException is thrown and no
        // request is sent.
        RequestCallback<List<TripByMonthInfo>> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<List<TripByMonthInfo>>(){
            @Override
            public void onSuccess(ApiResponse<List<TripByMonthInfo>> response) {
                if(callback != null){
                    callback.queryTripByMonthSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                // The HTTP status code and message pass through unchanged. With no listener, the
                // failure is ignored.
                if(callback != null){
                    callback.queryTripByMonthtFail(httpCode, msg);
                }
            }
        };

        HttpApi.queryTripByMonth(baseActivity, requestCallback, token, date);
    }

    public interface QueryTripByMonthCallback{
        void queryTripByMonthSuccess(ApiResponse<List<TripByMonthInfo>> response);
        void queryTripByMonthtFail(int httpCode, String msg);
    }
}
