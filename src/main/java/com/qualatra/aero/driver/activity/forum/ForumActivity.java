/*
 * Shows the forum inside a WebView and lets the page talk back to the activity. onCreate builds
 * the page address from the URL-encoded token, phone and user name plus fixed app identifiers. It
 * then enables JavaScript, turns off caching and allows zoom. After every page load the client
 * injects a script read from assets, and that script can call postMessage on the object registered
 * as "mobileAgent"; an action of "close" finishes the activity. The back key walks the web history
 * before it leaves the screen.
 */
package com.qualatra.aero.driver.activity.forum;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 论坛界面
 */
public class ForumActivity extends AppBaseActivity {
    private static final String TAG = "ForumActivity";

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_forum);
        super.onCreate(savedInstanceState);

        webView = (WebView) findViewById(R.id.wv_news);

        String targetUrl = "https://www.forum-site.example/forum/yqlt.php";

        String token = userInfo.getToken();
        String phone = userInfo.getPhone();
        String userName = userInfo.getUserName();
        String appType = "qingqi_driver_mobile";
        String appVersion = "10022";
        try {
            token = URLEncoder.encode(token, "UTF-8"); // token "+" "="需要转码
            phone = URLEncoder.encode(phone, "UTF-8");
            userName = URLEncoder.encode(userName, "UTF-8"); // 用户名可含中文、空格、&
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // UTF-8 is always supported by the Java platform, so the catch does not run in practice.
        // Each encoded value becomes one query parameter; for example a name "a b" is sent as a+b.
        String fullUrl = String.format("%s?token=%s&phone=%s&userName=%s&appVersion=%s&appType=%s", targetUrl, token, phone, userName, appVersion, appType);
        // Only the base address is logged, so the query carrying the token and phone stays out of
        // the log.
        LogUtils.logd(TAG, LogUtils.getThreadName() + "targetUrl:" + targetUrl);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);//设置使用够执行JS脚本
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置不使用缓存
        settings.setSupportZoom(true);//设置可以支持缩放
        settings.setBuiltInZoomControls(true);//增加缩放按钮

        initWebView();

        // Page scripts reach MyJSInterface.postMessage through the global name mobileAgent. It is
        // registered before loadUrl so that the first page already sees it.
        webView.addJavascriptInterface(new MyJSInterface(), "mobileAgent");

        webView.loadUrl(fullUrl);
    }

    @Override
    protected void onDestroy() {
        LogUtils.log(TAG, LogUtils.getThreadName());
        super.onDestroy();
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

    /**
     * 返回键返回上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. It goes back in the web history when there is a page to
        // return to and the current page is not about:blank; otherwise it closes the activity.
        // Other keys return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && !"about:blank".equals(webView.getUrl()) && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    private void initWebView() {
        webView.setWebViewClient(new WebViewClient() {

            // 网页页面跳转
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView instead of being handed to another
                // app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 注入js脚本
                String src = getFromAssets("forum_inject_js.js");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // API不低于19时
                    view.evaluateJavascript(src, null);
                } else {
                    view.loadUrl(String.format("javascript:%s", src));
                }

                LogUtils.logd(TAG, LogUtils.getThreadName() + "onPageFinished:");
            }
        });
    }

    // 获取assets文件夹中的文本数据
    public String getFromAssets(String fileName) {
        // Reads the asset line by line and joins the lines with no separator, so "a;" and "b;"
        // become "a;b;". On any read error it logs the error and returns an empty string.
        String result = "";
        try {
            InputStreamReader inputReader = new InputStreamReader(getResources().getAssets().open(fileName));
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line;
            while ((line = bufReader.readLine()) != null)
                result += line;
            bufReader.close();
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        }
        return result;
    }

    // webview中注入的js对象，名字要与js脚本中写的一致
    class MyJSInterface {

        /**
         * webView向客户端发送消息
         */
        @JavascriptInterface
        public void postMessage(@NonNull String data) { // 消息格式：{"action": "close"}
            // Called from page JavaScript on a background thread owned by the WebView, not on the
            // main thread. optString yields an empty string when "action" is missing, so only an
            // explicit "close" acts; malformed JSON is logged and ignored.
            try {
                JSONObject jsonObject = new JSONObject(data);
                String action = jsonObject.optString("action");
                LogUtils.logd(TAG, LogUtils.getThreadName() + "action:" + action);
                if ("close".equals(action)) {
                    ForumActivity.this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.e("BaseInjectJsMobileAgent", "postMessage收到了非法的数据， JSONException=" + e.getMessage());
            }
        }
    }
}
