/*
 * Fetches a user's review details as TruckDetailInfo through HttpApi and delivers them to a
 * UserReviewInfoCallback. userReviewInfo binds a typed request callback to the activity, then
 * issues the request with the token, user id and type. Each outcome maps to one listener method.
 */
package com.qualatra.aero.mvp.presenter.mycenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.TruckDetailInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class UserReviewInfoPresenterImpl implements BasePresenter.UserReviewInfoPresenter {
    private AppBaseActivity baseActivity;
    private UserReviewInfoCallback callback;

    public UserReviewInfoPresenterImpl(AppBaseActivity baseActivity, UserReviewInfoCallback callback) {
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void userReviewInfo(String token, String userId, String type) {
        // The callback is typed with TruckDetailInfo, so onSuccess receives an
        // ApiResponse<TruckDetailInfo>. requireNonNull throws NullPointerException on a null
        // activity before any request is made.
        RequestCallback requestCallback = Objects.requireNonNull(this.baseActivity).new AbstractRequestCallback<TruckDetailInfo>() {

            @Override
            public void onSuccess(ApiResponse<TruckDetailInfo> apiResponse) {
                // The full response goes to the listener rather than just its data, so the
                // listener must call getData itself.
                if (callback != null) {
                    callback.userReviewInfoSuccess(apiResponse);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callback != null) {
                    callback.userReviewInfoFail(resultCode, errorMessage);
                }
            }
        };
        HttpApi.userReviewInfo(baseActivity, requestCallback, token, userId, type);
    }

    /**
     * Failures carry the code and message from the request layer unchanged.
     */
    public interface UserReviewInfoCallback {
        public void userReviewInfoSuccess(ApiResponse<TruckDetailInfo> apiResponse);
        public void userReviewInfoFail(int resultCode, String errorMessage);
    }
}
