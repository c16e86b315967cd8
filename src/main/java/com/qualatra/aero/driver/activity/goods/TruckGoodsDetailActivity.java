/*
 * Shows a goods detail page in a WebView. The page address is requested with the truck token and
 * goods id taken from the Intent, and the reply's address is loaded into the view. The request is
 * sent from initVariables while the WebView is set up in initViews, and queryTruckInfoUrlSuccess
 * uses webView, so that field must be set before the reply arrives.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.QueryTruckInfoUrlPresenterImpl;

/**
 * 货车页面中，货源详情界面
 */
public class TruckGoodsDetailActivity extends AppBaseActivity implements QueryTruckInfoUrlPresenterImpl.QueryTruckInfoUrlCallback {
    private static final String TAG = "TruckGoodsDetailActivity";
    private WebView webView;
    private String truckToken;
    private String goodsId;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        setContentView(R.layout.activity_goods_details);
        super.onCreate(saveInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        truckToken = intent.getStringExtra("truckToken");
        goodsId = intent.getStringExtra("goodsId");
        // A missing extra comes back from getStringExtra as null and is sent as is.
        BasePresenter.QueryTruckInfoUrlPresenter presenter = new QueryTruckInfoUrlPresenterImpl(this, this);
        // 查询货源详情的网页地址
        presenter.queryTruckInfoUrl(truckToken, goodsId);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript is enabled, zoom controls are on, and the cache is off, so each visit loads
        // the page from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setBuiltInZoomControls(true);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void queryTruckInfoUrlSuccess(ApiResponse<Object> result) {
        Object data = result.getData();
        String msg = data.toString();
        // The data's toString is read as "{key=address}". The braces are cut and everything after
        // the first '=' is kept, so "{k=a=b}" gives "a=b" and an '=' inside the address survives.
        msg = msg.substring(1, msg.length() - 1);
        int index = msg.indexOf("=");
        String url = msg.substring(index + 1, msg.length());
        LogUtils.logd(TAG, LogUtils.getThreadName() + ">>>> url:" + url);
        webView.loadUrl(url);
    }

    @Override
    public void queryTruckInfoUrlFail(int resultCode, String message) {

    }
}
