/*
 * Loads the banner list for an OS type and delivers it to a CallBack. getBannerInfo wraps the
 * CallBack in a request callback bound to the stored activity and passes it, together with the
 * token and osType, to HttpApi. Success hands over only the response data, and failure hands over
 * the code and message; both are logged first.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.GetBannerInfoBean;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.List;
import java.util.Objects;

public class GetBannerInfoPresenterImpl implements BasePresenter.GetBannerInfoPresenter {

    private AppBaseActivity appBaseActivity;
    private CallBack callBack;
    private static final String TAG = "GetBannerInfoPresenterImpl";

    public GetBannerInfoPresenterImpl(AppBaseActivity activity, CallBack callBack) {
        this.appBaseActivity = activity;
        this.callBack = callBack;
    }

    public interface CallBack {
        void onSuccess(List<GetBannerInfoBean> bannerInfoList);

        void onFail(int resultCode, String errorMessage);
    }

    @Override
    public void getBannerInfo(String token, String osType) {

        // This callback also overrides onCookieExpired, which the other presenters shown leave to
        // AbstractRequestCallback.
        RequestCallback<List<GetBannerInfoBean>> callback =
                Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<List<GetBannerInfoBean>>() {

                    @Override
                    public void onSuccess(ApiResponse<List<GetBannerInfoBean>> apiResponse) {
                        // The data is passed on as is; if it is null or empty, the CallBack
                        // receives that same value.
                        List<GetBannerInfoBean> list = apiResponse.getData();
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "list:" + list);
                        if (callBack != null) {
                            callBack.onSuccess(list);
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String errorMessage) {
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode +
                                ",errorMessage:" + errorMessage);
                        if (callBack != null) {
                            callBack.onFail(resultCode, errorMessage);
                        }
                    }


                    @Override
                    public void onCookieExpired() {
                        LogUtils.logd(TAG, LogUtils.getThreadName());
                    }
                };

        HttpApi.getBannerInfo(appBaseActivity, callback, token, osType);
    }
}
