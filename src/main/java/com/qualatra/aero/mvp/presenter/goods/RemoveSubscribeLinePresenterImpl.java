/*
 * Removes one subscribed line for a user and reports the outcome to the
 * RemoveSubscribeLineCallback given at construction. removeSubscribeLine builds an activity-bound
 * request callback and hands it, with the token, user id and line id, to HttpApi. The ApiResponse
 * is used as a raw type throughout, so success passes the response on without a typed payload.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

public class RemoveSubscribeLinePresenterImpl implements BasePresenter.RemoveSubscribeLinePresenter {

    private AppBaseActivity baseActivity;
    private RemoveSubscribeLineCallback callback;

    public interface RemoveSubscribeLineCallback {
        void removeSubscribeLineSuccess(ApiResponse removeSubscribeLineResponse);
        void removeSubscribeLineFail(int resultCode, String errorMessage);
    }

    public RemoveSubscribeLinePresenterImpl(AppBaseActivity baseActivity, RemoveSubscribeLineCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void removeSubscribeLine(String token, String userId, String id) {
        // The callback and ApiResponse are raw types, which is why the warning is suppressed here.
        // Any payload reaches removeSubscribeLineSuccess unchecked.
        @SuppressWarnings("rawtypes")
        RequestCallback requestCallback = baseActivity.new AbstractRequestCallback() {

            @Override
            public void onSuccess(ApiResponse response) {
                if (callback != null) {
                    callback.removeSubscribeLineSuccess(response);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.removeSubscribeLineFail(resultCode, errorMessage);
                }
            }
        };
        // id names the line to remove, and userId names its owner.
        HttpApi.removeSubscribeLine(baseActivity, requestCallback, token, userId, id);
    }

}
