/*
 * Fetches the user's profile for a token and delivers it to a GetUserInfoCallBack. getUserInfo
 * creates a request callback as an inner instance of the stored activity and hands it to HttpApi.
 * That callback logs the reply and forwards either the UserInfoBean from the response data or the
 * failure code and message.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.Objects;

/**
 * 获取用户信息
 */
public class GetUserInfoPresenterImpl implements BasePresenter.GetUserInfoPresenter {
    private static final String TAG = "GetUserInfoPresenterImpl";
    /**
     * Needed twice: as the outer instance for AbstractRequestCallback and as the first argument to
     * HttpApi.getUserInfo.
     */
    private AppBaseActivity appBaseActivity;
    /**
     * Optional; a null value leaves requests running but silences both outcomes.
     */
    private GetUserInfoCallBack callBack;

    public GetUserInfoPresenterImpl(AppBaseActivity appBaseActivity, GetUserInfoCallBack callBack) {
        this.appBaseActivity = appBaseActivity;
        this.callBack = callBack;
    }

    @Override
    public void getUserInfo(String token) {

        RequestCallback<UserInfoBean> getUserInfoNetCallback =
                Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<UserInfoBean>() {

                    @Override
                    public void onSuccess(ApiResponse<UserInfoBean> apiResponse) {
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
                        // The data is forwarded without checks, so a null body reaches
                        // getUserInfoSuccess as null.
                        UserInfoBean userInfoBean = apiResponse.getData();
                        if (callBack != null) {
                            callBack.getUserInfoSuccess(userInfoBean);
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String errorMessage) {
                        // Only the thread name is logged; resultCode and errorMessage reach the
                        // callback but not the log.
                        LogUtils.logd(TAG, LogUtils.getThreadName());
                        if (callBack != null) {
                            callBack.getUserInfoFail(resultCode, errorMessage);
                        }
                    }

                };

        HttpApi.getUserInfo(appBaseActivity, getUserInfoNetCallback, token);
    }

    /**
     * Implemented by the caller; the two methods match the two ways the request callback can end.
     */
    public interface GetUserInfoCallBack {
        void getUserInfoSuccess(UserInfoBean userInfoBean);

        void getUserInfoFail(int resultCode, String errorMessage);
    }

}
