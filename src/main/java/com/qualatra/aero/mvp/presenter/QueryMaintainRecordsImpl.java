/*
 * Looks up the maintenance records of one car and hands them to a CallBack as a MaintainRecords
 * value. queryMaintainRecords builds a request callback as an inner instance of the stored
 * activity and passes it to HttpApi, with token and carId in that order. The callback logs each
 * reply and forwards the data on success, or the code and message on failure.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.MaintainRecords;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.Objects;

public class QueryMaintainRecordsImpl implements BasePresenter.QueryMaintainRecordsPresenter {

    private AppBaseActivity appBaseActivity;
    /**
     * Can be null; both relays check it before calling.
     */
    private CallBack callBack;
    /**
     * A fixed string, so unlike a TAG taken from getSimpleName it does not follow a class rename.
     */
    private static final String TAG = "QueryMaintainRecordsImpl";

    public QueryMaintainRecordsImpl(AppBaseActivity activity, CallBack callBack) {
        this.appBaseActivity = activity;
        this.callBack = callBack;
    }

    public interface CallBack {
        void onSuccess(MaintainRecords maintainRecords);

        void onFail(int resultCode, String errorMessage);
    }

    @Override
    public void queryMaintainRecords(String token, String carId) {

        RequestCallback<MaintainRecords> callback =
                Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<MaintainRecords>() {

                    @Override
                    public void onSuccess(ApiResponse<MaintainRecords> apiResponse) {
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
                        // The data is forwarded without checks; a null body reaches the CallBack
                        // as null.
                        MaintainRecords maintainRecords = apiResponse.getData();
                        if (callBack != null) {
                            callBack.onSuccess(maintainRecords);
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String errorMessage) {
                        // Only the thread name is logged, not the code or message being forwarded.
                        LogUtils.logd(TAG, LogUtils.getThreadName());
                        if (callBack != null) {
                            callBack.onFail(resultCode, errorMessage);
                        }
                    }

                };
        // carId goes to HttpApi in the same position it arrived in.
        HttpApi.queryMaintainRecords(appBaseActivity, callback, token, carId);
    }

}
