/*
 * Checks a user's status and passes the typed UserStatusInfo response to the
 * ValidateUserStatusCallback given at construction. validateUserStatus builds an activity-bound
 * request callback parameterised with UserStatusInfo and hands it, with the token and user id, to
 * HttpApi. The typed response goes to the success method, and the failure code and message go to
 * the failure method.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.UserStatusInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class ValidateUserStatusPresenterImpl implements BasePresenter.ValidateUserStatusPresenter {

    private AppBaseActivity baseActivity;
    private ValidateUserStatusCallback callback;

    public interface ValidateUserStatusCallback {
        void validateUserStatusSuccess(ApiResponse<UserStatusInfo> response);
        void validateUserStatusFail(int resultCode, String errorMessage);
    }

    public ValidateUserStatusPresenterImpl(AppBaseActivity baseActivity, ValidateUserStatusCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void validateUserStatus(String token, String userId) {
        // The type argument makes response.getData() a UserStatusInfo for the view. Changing it
        // here also changes the signature of validateUserStatusSuccess.
        RequestCallback<UserStatusInfo> requestCallback = baseActivity.new AbstractRequestCallback<UserStatusInfo>() {

            @Override
            public void onSuccess(ApiResponse<UserStatusInfo> response) {
                if (callback != null) {
                    callback.validateUserStatusSuccess(response);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.validateUserStatusFail(resultCode, errorMessage);
                }
            }
        };
        // Nothing is returned; callers must wait for one of the two callback methods.
        HttpApi.validateUserStatus(baseActivity, requestCallback, token, userId);
    }
}
