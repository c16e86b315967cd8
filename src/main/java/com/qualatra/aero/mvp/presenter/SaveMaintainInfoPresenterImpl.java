/*
 * Sends a maintenance record id to HttpApi.saveMaintainInfo and reports only whether the call
 * succeeded. The success path logs the response and then calls the no-argument CallBack.onSuccess,
 * so the returned String payload never reaches the caller. The failure path logs the thread name
 * and passes the code and message through. Both paths skip the listener when it is null.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;

public class SaveMaintainInfoPresenterImpl implements BasePresenter.SaveMaintainInfoPresenter {

    private static final String TAG = SaveMaintainInfoPresenterImpl.class.getSimpleName();
    private AppBaseActivity appBaseActivity;
    private CallBack callBack;

    public SaveMaintainInfoPresenterImpl(AppBaseActivity appBaseActivity, CallBack callBack) {
        this.appBaseActivity = appBaseActivity;
        this.callBack = callBack;
    }

    @Override
    public void saveMaintainInfo(String token, String maintainRecordId) {
        // Typed as String, and the reply's data is used only in the log line below.
        RequestCallback<String> requestCallback = appBaseActivity.new AbstractRequestCallback<String>() {
            @Override
            public void onSuccess(ApiResponse<String> apiResponse) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                LogUtils.logd(TAG, LogUtils.getThreadName());
                if (callBack != null) {
                    callBack.onFail(resultCode, errorMessage);
                }
            }
        };

        HttpApi.saveMaintainInfo(appBaseActivity, requestCallback, token, maintainRecordId);
    }

    /**
     * Success carries no payload; the listener learns only that the save completed, or gets the
     * server's code and message.
     */
    public interface CallBack {
        void onSuccess();

        void onFail(int resultCode, String errorMessage);
    }
}
