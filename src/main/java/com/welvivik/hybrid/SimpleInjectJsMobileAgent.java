/*
 * Receives JSON calls from page script through its @JavascriptInterface methods and routes each
 * one to a native handler on the main thread. postMessage hops from the bridge thread onto the
 * main looper. dispatch then parses the message and hands it to one of the single-slot typed
 * handlers, or else to the BaseActionHandler map, and answers anything left over with a 404
 * failure through XJsCallback. callWindowFun goes the other way: it builds a script that calls a
 * page function and posts the outcome back as a callWindowFunCallback message. XWebView must call
 * attach before any script reaches the page, and after release every reply is silently dropped.
 */
package com.welvivik.hybrid;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.welvivik.foundation.log.LogUtil;
import com.welvivik.hybrid.actionhandler.CallWindowFunCallbacActionHandler;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.GoPageActionHandler;
import com.welvivik.hybrid.actionhandler.OpenNewWindowActionHandler;
import com.welvivik.hybrid.actionhandler.SetResultActionHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.welvivik.hybrid.actionhandler.UmengEventHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入页面的 mobileAgent 对象。页面调用 postMessage，参数为
 * {"action":操作名,"params":{..},"callbackId":..,"namespace":..}；
 * 在主线程交给该操作设置的处理者（openNewWindow、close、setResult、showErrorView、goPage、umengEvent、
 * callWindowFunCallback）或以该名称添加的 BaseActionHandler，结果经 XJsCallback 交回页面。
 * 没有处理者的操作回复 failure(404, "不支持的操作：" + 操作名)
 */
public class SimpleInjectJsMobileAgent {
    private static final String TAG = "SimpleInjectJsMobileAgent";

    /**
     * Bound to the main looper so that dispatching and script evaluation run on the UI thread,
     * where WebView calls belong.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private XWebView webView;
    private OpenNewWindowActionHandler openNewWindowActionHandler;
    private UmengEventHandler umengEventHandler;
    private CloseActionHandler closeActionHandler;
    private SetResultActionHandler resultActionHandler;
    private ShowErrorViewActionHandler showErrorViewActionHandler;
    private GoPageActionHandler goPageActionHandler;
    /**
     * Unlike the single-slot handlers, several callWindowFunCallback listeners can be added, and
     * each one receives every result.
     */
    private final List<CallWindowFunCallbacActionHandler> callWindowFunCallbacActionHandlers = new ArrayList<>();
    /**
     * Keyed by actionName, so adding a second handler with the same name replaces the first. The
     * map is consulted only after the built-in actions, so a handler named like a built-in action
     * is reached only while that action's typed slot is null.
     */
    private final Map<String, BaseActionHandler> actionHandlers = new HashMap<>();

    public void setOpenNewWindowActionHandler(OpenNewWindowActionHandler handler) {
        openNewWindowActionHandler = handler;
    }

    public void setUmengEventHandler(UmengEventHandler handler) {
        umengEventHandler = handler;
    }

    public void setCloseActionHandler(CloseActionHandler handler) {
        closeActionHandler = handler;
    }

    public void setResultActionHandler(SetResultActionHandler handler) {
        resultActionHandler = handler;
    }

    public void setShowErrorViewActionHandler(ShowErrorViewActionHandler handler) {
        showErrorViewActionHandler = handler;
    }

    public void setGoPageActionHandler(GoPageActionHandler handler) {
        goPageActionHandler = handler;
    }

    public void addCallWindowFunCallbacActionHandler(CallWindowFunCallbacActionHandler handler) {
        callWindowFunCallbacActionHandlers.add(handler);
    }

    public void addActionHandler(BaseActionHandler handler) {
        actionHandlers.put(handler.actionName, handler);
    }

    /**
     * 页面关闭后不再处理调用
     */
    public void release() {
        webView = null;
        openNewWindowActionHandler = null;
        umengEventHandler = null;
        closeActionHandler = null;
        resultActionHandler = null;
        showErrorViewActionHandler = null;
        goPageActionHandler = null;
        callWindowFunCallbacActionHandlers.clear();
        actionHandlers.clear();
    }

    /**
     * Called by XWebView.addMobileAgentObject; until then, and again after release, invokeJsScript
     * drops every script.
     */
    void attach(XWebView webView) {
        this.webView = webView;
    }

    void invokeJsScript(String js) {
        if (webView != null) {
            webView.invokeJsScript(js);
        }
    }

    /**
     * Always returns true, so page script can tell that the native interface is present.
     */
    @JavascriptInterface
    public boolean isRunOnApp() {
        return true;
    }

    /**
     * 页面的一次调用（在 js 线程收到，在主线程处理）
     */
    @JavascriptInterface
    public void postMessage(final String message) {
        // The main looper runs posted runnables in order, so messages are dispatched in the order
        // they arrived.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatch(message);
            }
        });
    }

    /**
     * 调用页面的 window[funName](args)，结果以 callWindowFunCallback 交回（页面没有该方法时 callBackCode 为 -1）
     */
    @JavascriptInterface
    public void callWindowFun(String funName, String args, String requestCode) {
        // funName, args and requestCode pass through JSONObject.quote, so they land in the script
        // as JavaScript string literals, and a null args becomes JS null. The page function gets
        // one argument and its result is converted with String. When window[funName] is not a
        // function, c stays -1 and result stays []; for example, a missing "getTitle" yields
        // callBackCode -1 and an empty result.
        final String js = "(function(){var f=window[" + JSONObject.quote(funName) + "],c=-1,r=[];"
                + "if(typeof f=='function'){c=0;r=[String(f(" + (args == null ? "null" : JSONObject.quote(args)) + "))];}"
                + "window.mobileAgent.postMessage(JSON.stringify({action:'callWindowFunCallback',params:{funName:"
                + JSONObject.quote(funName) + ",requestCode:" + JSONObject.quote(requestCode) + ",callBackCode:c,result:r}}));})();";
        // Posted to the main thread because this method runs on the bridge thread, while
        // invokeJsScript touches the WebView.
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                invokeJsScript(js);
            }
        });
    }

    private void dispatch(String message) {
        JSONObject msg;
        // Unparseable text gets no reply at all, not even a 404, because no callbackId can be read
        // from it.
        try {
            msg = new JSONObject(message);
        } catch (JSONException e) {
            LogUtil.i(TAG, "无法解析的调用：" + message);
            return;
        }
        String action = msg.optString("action");
        JSONObject params = msg.optJSONObject("params");
        // The typed handlers read from p, which is an empty object when params is missing, so
        // their optString values become empty strings. The named handlers receive the raw params
        // instead, which may be null.
        JSONObject p = params == null ? new JSONObject() : params;
        // optString yields an empty string when callbackId is missing, and XJsCallback then skips
        // every reply.
        XJsCallback callback = new XJsCallback(this, msg.optString("callbackId"));
        LogUtil.d(TAG, "action:" + action);
        boolean handled = true;
        if ("openNewWindow".equals(action) && openNewWindowActionHandler != null) {
            // tag is passed as null when it is absent, whereas a missing url or title becomes an
            // empty string.
            openNewWindowActionHandler.onOpenNewWindow(p.optString("url"), p.optString("title"), p.has("tag") ? p.optString("tag") : null);
        } else if ("close".equals(action) && closeActionHandler != null) {
            closeActionHandler.onActionClose();
        } else if ("setResult".equals(action) && resultActionHandler != null) {
            // The whole params object is passed on as JSON text, for example {} when the page gave
            // none.
            resultActionHandler.onActionSetResult(p.toString());
        } else if ("showErrorView".equals(action) && showErrorViewActionHandler != null) {
            showErrorViewActionHandler.onActionShowErrorView(p.optString("errCode"), p.optString("errText"));
        } else if ("goPage".equals(action) && goPageActionHandler != null) {
            // optString turns each argument value into a string, so {"id":5} arrives as "5".
            HashMap<String, String> arguments = new HashMap<>();
            JSONObject args = p.optJSONObject("arguments");
            if (args != null) {
                for (Iterator<String> keys = args.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    arguments.put(key, args.optString(key));
                }
            }
            goPageActionHandler.onGoPage(p.optString("pageName"), arguments);
        } else if ("umengEvent".equals(action) && umengEventHandler != null) {
            umengEventHandler.onUmengEvent(p.optString("eventId"), p.optString("label"));
        } else if ("callWindowFunCallback".equals(action) && !callWindowFunCallbacActionHandlers.isEmpty()) {
            for (CallWindowFunCallbacActionHandler h : callWindowFunCallbacActionHandlers) {
                h.onCallWindowFunCallback(p.optJSONArray("result"), p.optString("funName"), p.optString("requestCode"), p.optInt("callBackCode"));
            }
        } else if (actionHandlers.containsKey(action)) {
            // namespace is an empty string when the message carries none.
            actionHandlers.get(action).handlAction(action, params, callback, msg.optString("namespace"));
        } else {
            handled = false;
        }
        // Also reached for a built-in action whose slot is null, for example close before
        // setCloseActionHandler. The page then gets the same 404 reply as for an unknown action
        // name.
        if (!handled) {
            callback.failure(404, "不支持的操作：" + action);
        }
    }
}
