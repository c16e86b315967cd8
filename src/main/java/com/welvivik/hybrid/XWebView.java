/*
 * WebView subclass that connects a SimpleInjectJsMobileAgent to page script and reports page
 * events to an XWebViewListener. addMobileAgentObject attaches the agent and registers it as a
 * JavaScript interface. After each finished page load, the client injects MOBILE_AGENT_JS, which
 * builds window.hybrid and calls window.onDeviceReady if the page defines it. invokeJsScript is
 * the single path native code uses to run script in the page, including the agent's replies.
 */
package com.welvivik.hybrid;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 注入 mobileAgent 的 WebView。页面加载完成后注入 mobileAgentJs：页面得到 window.hybrid
 * （call(action, params, callback)、on(event, fn)，原生调用 callback、raiseEvent），随后调用页面的 onDeviceReady
 */
public class XWebView extends WebView {
    /**
     * The isReady guard turns reinjection on a later onPageFinished into a no-op, so pending
     * callbacks survive. Callback ids count up as cb1, cb2 and so on. A call without a callback
     * sends an empty id, so no reply comes back. callback deletes its entry before calling it, so
     * each callback fires at most once. on keeps one function per event name, and a later on
     * replaces the earlier one.
     */
    private static final String MOBILE_AGENT_JS = "(function(){"
            + "if(window.hybrid&&window.hybrid.isReady){return;}"
            + "var seq=0,callbacks={},events={};"
            + "window.hybrid={isReady:true,"
            + "call:function(action,params,callback){var id='';if(callback){id='cb'+(++seq);callbacks[id]=callback;}"
            + "window.mobileAgent.postMessage(JSON.stringify({action:action,params:params||{},callbackId:id,namespace:'hybrid'}));},"
            + "callback:function(id,result){var f=callbacks[id];delete callbacks[id];if(f){f(result);}},"
            + "on:function(name,fn){events[name]=fn;},"
            + "raiseEvent:function(name,params){if(events[name]){events[name](params);}}};"
            + "if(typeof window.onDeviceReady=='function'){window.onDeviceReady();}"
            + "})();";

    private XWebViewListener webViewListener;
    private SimpleInjectJsMobileAgent mobileAgent;

    public XWebView(Context context, AttributeSet attrs, boolean javaScriptEnabled) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(javaScriptEnabled);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Without an agent there is no mobileAgent for hybrid.call to post to, so the
                // bridge script is not injected.
                if (mobileAgent != null) {
                    invokeJsScript(MOBILE_AGENT_JS);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webViewListener != null) {
                    webViewListener.onReceiveError(errorCode, description, failingUrl);
                }
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (webViewListener != null) {
                    webViewListener.onReceiveTitle(title);
                }
            }
        });
    }

    /**
     * 以 name 注入 agent，页面通过 window.[name] 调用原生
     */
    public void addMobileAgentObject(SimpleInjectJsMobileAgent agent, String name) {
        mobileAgent = agent;
        agent.attach(this);
        // addJavascriptInterface takes effect for pages loaded after this call, so the agent
        // should be added before loadUrl.
        addJavascriptInterface(agent, name);
    }

    public void setWebViewListerner(XWebViewListener listener) {
        webViewListener = listener;
    }

    /**
     * 在页面中执行 js；页面或 hybrid 还不存在时出错的脚本被忽略
     */
    public void invokeJsScript(String js) {
        // The try/catch keeps a failing script, such as hybrid.callback run before injection, from
        // raising an error in the page.
        String script = "try{" + js + "}catch(e){}";
        // KitKat and later evaluate the script directly with no result callback, while older
        // releases fall back to a javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript(script, null);
        } else {
            loadUrl("javascript:" + script);
        }
    }
}
