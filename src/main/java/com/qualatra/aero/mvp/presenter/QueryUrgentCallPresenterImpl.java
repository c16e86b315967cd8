/*
 * Requests one page of urgent-call records via HttpApi.queryUrgentCall and forwards either the
 * whole ApiResponse or the failure code and message to a QueryUrgentCall listener. The response is
 * passed on without unpacking its data, so any paging or null checks fall to the listener. A null
 * listener still lets the request run, but its result is dropped.
 */
package com.qualatra.aero.mvp.presenter;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.UrgentCallInfoData;
import com.qualatra.aero.mvp.model.HttpApi;

public class QueryUrgentCallPresenterImpl implements BasePresenter.QueryUrgentCallPresenter {

    private static final String TAG = QueryUrgentCallPresenterImpl.class.getSimpleName();
    private AppBaseActivity baseActivity;
    private QueryUrgentCall callBack;

    public QueryUrgentCallPresenterImpl(AppBaseActivity baseActivity , QueryUrgentCall callBack) {
        this.baseActivity = baseActivity;
        this.callBack = callBack;
    }

    @Override
    public void queryUrgentCall(String token, final int page_number, int page_size, int type) {
        // Created as an inner class of the activity, so the activity given to the constructor must
        // be non-null before queryUrgentCall is called.
        RequestCallback<UrgentCallInfoData> callback = baseActivity.new AbstractRequestCallback<UrgentCallInfoData>() {
            @Override
            public void onSuccess(ApiResponse<UrgentCallInfoData> response) {
                if (callBack!=null) {
                    callBack.queryUrgentCallSuccess(response);
                }
            }

            @Override
            public void onFail(int resultCode, String resultInfo) {
                if (callBack!=null) {
                    callBack.queryUrgentCallFail(resultCode,resultInfo);
                }
            }
        };

        HttpApi.queryUrgentCall(baseActivity,callback,token,page_number,page_size,type);
    }

    /**
     * Success hands over the full response including its result fields, while failure gives only
     * the code and message.
     */
    public interface QueryUrgentCall{
        void queryUrgentCallSuccess(ApiResponse<UrgentCallInfoData> apiResponse);

        void queryUrgentCallFail(int resultCode, String resultInfo);
    }
}
