/*
 * Fetches the area list for a given id and forwards it to a CallBack together with that same id,
 * so a caller that issues several lookups can tell which reply belongs to which. areaCondition
 * wraps the CallBack in a request callback bound to the activity and passes it to HttpApi. Unlike
 * the other presenters here, a reply routed to onSuccess is forwarded only when its result code
 * equals ApiResponse.SUCCESS.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.AreaBean;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.List;
import java.util.Objects;

public class AreaConditionPresenterImpl implements BasePresenter.AreaConditionPresenter {

    private AppBaseActivity appBaseActivity;
    private CallBack callBack;
    private static final String TAG = "AreaConditionPresenterImpl";

    public AreaConditionPresenterImpl(AppBaseActivity activity, CallBack callBack) {
        this.appBaseActivity = activity;
        this.callBack = callBack;
    }

    public interface CallBack {
        /**
         * id is the value given to areaCondition, echoed back unchanged.
         */
        void onSuccess(String id, List<AreaBean> areaBeanList);

        void onFail(int resultCode, String errorMessage);
    }

    @Override
    public void areaCondition(String token, String id) {

        RequestCallback<List<AreaBean>> callback =
                Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<List<AreaBean>>() {

                    @Override
                    public void onSuccess(ApiResponse<List<AreaBean>> apiResponse) {
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
                        List<AreaBean> areaBeanList = apiResponse.getData();
                        // A reply with any other result code is dropped: neither onSuccess nor
                        // onFail of the CallBack is called, so the caller gets no notice.
                        if ((apiResponse != null) && (apiResponse.getResultCode() == ApiResponse.SUCCESS)) {
                            if (callBack != null) {
                                callBack.onSuccess(id, areaBeanList);
                            }
                        }
                    }

                    @Override
                    public void onFail(int resultCode, String errorMessage) {
                        // Failures are forwarded without logging, and a null CallBack makes this a
                        // no-op.
                        if (callBack != null) {
                            callBack.onFail(resultCode, errorMessage);
                        }
                    }
                };

        HttpApi.areaCondition(appBaseActivity, callback, token, id);
    }
}
