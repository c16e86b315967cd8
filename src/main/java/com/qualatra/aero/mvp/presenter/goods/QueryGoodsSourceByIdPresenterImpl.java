/*
 * Requests the goods sources of one subscribed line, chosen by user id and sub line id, page by
 * page, and reports the GoodsDataInfo result to a QueryGoodsSourceCallback.
 * queryGoodsSourceBySubLineId builds a request callback on the stored activity and hands it, with
 * the token, ids and paging values, to HttpApi.queryGoodsSourceBySubLineId. The callback forwards
 * each outcome to the listener.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.GoodsDataInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class QueryGoodsSourceByIdPresenterImpl implements BasePresenter.QueryGoodsSourceBySubLineIdPresenter {

    private AppBaseActivity baseActivity;
    private QueryGoodsSourceCallback callback;

    public QueryGoodsSourceByIdPresenterImpl(AppBaseActivity baseActivity, QueryGoodsSourceCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void queryGoodsSourceBySubLineId(String token, String user_id, String sub_line_id, int pageIndex,int pageSize) {
        // Qualified creation of the activity's inner callback class requires a non-null activity,
        // so a null one throws NullPointerException here.
        RequestCallback<GoodsDataInfo> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<GoodsDataInfo>(){
            @Override
            public void onSuccess(ApiResponse<GoodsDataInfo> response) {
                if(callback != null){
                    callback.queryGoodsSourceSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    // The HTTP code and message pass through unchanged. With no listener, the
                    // failure is ignored.
                    callback.queryGoodsSourceFail(httpCode, msg);
                }
            }
        };

        // pageIndex and pageSize are ints, unlike the string paging of the day trip query. They
        // reach HttpApi in the order token, user_id, sub_line_id, pageIndex, pageSize.
        HttpApi.queryGoodsSourceBySubLineId(baseActivity, requestCallback, token, user_id, sub_line_id, pageIndex, pageSize);
    }

    public interface QueryGoodsSourceCallback{
        void queryGoodsSourceSuccess(ApiResponse<GoodsDataInfo> response);
        void queryGoodsSourceFail(int httpCode, String msg);
    }
}
