/*
 * Requests vehicle check results for a token and relays them to a CallBack as a FaultInfo. phyExam
 * binds a request callback to the stored activity and passes it to HttpApi. That callback logs the
 * full response before forwarding its data on success, or forwards the code and message on
 * failure.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.FaultInfo;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.Objects;

public class PhyExamPresenterImpl implements BasePresenter.PhyExamPresenter {

    private AppBaseActivity appBaseActivity;
    private CallBack callBack;
    /**
     * Taken from the class name, so it follows a rename.
     */
    private static final String TAG = PhyExamPresenterImpl.class.getSimpleName();

    public PhyExamPresenterImpl(AppBaseActivity activity, CallBack callBack) {
        this.appBaseActivity = activity;
        this.callBack = callBack;
    }

    public interface CallBack {
        void onSuccess(FaultInfo faultInfo);

        void onFail(int resultCode, String errorMessage);
    }

    @Override
    public void phyExam(String token) {

        // Objects.requireNonNull makes a null activity fail with NullPointerException before
        // HttpApi is reached.
        RequestCallback<FaultInfo> callback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<FaultInfo>() {

            @Override
            public void onSuccess(ApiResponse<FaultInfo> apiResponse) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
                FaultInfo faultInfo = apiResponse.getData();
                if (callBack != null) {
                    callBack.onSuccess(faultInfo);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                // The failure code and message are forwarded but not logged.
                LogUtils.logd(TAG, LogUtils.getThreadName());
                if (callBack != null) {
                    callBack.onFail(resultCode, errorMessage);
                }
            }

        };
        HttpApi.phyExam(appBaseActivity, callback, token);
    }
}
