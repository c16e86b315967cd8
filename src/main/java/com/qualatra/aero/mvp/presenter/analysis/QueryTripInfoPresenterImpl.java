/*
 * Fetches the AnalysisDetailInfo for one trip, chosen by trip id and trip date, and relays the
 * reply to a QueryTripInfoCallback. queryTripInfo builds a request callback on the stored activity
 * and hands it to HttpApi.queryTripInfo with the token, trip id and date. Success and failure each
 * go to the matching listener method.
 */
package com.qualatra.aero.mvp.presenter.analysis;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.AnalysisDetailInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class QueryTripInfoPresenterImpl implements BasePresenter.QueryTripInfoPresenter {

    private AppBaseActivity appBaseActivity;
    private QueryTripInfoCallback callback;

    public QueryTripInfoPresenterImpl(AppBaseActivity appBaseActivity, QueryTripInfoCallback callback){
        this.appBaseActivity = appBaseActivity;
        this.callback = callback;
    }

    @Override
    public void queryTripInfo(String token, String tripId, String tripDate) {
        // Objects.requireNonNull makes a missing activity fail at once with NullPointerException,
        // because the activity is the enclosing instance of the callback.
        RequestCallback<AnalysisDetailInfo> requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<AnalysisDetailInfo>() {
            @Override
            public void onSuccess(ApiResponse<AnalysisDetailInfo> response) {
                if(callback != null){
                    callback.queryTripInfoSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    callback.queryTripInfoFail(httpCode, msg);
                }
            }
        };

        // The callback has to exist before this call, since HttpApi receives it as an argument
        // alongside the same activity.
        HttpApi.queryTripInfo(appBaseActivity, requestCallback, token, tripId, tripDate);
    }

    public interface QueryTripInfoCallback{
        void queryTripInfoSuccess(ApiResponse<AnalysisDetailInfo> response);
        void queryTripInfoFail(int httpCode, String msg);
    }
}
