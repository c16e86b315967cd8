/*
 * Asks the server to send an SMS to a phone number for a given type and relays the outcome to
 * SendSmsCallBack. sendSms builds an activity-bound request callback and passes it to HttpApi with
 * the phone and type. The raw ApiResponse goes to sendSmsSuccess, and the code and message go to
 * sendSmsFail, each only when a callback is set.
 */
package com.qualatra.aero.mvp.presenter.login;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class SendSmsPresenterImpl implements BasePresenter.SendSmsPresenter {
    private static final String TAG = SendSmsPresenterImpl.class.getSimpleName();
    private SendSmsCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public interface SendSmsCallBack{
        void sendSmsSuccess(ApiResponse sendSmsResponse);
        void sendSmsFail(int resultCode,String errorMessage);
    }
    public SendSmsPresenterImpl(AppBaseActivity appBaseActivity, SendSmsCallBack sendSmsCallBack){
        this.callBack = sendSmsCallBack;
        this.appBaseActivity = appBaseActivity;
    }
    @Override
    public void sendSms(String phone, String type) {
        // Raw RequestCallback and ApiResponse types are used, so the warning is suppressed and any
        // payload passes through unchecked.
        @SuppressWarnings("rawtypes")
        RequestCallback requestCallback = appBaseActivity.new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                // The whole response is forwarded, leaving any check of its result code to the
                // view.
                if(callBack != null){
                    callBack.sendSmsSuccess(response);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if(callBack != null){
                    callBack.sendSmsFail(resultCode,errorMessage);
                }
            }
        };
        // type is passed through unchanged; the activity is used only to create the request
        // callback.
        HttpApi.sendSms(requestCallback,phone,type);
    }

}
