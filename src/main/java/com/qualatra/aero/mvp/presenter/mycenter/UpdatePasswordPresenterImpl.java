/*
 * Submits a password change through HttpApi and forwards the response to an
 * UpdatePasswordCallBack. Unlike the other mycenter presenters, it uses the activity only to
 * create the request callback and does not hand it to HttpApi.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class UpdatePasswordPresenterImpl implements BasePresenter.UpdatePasswordPresenter  {
    private static final String TAG = UpdatePasswordPresenterImpl.class.getSimpleName();

    private UpdatePasswordCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public UpdatePasswordPresenterImpl( AppBaseActivity appBaseActivity, UpdatePasswordCallBack callBack) {
        this.callBack = callBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void updatePassword(String token, String oldPassword, String newPassword) {

        // The anonymous callback is an inner instance of the activity, so a null activity throws
        // NullPointerException here and no request is sent.
        RequestCallback requestCallback = Objects.requireNonNull(this.appBaseActivity).new AbstractRequestCallback<Object>() {
            @Override
            public void onSuccess(ApiResponse<Object> apiResponse) {
                // The whole ApiResponse is passed up, so the listener can read whatever the
                // success response holds.
                if (callBack != null) {
                    callBack.updatePasswordSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callBack != null) {
                    callBack.updatePasswordFail(resultCode, errorMessage);
                }
            }
        };

        // Only the callback, the token and the two passwords are passed. The activity reference
        // goes no further than the callback above.
        HttpApi.updatePassword(requestCallback, token, oldPassword, newPassword);
    }

    /**
     * Success takes the raw ApiResponse type, without a type argument.
     */
    public interface UpdatePasswordCallBack {
        public void updatePasswordSuccess(ApiResponse apiResponse);
        public void updatePasswordFail(int resultCode, String errorMessage);
    }
}
