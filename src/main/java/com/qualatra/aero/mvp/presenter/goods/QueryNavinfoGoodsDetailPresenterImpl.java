/*
 * Fetches the details of one goods entry, chosen by goods id, as NavinfoGoodsInfo and reports them
 * to a QueryNavinfoGoodsDetailCallback. queryNavinfoGoodsDetail builds a request callback on the
 * stored activity and passes it, with the token and goods id, to HttpApi.queryNavinfoGoodsDetail.
 * The callback sends the ApiResponse, or the HTTP code and message, to the listener.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.NavinfoGoodsInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class QueryNavinfoGoodsDetailPresenterImpl implements BasePresenter.QueryNavinfoGoodsDetailPresenter {

    private AppBaseActivity baseActivity;
    private QueryNavinfoGoodsDetailCallback callback;

    public QueryNavinfoGoodsDetailPresenterImpl(AppBaseActivity baseActivity, QueryNavinfoGoodsDetailCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void queryNavinfoGoodsDetail(String token, String goods_id) {
        // Objects.requireNonNull makes a null activity fail with NullPointerException before the
        // inner callback is created or any request is sent.
        RequestCallback<NavinfoGoodsInfo> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<NavinfoGoodsInfo>(){
            @Override
            public void onSuccess(ApiResponse<NavinfoGoodsInfo> response) {
                // A null listener is tolerated: the detail is then discarded.
                if(callback != null){
                    callback.queryNavinfoGoodsDetailSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    callback.queryNavinfoGoodsDetailFail(httpCode, msg);
                }
            }
        };

        // The callback must be built before this call because HttpApi takes it as an argument.
        HttpApi.queryNavinfoGoodsDetail(baseActivity, requestCallback, token, goods_id);
    }

    public interface QueryNavinfoGoodsDetailCallback{
        void queryNavinfoGoodsDetailSuccess(ApiResponse<NavinfoGoodsInfo> response);
        void queryNavinfoGoodsDetailFail(int httpCode, String msg);
    }
}
