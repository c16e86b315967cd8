package com.qualatra.aero.driver.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.GetBannerInfoBean;

/**
 * 广告页：显示首页广告（extra "item"）对应的网页.
 */
public class BrowserActivity extends AppBaseActivity {

    private static final String TAG = "BrowserActivity";
    private GetBannerInfoBean item;
    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_browser);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        item = (GetBannerInfoBean) getIntent().getSerializableExtra("item");
        LogUtils.logd(TAG, LogUtils.getThreadName() + "item:" + item);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        findViewById(R.id.title_bar_left_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    protected void loadData() {
        webView.loadUrl(item.getUrl());
    }
}
