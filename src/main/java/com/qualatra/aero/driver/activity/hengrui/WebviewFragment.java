/*
 * Hosts a hybrid web page in a fragment. It builds an XWebView inside a FrameLayout, injects a
 * JavaScript bridge named mobileAgent, and loads a URL taken from the arguments or from a subclass
 * hook. Through the bridge's handlers the page can open another WebviewActivity, send an analytics
 * event, close the host activity and answer a back-key query. Back presses go through onKeyDown,
 * which either navigates history, finishes the activity, or, when a subclass opts in, asks
 * window.onBackKeyDown first and completes the navigation later in MyBackkeydownHelper. Load
 * errors replace the WebView with a lazily built ErrorView whose button reloads the page.
 */
package com.qualatra.aero.driver.activity.hengrui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.welvivik.foundation.log.LogUtil;
import com.welvivik.foundation.umeng.UmengAgent;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.XWebView;
import com.welvivik.hybrid.XWebViewListener;
import com.welvivik.hybrid.actionhandler.CallWindowFunCallbacActionHandler;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.OpenNewWindowActionHandler;
import com.welvivik.hybrid.actionhandler.UmengEventHandler;
import com.qualatra.aero.driver.utils.NetUtils;
import com.qualatra.aero.driver.view.ErrorView;
import com.qualatra.aero.driver.view.OnKeyDownAble;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;

public class WebviewFragment extends TitlebarFragment implements OnKeyDownAble {
    private static final String TAG = WebviewFragment.class.getSimpleName();
    /**
     * Created in onCreateView and nulled in onDestroy. showErrorView, the error view's retry click
     * and showWebViewVisible use it without a null check.
     */
    private XWebView mWebView;
    private ViewGroup rootView;
    private String url;
    private String tag;
    private String title;
    private ErrorView errorView;
    /**
     * Created inside onConfigMobildAgentObject, so it stays null if a subclass overrides that
     * method without calling super. In that case onKeyDown falls back to goback.
     */
    private MyBackkeydownHelper mMyBackkeydownHelper;
    private SimpleInjectJsMobileAgent theMobileAgent;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView also acts as a built-once flag. When the view is recreated while the fragment
        // lives, the same tree and loaded page are returned without a reload.
        if (rootView == null) {
            mWebView = new XWebView(getContext(), null, true);
            boolean connected = NetUtils.isConnected(getContext());
            if (!connected) {
                // Offline, cached content is preferred, so pages loaded earlier can still display.
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            rootView = new FrameLayout(getContext());
            rootView.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            theMobileAgent = onConfigMobildAgentObject();
            if (theMobileAgent != null) {
                // The bridge is registered before anything loads, so scripts on the first page can
                // already see window.mobileAgent.
                mWebView.addMobileAgentObject(theMobileAgent, "mobileAgent");//注入mobileAgent 对象
            }
            mWebView.setWebViewListerner(onInitWebviewListener());
            onInitData(getArguments());
            // This local shadows the field. Only non-empty values are copied into this.url, so the
            // field stays null when neither source supplies a URL.
            String url = null;
            if (getArguments() != null) {
                url = getArguments().getString("url");
                if (!TextUtils.isEmpty(url)) {
                    this.url = url;
                }
                title = getArguments().getString("title");
                getTitlebar().setTitle(title);
            }
            // A non-empty result of onConfigURL replaces the "url" argument. For example, argument
            // A with hook result B loads B, while argument A with a null hook result loads A.
            url = onConfigURL(getArguments());
            if (!TextUtils.isEmpty(url)) {
                this.url = url;
            }
            // Universal access from file URLs is enabled only for pages under the asset prefix, so
            // bundled pages may reach other origins and every other URL gets false.
            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(isAssetUrl(this.url));
            if (!TextUtils.isEmpty(this.url)) {
                LogUtil.i("webviewFragment", this.url);
                // The load is posted to run 100 ms later on the view's queue, and the runnable
                // reads the field at run time.
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(WebviewFragment.this.url);
                    }
                }, 100);
            }
        }
        return rootView;
    }

    @NonNull
    protected XWebViewListener onInitWebviewListener() {
        // Any error reported by the listener brings up the error view. onReceiveTitle only defers
        // to the default and leaves the titlebar alone.
        return new XWebViewListener() {
            @Override
            public void onReceiveError(int errorCode, String description, String failingUrl) {
                LogUtil.i("WebviewFragment", "onReceiveError");
                showErrorView();
            }

            @Override
            public void onReceiveTitle(String title) {
                super.onReceiveTitle(title);
            }
        };
    }

    protected void onInitData(Bundle arguments) {

    }

    private static boolean isAssetUrl(String url) {
        // Only the exact asset prefix matches, and null returns false.
        return url != null && url.startsWith("file:///android_asset/");
    }

    protected XWebView getWebView() {
        return mWebView;
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    /**
     * 重写该实现，定义自己的访问URL
     * <p>
     * 注意，如果该方法返回 URL  则 bundle 中传递进来的URL 不会生效
     */
    protected String onConfigURL(Bundle bundle) {

        return null;
    }

    /**
     * 该实现需要重写，来实现接口
     * {@link CallWindowFunCallbacActionHandler#onCallWindowFunCallback(JSONArray, String, String, int)}
     * 完成交错调用。
     */
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {
        // Each call builds a fresh agent and a fresh MyBackkeydownHelper, replacing
        // mMyBackkeydownHelper.
        SimpleInjectJsMobileAgent simpleInjectJsMobileAgent = new SimpleInjectJsMobileAgent();
        simpleInjectJsMobileAgent.setOpenNewWindowActionHandler(new OpenNewWindowActionHandler() {
            @Override
            public void onOpenNewWindow(String url, String title, String tag) {
                LogUtil.i("webviewFragment", " opennewWindow" + title);
                WebviewFragment.this.tag = tag;
                // The new screen receives only url and title, while the tag stays on this
                // fragment.
                startActivity(new Intent(getContext(), WebviewActivity.class).putExtra("url", url).putExtra("title", title));
            }
        });
        simpleInjectJsMobileAgent.setUmengEventHandler(new UmengEventHandler() {
            @Override
            public void onUmengEvent(String eventId, String eventLable) {
                // Only the event id is forwarded, and the label argument is not used.
                UmengAgent.onEvent(getActivity(), eventId);
            }
        });
        simpleInjectJsMobileAgent.setCloseActionHandler(new CloseActionHandler() {
            @Override
            public void onActionClose() {

                LogUtil.i("webviewFragment", "onActionClose");
                getActivity().finish();
            }
        });
        /**
         * 最简单的配置
         * {@link CallWindowFunCallbacActionHandler}
         */

        mMyBackkeydownHelper = new MyBackkeydownHelper(this);

        simpleInjectJsMobileAgent.addCallWindowFunCallbacActionHandler(mMyBackkeydownHelper);

        return simpleInjectJsMobileAgent;
    }

    public void showErrorView() {
        // Runs through runOnUI, so the view changes happen on the root view's queue, and nothing
        // happens once the activity is gone or finishing.
        runOnUI(new Runnable() {
            @Override
            public void run() {
                // The error view is built and added once, layered over the WebView in the same
                // FrameLayout. Later calls only switch visibility.
                if (errorView == null) {
                    errorView = onCreateErrorView();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                    rootView.addView(errorView, layoutParams);
                }
                mWebView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });

    }

    protected ErrorView onCreateErrorView() {
        ErrorView errorView = new ErrorView(getContext());
        errorView.setNoNetworkState();
        errorView.setOnConfirmButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the error view first and then reloads the current page. A new
                // failure shows the view again through the listener.
                dismissErrorView();
                mWebView.reload();
            }
        });
        return errorView;
    }

    /**
     * Precondition: errorView must already exist, which means showErrorView has run.
     */
    protected void showWebViewVisible() {
        mWebView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);

    }

    protected void dismissErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false before any error view has been created.
     */
    protected boolean isShowingErrorView() {
        return (errorView != null && errorView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The WebView, root view and bridge are all released and nulled here, so a later
        // onCreateView would rebuild everything from scratch.
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        if (rootView != null) {
            rootView = null;
        }
        if (theMobileAgent != null) {
            theMobileAgent.release();
            theMobileAgent = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Direct cases go to goback: an error screen, no WebView, about:blank, or history to
            // go back to. JavaScript can only be consulted when a live WebView is on its first
            // page.
            if (isShowingErrorView() || mWebView == null || "about:blank".equals(mWebView.getUrl()) || mWebView.canGoBack()) {
                return goback();
            }
            // When JS notification is off or the helper is null, goback finishes the activity.
            // When it is on, the result is whether the script was sent, so a page that is still
            // loading leaves the key unhandled.
            if (mMyBackkeydownHelper != null && isNotifyBackKeyDownToJs()) {
                handled = mMyBackkeydownHelper.notifyBackKeyDownToJs();
            } else
                handled = goback();
        }
        return handled;
    }

    protected boolean goback() {
        // Always returns true. It steps back in history, or finishes the activity unless that
        // activity is already finishing.
        if ((isShowingErrorView() || mWebView == null || "about:blank".equals(mWebView.getUrl())) || !mWebView.canGoBack()) {
            if (getActivity() != null && !getActivity().isFinishing())
                getActivity().finish();
            return true;
        } else {
            mWebView.goBack();
            return true;
        }

    }

    /**
     * 覆写该方法，定义是否需要支持 JS 的 返回键的通知
     * <p>
     * 如果为true  则需要自己在  WEBJS 端实现
     * window.onBackKeyDown ,如果不存在，或者调用者未处理该回调，将自动执行
     * goback() 的返回逻辑
     */
    protected boolean isNotifyBackKeyDownToJs() {
        // The default of false keeps back handling fully native.
        return false;
    }

    protected void runOnUI(Runnable runnable) {
        // The runnable is dropped without notice when the activity is null or finishing, or when
        // the root view was released.
        if (getActivity() != null && !getActivity().isFinishing() && rootView != null) {
            rootView.post(runnable);
        }
    }


    public static class MyBackkeydownHelper implements CallWindowFunCallbacActionHandler {
        /**
         * Incremented before each dispatched call, so the first script carries 1, the next 2, and
         * so on.
         */
        private int requestCode = 0;
        /**
         * Held weakly so the bridge, which keeps this helper, does not keep the fragment alive.
         */
        private WeakReference<WebviewFragment> webviewFragmentWeakReference;

        public MyBackkeydownHelper(WebviewFragment webviewFragmentWebView) {
            this.webviewFragmentWeakReference = new WeakReference<WebviewFragment>(webviewFragmentWebView);
        }

        @Override
        public void onCallWindowFunCallback(JSONArray data, String fnName, String requestCode, int errorCode) {

            // The incoming requestCode is only logged and is never compared with the counter.
            LogUtil.d(TAG, "收到 callWindowFun 的回调 requestCode=" + requestCode);
            if ("onBackKeyDown".equals(fnName)) {//判断 当前的回调 为 onBackKeyDown 的回调
                if (errorCode == -1) {//错误
                    LogUtil.d(TAG, "指定的JS方法不存在 " + fnName);
                } else if (data != null && data.length() > 0) {
                    try {
                        String retData = data.getString(0);
                        if ("true".equals(retData)) {
                            //表示js 已经处理完毕，不做进一步回退操作
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                //不管是什么情况 （异常，表示不拦截），执行返回键的操作.
                WebviewFragment webviewFragment = webviewFragmentWeakReference == null ? null : webviewFragmentWeakReference.get();
                if (webviewFragment != null) {
                    final WebviewFragment finalWebviewFragment = webviewFragment;
                    // goback is posted through runOnUI, so if the fragment was collected or its
                    // activity is finishing, nothing further happens.
                    webviewFragment.runOnUI(new Runnable() {
                        @Override
                        public void run() {
                            if (finalWebviewFragment != null) {
                                finalWebviewFragment.goback();
                            }
                        }
                    });
                }
            }
        }

        /**
         * 此处为返回键的实现逻辑。【建议】
         * 由于我们是混合模式，用户可能希望，优先在 JS中处理返回键的逻辑。如果最终JS中无法处理才进行
         * 相应的 Native 中的返回键的处理逻辑。
         * 注意为了对Native  无法处理返回键的 rd 友好，我们要求所有处理要么是同步的，要么是假同步的
         * 比如异步通知js 调用后，异步通知app 结束当前的 activity 也是可以的。
         *
         * @return 是否已通知 JS 处理返回键
         */
        public boolean notifyBackKeyDownToJs() {
            WebviewFragment webviewFragment = webviewFragmentWeakReference == null ? null : webviewFragmentWeakReference.get();

            if (webviewFragment == null) {//判断webview 是否被释放了

                return false;
            }

            // These checks match the direct cases in onKeyDown, so JavaScript is asked only when
            // the WebView sits on its first real page.
            if (webviewFragment.isShowingErrorView()//如果当前显示的是无网络界面
                    || webviewFragment.getWebView() == null// 会影响到下一步
                    || "about:blank".equals(webviewFragment.getWebView().getUrl())//如果是加载的空白界面
                    || webviewFragment.getWebView().canGoBack()) {//如果还能后退，则不通知JS
                return false;
            }


            // Only a fully loaded page, with progress 100, is asked. A page that is still loading
            // returns false and the key goes unhandled.
            if (webviewFragment.getWebView().getProgress() != 100) {//web view 还在 加载中
                return false;
            }

            // 如果在js 端没有注入这个fnName 方法。则会调用上面的
            // onCallWindowFunCallback 回调函数 并且 errorCode==-1;
            // 然后执行goback .

            //由于是异步执行 的 返回值只有 requestCode

            requestCode++;//采用请求自增的方式
            LogUtil.d(TAG, "准备发起 callWindowFun 调用，requestCode=" + requestCode);
            // The script calls back only when window.mobileAgent exists, isRunOnApp() returns true
            // and window.onBackKeyDown is defined, and otherwise its else branch does nothing.
            // With requestCode 2 it runs callWindowFun('onBackKeyDown',null,'2').
            String fnString = "if(typeof window.mobileAgent != 'undefined' && typeof window.mobileAgent.isRunOnApp != 'undefined' && window.mobileAgent.isRunOnApp() && typeof window.onBackKeyDown != 'undefined'){" +
                    String.format("window.mobileAgent.callWindowFun('onBackKeyDown',null,'%s');", requestCode) +
                    "}else{};";
            webviewFragment.getWebView().invokeJsScript(fnString);
            // A true result means the call was sent, not that the page handled it. Any navigation
            // happens later in onCallWindowFunCallback.
            return true;
        }
    }

}
