/*
 * Loads a bundled asset web page in a full-screen WebView and passes it the user's token and a
 * login endpoint as query parameters. onCreate sets up the WebView, installs a client that keeps
 * navigation inside it, and loads the composed URL. onKeyDown walks the WebView history before it
 * closes the screen.
 */
package com.qualatra.aero.driver.activity.hengrui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;

/**
 * <br> 描       述：衡睿商城主页Activity
 */
public class HengRuiActivity extends AppBaseActivity {
    private static final String TAG = "HengRuiActivity";

    private WebView webView;

    /*------------------Activity life cycle------------------*/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_forum);
        super.onCreate(savedInstanceState);
        webView = (WebView) findViewById(R.id.wv_news);
        // userInfo comes from the base class. If the token is null, String.format writes the text
        // null into the query string.
        String token = userInfo.getToken();
        // token 不直接写入日志
        LogUtils.logd(TAG, LogUtils.getThreadName() + "token:" + (token == null ? null : "***"));
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes each load fetch from the source instead of reusing cached content.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        initWebView();
        String baseFile = "file:///android_asset/hengrui/truck_service/index.html";
        String loginUrl = "https://www.partner-portal.example/api/ni/tocapp/affiliatedAutoLogin";
        String pattern = "%s?token=%s&loginUrl=%s";
        // The three %s slots take the asset page, the token and the login endpoint in that order,
        // giving page?token=...&loginUrl=....
        String fullUrl = String.format(pattern, baseFile, token, loginUrl);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "fullUrl:" + String.format(pattern, baseFile, "***", loginUrl));
        webView.loadUrl(fullUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.log(TAG, LogUtils.getThreadName());
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Back is always consumed. It steps back when there is history and the page is not
        // about:blank, and otherwise it finishes the activity. Any other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && !"about:blank".equals(webView.getUrl()) && webView.canGoBack()) {
                webView.goBack();
                handled = true;
            } else {
                handled = true;
                finish();
            }

        }
        return handled;
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in the same view and returning true keeps link navigation inside
                // this WebView.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                LogUtils.logd(TAG, LogUtils.getThreadName() + "onPageFinished:" + url);
            }
        });
    }
}
