/*
 * Lists the subscribed lines of a user as GoodsRouteDataInfo and hands the result to a
 * QuerySubscribeLineCallback. querySubscribeLineList builds a request callback on the stored
 * activity and passes it, with the token and user id, to HttpApi.querySubscribeLineList. That
 * callback forwards success or failure to the listener set in the constructor.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.GoodsRouteDataInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class QuerySubscribeLinePresenterImpl implements BasePresenter.QuerySubscribeLinePresenter {

    private AppBaseActivity baseActivity;
    private QuerySubscribeLineCallback callback;

    public QuerySubscribeLinePresenterImpl(AppBaseActivity baseActivity, QuerySubscribeLineCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void querySubscribeLineList(String token, String user_id) {
        // The activity must be non-null: it is the enclosing instance of the inner callback, and
        // requireNonNull throws NullPointerException otherwise.
        RequestCallback<GoodsRouteDataInfo> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<GoodsRouteDataInfo>(){
            @Override
            public void onSuccess(ApiResponse<GoodsRouteDataInfo> response) {
                if(callback != null){
                    callback.querySubscribeLineSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                // Failures keep their HTTP code and message. Without a listener, they are dropped.
                if(callback != null){
                    callback.querySubscribeLineFail(httpCode, msg);
                }
            }
        };

        HttpApi.querySubscribeLineList(baseActivity, requestCallback, token, user_id);
    }


    /**
     * Receives the result of querySubscribeLineList: exactly one of the two methods runs for each
     * reply delivered to the request callback.
     */
    public interface QuerySubscribeLineCallback{
        void querySubscribeLineSuccess(ApiResponse<GoodsRouteDataInfo> response);
        void querySubscribeLineFail(int httpCode, String msg);
    }
}
