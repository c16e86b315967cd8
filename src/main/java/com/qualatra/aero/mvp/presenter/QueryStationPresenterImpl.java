/*
 * Queries service points from a QueryStationRequest and delivers the QueryStationResponse to a
 * CallBack. queryStation builds a request callback bound to the stored activity and passes it to
 * HttpApi along with the token and the request object. On success the callback logs and forwards
 * the response data; on failure it forwards the code and message without logging.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.request.QueryStationRequest;
import com.qualatra.aero.mvp.entry.response.QueryStationResponse;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.Objects;

/**
 * 获取经纬度查询网点信息
 */
public class QueryStationPresenterImpl implements BasePresenter.QueryStationPresenter {
    private static final String TAG = "QueryStationPresenterImpl";
    private AppBaseActivity appBaseActivity;
    private CallBack callBack;

    public QueryStationPresenterImpl(AppBaseActivity appBaseActivity, CallBack callBack) {
        this.appBaseActivity = appBaseActivity;
        this.callBack = callBack;
    }

    @Override
    public void queryStation(String token, QueryStationRequest request) {
        // requireNonNull throws NullPointerException for a null activity before any request is
        // made.
        RequestCallback<QueryStationResponse> mCallback =
                Objects.requireNonNull(appBaseActivity).new AbstractRequestCallback<QueryStationResponse>() {

            @Override
            public void onSuccess(ApiResponse<QueryStationResponse> apiResponse) {
                // The data is forwarded unchanged; no result-code check is made here, unlike in
                // AreaConditionPresenterImpl.
                QueryStationResponse response = apiResponse.getData();
                LogUtils.logd(TAG, LogUtils.getThreadName() + "response:" + response);
                if (callBack != null) {
                    callBack.onSuccess(response);
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                if (callBack != null) {
                    callBack.onFail(resultCode, errorMessage);
                }
            }


        };
        // The request object is passed along as given; this class neither reads nor alters it.
        HttpApi.queryStation(appBaseActivity, mCallback, token, request);
    }

    /**
     * Declared after its use, which Java allows for nested types anywhere in the class body.
     */
    public interface CallBack {
        void onSuccess(QueryStationResponse response);

        void onFail(int resultCode, String errorMessage);
    }
}
