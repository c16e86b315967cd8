/*
 * Checks a mobile number with the server and reports to CheckMobileCallBack only when the request
 * fails. checkMobile logs the number, builds an activity-bound request callback, and passes it to
 * HttpApi. On success the callback only writes a log line. On failure it logs the code and
 * message, then forwards them to checkMobileResult when a callback is set.
 */
package com.qualatra.aero.mvp.presenter.login;

import android.util.Log;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class CheckMobilePresenterImpl implements BasePresenter.CheckMobilePresenter {

    private static final String TAG = CheckMobilePresenterImpl.class.getSimpleName();
    private AppBaseActivity appBaseActivity;
    private CheckMobileCallBack callBack;

    public interface CheckMobileCallBack{
        /**
         * This single method carries the failure code and message, because a successful check
         * never calls it.
         */
        void checkMobileResult(int resultCode, String errorMessage);
    }

    public CheckMobilePresenterImpl(AppBaseActivity appBaseActivity,CheckMobileCallBack callBack){
        this.appBaseActivity = appBaseActivity;
        this.callBack = callBack;
    }
    @Override
    public void checkMobile(String mobile) {
        Log.d(TAG, "checkMobile() called with: mobile = [" + mobile + "]");
        RequestCallback requestCallback = appBaseActivity.new AbstractRequestCallback() {
            @Override
            public void onSuccess(ApiResponse response) {
                // Success only logs the class name; the view receives no notification for this
                // outcome.
                LogUtils.log(TAG, LogUtils.getClassName());
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                // The failure code and message are logged before they are forwarded, so they are
                // recorded even when callBack is null.
                LogUtils.log(TAG, LogUtils.getClassName() + "resultCode:"+resultCode + ",errorMessage:" + errorMessage );
                if (callBack != null){
                    callBack.checkMobileResult(resultCode, errorMessage);
                }
            }
        };
        HttpApi.checkMobile(appBaseActivity,requestCallback,mobile);
    }
}
