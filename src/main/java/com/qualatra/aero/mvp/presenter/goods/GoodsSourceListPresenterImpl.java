/*
 * Searches goods sources using the filters in a QueryGoodsInfo and delivers the GoodsDataInfo
 * result to a GoodsSourceListCallback. goodsSourceList builds a request callback bound to the
 * stored activity and passes it, with the query object, to HttpApi.goodsSourceList. The callback
 * routes success and failure to the matching listener methods.
 */
package com.qualatra.aero.mvp.presenter.goods;

import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.mvp.entry.GoodsDataInfo;
import com.qualatra.aero.mvp.entry.QueryGoodsInfo;
import com.qualatra.aero.mvp.model.HttpApi;
import com.qualatra.aero.mvp.presenter.BasePresenter;

import java.util.Objects;

public class GoodsSourceListPresenterImpl implements BasePresenter.GoodsSourceListPresenter {

    private AppBaseActivity baseActivity;
    private GoodsSourceListCallback callback;

    public GoodsSourceListPresenterImpl(AppBaseActivity baseActivity, GoodsSourceListCallback callback){
        this.baseActivity = baseActivity;
        this.callback = callback;
    }

    @Override
    public void goodsSourceList(QueryGoodsInfo info) {
        // Objects.requireNonNull throws NullPointerException on a null activity, before the
        // request is built.
        RequestCallback<GoodsDataInfo> requestCallback = Objects.requireNonNull(baseActivity).new AbstractRequestCallback<GoodsDataInfo>(){
            @Override
            public void onSuccess(ApiResponse<GoodsDataInfo> response) {
                // The listener is optional; without it, the result is dropped.
                if(callback != null){
                    callback.goodsSourceListSuccess(response);
                }
            }

            @Override
            public void onFail(int httpCode, String msg) {
                if(callback != null){
                    callback.goodsSourceListFail(httpCode, msg);
                }
            }
        };

        // The QueryGoodsInfo goes to HttpApi as given. No field is read or checked here, so a null
        // info is not caught at this level.
        HttpApi.goodsSourceList(baseActivity, requestCallback, info);
    }

    public interface GoodsSourceListCallback{
        void goodsSourceListSuccess(ApiResponse<GoodsDataInfo> response);
        void goodsSourceListFail(int httpCode, String msg);
    }
}
