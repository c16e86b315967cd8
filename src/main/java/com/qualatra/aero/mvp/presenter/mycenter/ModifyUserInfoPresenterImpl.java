/*
 * Sends a new name for the token to HttpApi.modifyUserInfo and tells a ModifyUserInfoCallBack
 * whether it worked. On success the response body is not passed on, and on failure the view gets
 * the code and message. The activity creates the request callback and is also passed to HttpApi.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class ModifyUserInfoPresenterImpl implements BasePresenter.ModifyUserInfoPresenter {

    private static final String TAG = ModifyUserInfoPresenterImpl.class.getSimpleName();
    private ModifyUserInfoCallBack callBack;
    private AppBaseActivity appBaseActivity;

    public interface ModifyUserInfoCallBack {
        void modifyUserInfoSuccess();

        void modifyUserInfoFail(int resultCode, String exceptionMsg);
    }

    public ModifyUserInfoPresenterImpl(AppBaseActivity appBaseActivity, ModifyUserInfoCallBack callBack) {
        this.callBack = callBack;
        this.appBaseActivity = appBaseActivity;
    }

    @Override
    public void modifyUserInfo(String token, String name) {
        // requireNonNull throws NullPointerException for a null activity before the request.
        RequestCallback requestCallback = Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse apiResponse) {
                // callBack is not null-checked in either branch, so it must be non-null from the
                // constructor. Otherwise the outcome throws NullPointerException.
                callBack.modifyUserInfoSuccess();
            }

            @Override
            public void onFail(int resultCode, String resultMsg) {
                callBack.modifyUserInfoFail(resultCode, resultMsg);
            }
        };
        HttpApi.modifyUserInfo(appBaseActivity, requestCallback, token, name);
    }

}
