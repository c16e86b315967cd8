/*
 * Looks up one station's details through HttpApi.stationDetail, keyed by station id and a station
 * flag, and hands the resulting StationDetail to a CallBack. The success path extracts and logs
 * the data before checking the listener, so the log line appears even when no listener is set. The
 * data is passed on unchanged, with no null check.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.StationDetail;
import com.qualatra.aero.mvp.model.HttpApi;

public class StationDetailPresenterImpl implements BasePresenter.StationDetailPresenter {

    private static final String TAG = StationDetailPresenterImpl.class.getSimpleName();
    private AppBaseActivity appBaseActivity;
    private CallBack callBack;

    public StationDetailPresenterImpl(AppBaseActivity baseActivity, CallBack callBack) {
        this.appBaseActivity = baseActivity;
        this.callBack = callBack;
    }

    @Override
    public void stationDetail(String token, String stationId, String stationFlag) {
        RequestCallback<StationDetail> requestCallback = appBaseActivity.new AbstractRequestCallback<StationDetail>() {
            @Override
            public void onSuccess(ApiResponse<StationDetail> apiResponse) {
                // A reply without data reaches the listener as null, so CallBack.onSuccess must
                // accept a null StationDetail.
                StationDetail stationDetail = apiResponse.getData();
                LogUtils.logd(TAG, LogUtils.getThreadName() + "stationDetail:" + stationDetail);
                if (callBack != null) {
                    callBack.onSuccess(stationDetail);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callBack != null) {
                    callBack.onFail(resultCode, errorMessage);
                }
            }
        };
        HttpApi.stationDetail(appBaseActivity, requestCallback, token, stationId, stationFlag);
    }


    /**
     * onSuccess receives the reply's data as-is, and onFail receives the server's result code and
     * message.
     */
    public interface CallBack {
        void onSuccess(StationDetail stationDetail);

        void onFail(int resultCode, String errorMessage);
    }
}
