/*
 * Shows a web page inside a fragment and connects it to native code through an object injected
 * under the name "mobileAgent". onCreateView builds the XWebView and its FrameLayout once,
 * installs the agent and its action handlers, picks the URL and loads it. Native code pushes
 * events back into the page through hybrid.raiseEvent, for page start, title-bar button clicks and
 * child-window results. The back key goes through goback, and a subclass can have the page's
 * onBackKeyDown decide first through MyBackkeydownHelper. Subclasses hook in through onInitData,
 * onConfigURL, onConfigMobildAgentObject, isNotifyBackKeyDownToJs and onCreateErrorView.
 */
package com.qualatra.aero.driver.activity.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.welvivik.foundation.log.LogUtil;
import com.welvivik.foundation.umeng.UmengAgent;
import com.welvivik.hybrid.BaseActionHandler;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.XJsCallback;
import com.welvivik.hybrid.XWebView;
import com.welvivik.hybrid.XWebViewListener;
import com.welvivik.hybrid.actionhandler.CallWindowFunCallbacActionHandler;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.OpenNewWindowActionHandler;
import com.welvivik.hybrid.actionhandler.SetResultActionHandler;
import com.welvivik.hybrid.actionhandler.UmengEventHandler;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.utils.NetUtils;
import com.qualatra.aero.driver.view.ErrorView;
import com.qualatra.aero.driver.view.OnKeyDownAble;
import com.qualatra.aero.driver.view.PhotoDialogActivity;
import com.qualatra.aero.driver.view.SelectImageDialog;
import com.qualatra.aero.driver.view.TitleBarView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 通过注入mobileAgent的WebView展现页面
 */
public class WebviewFragment extends TitlebarFragment implements OnKeyDownAble {
    /**
     * Replaced on every openCamera request. onActivityResult forwards results to it, which is how
     * a captured photo reaches the upload code.
     */
    public SelectImageDialog selectImageDialog;
    private static final String TAG = WebviewFragment.class.getSimpleName();
    private XWebView mWebView;
    private ViewGroup rootView;
    private String url;
    private String title;
    private ErrorView errorView;
    private SimpleInjectJsMobileAgent theMobileAgent;
    /**
     * Created only inside the base onConfigMobildAgentObject. If an override skips it, the field
     * stays null and onKeyDown falls back to goback.
     */
    private MyBackkeydownHelper mMyBackkeydownHelper;
    /**
     * Rebuilt on every onCreateView and nulled in onDestroyView, so the upload callbacks check it
     * for null before showing or dismissing it.
     */
    private ProgressDialog progressDialog;
    /**
     * Set from the latest openNewWindow request and sent back as "tag" when request 1122 returns
     * in onActivityResult.
     */
    private String tag;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The WebView and root view survive later onCreateView calls, so a recreated view keeps
        // the loaded page instead of reloading it; only the progress dialog below is rebuilt each
        // time.
        if (rootView == null) {
            mWebView = new XWebView(getContext(), null, true);

            boolean connected = NetUtils.isConnected(getContext());

            // With no network, the WebView uses a cached copy when one exists and only goes to the
            // network otherwise.
            if (!connected) {
                mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            rootView = new FrameLayout(getContext());
            rootView.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
            mWebView.getSettings().setAllowFileAccessFromFileURLs(false);

            // The agent is registered before any URL is loaded, so the page can find
            // window.mobileAgent from its first load. A null result from an override means no
            // object is injected.
            theMobileAgent = onConfigMobildAgentObject();
            if (theMobileAgent != null) {
                mWebView.addMobileAgentObject(theMobileAgent, "mobileAgent");
            }


            mWebView.setWebViewListerner(onInitWebviewListener());

            // Called before the url and title fields are filled in, so a subclass sees the raw
            // arguments and not the resolved URL.
            onInitData(getArguments());

            // URL precedence: a non-empty "url" argument replaces the field, then a non-empty
            // onConfigURL result replaces that. For example, argument "a" and onConfigURL "b" load
            // "b". The title is set even when the argument is missing.
            if (getArguments() != null) {
                String newURL = getArguments().getString("url");
                if (!TextUtils.isEmpty(newURL)) {
                    url = newURL;
                }
                title = getArguments().getString("title");
                getTitlebar().setTitle(title);
            }
            //允许继承类对url配置的控制
            String newURL = onConfigURL(getArguments());
            if (!TextUtils.isEmpty(newURL)) {
                url = newURL;
            }
            if (!TextUtils.isEmpty(url)) {
                LogUtil.i("webviewFragment",url);
                // The load is posted with a 100 ms delay rather than run inline, and the runnable
                // reads the url field when it runs.
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.loadUrl(url);
                    }
                }, 100);
            }
        }

        // Built even when the root view is reused; it is shown only while a photo upload is in
        // progress.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMessage("正在上传图片，请稍候");
        progressDialog.setIndeterminate(true);
        Drawable drawable = getActivity().getResources().getDrawable(R.drawable.progress_rotate);
        progressDialog.setIndeterminateDrawable(drawable);
        progressDialog.setCancelable(false);

        return rootView;
    }

    @NonNull
    protected XWebViewListener onInitWebviewListener() {
        // Any load error switches to the error view. The received title goes only to the
        // superclass and does not change the title bar.
        return new XWebViewListener() {
            @Override
            public void onReceiveError(int errorCode, String description, String failingUrl) {
                LogUtil.i("WebviewFragment","onReceiveError");
                showErrorView();
            }

            @Override
            public void onReceiveTitle(String title) {
                super.onReceiveTitle(title);
            }
        };
    }

    /**
     * 对传参进行解析，以便后续 通过webview 展现界面的时候，需要使用
     *
     * @param arguments
     */
    protected void onInitData(Bundle arguments) {

    }

    protected XWebView getWebView() {
        return mWebView;
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    protected String onConfigURL(Bundle arguments) {
        return null;
    }

    /**
     * 对mobileagent的行为的控制，子类可以修改相关的控制
     *
     * @return
     */
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {
        // Each BaseActionHandler is registered under the action name passed to its super
        // constructor; the page calls that name through mobileAgent.
        SimpleInjectJsMobileAgent theMobileAgent = new SimpleInjectJsMobileAgent();

        theMobileAgent.setOpenNewWindowActionHandler(new OpenNewWindowActionHandler() {
            @Override
            public void onOpenNewWindow(String url, String title,String tag) {


                LogUtil.i("webviewFragment", " opennewWindow"+title);
                // Kept so the result of this child window can be tagged when it comes back in
                // onActivityResult.
                WebviewFragment.this.tag = tag;
                LogUtils.log("aaaaaa","tag : "+tag);
                // Request code 1122 is the value onActivityResult checks before raising "onResult"
                // to the page.
                startActivityForResult(new Intent(getContext(), WebviewActivity.class)
                                .putExtra("url", url)
                                .putExtra("title", title)
                        ,1122);
            }
        });
        theMobileAgent.setUmengEventHandler(new UmengEventHandler() {
            @Override
            public void onUmengEvent(String ID, String labelValue) {
                // Only the event ID is reported; labelValue is not used.
                UmengAgent.onEvent(getActivity(), ID);
            }
        });
        theMobileAgent.setCloseActionHandler(new CloseActionHandler() {
            @Override
            public void onActionClose() {
                LogUtil.i("aaaaaa","setCloseActionHandler ");
                getActivity().finish();
            }
        });
        theMobileAgent.setResultActionHandler(new SetResultActionHandler() {
            @Override
            public void onActionSetResult(String resultParams) {
                //{"code":1}
                try {
                    // Expects JSON such as {"code":1}; the activity result becomes 1. Bad JSON or
                    // a missing "code" is only printed, and the result stays as it was.
                    int code = new JSONObject(resultParams).getInt("code");
                    getActivity().setResult(code);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Kept in a field so onKeyDown can reach it, and also registered so it receives the page's
        // callWindowFun replies.
        mMyBackkeydownHelper = new MyBackkeydownHelper(this);
        theMobileAgent.addCallWindowFunCallbacActionHandler(mMyBackkeydownHelper);

        theMobileAgent.addActionHandler(new IsGPSEnableActionHandler());

        theMobileAgent.addActionHandler(new ShowGpsSettingsActionHandler());

        theMobileAgent.addActionHandler(new ShowImageViewerActionHandler());

        theMobileAgent.addActionHandler(new OpenCameraActionHandler());

        theMobileAgent.addActionHandler(new GetTokenActionHandler());

        theMobileAgent.addActionHandler(new GetLocationActionHandler());

        theMobileAgent.addActionHandler(new SetTitleBarRightButtonActionHandler());
        return theMobileAgent;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Raised on every start, including returning from a child activity. It goes through
        // getWebView, so onCreateView must already have run.
        raiseJsEvent("onPageStart", "");
        LogUtil.i("aaaaaa","onStart  ");
    }

    private void raiseJsEvent(String eventName, String parasString) {
        // Both values are wrapped in single quotes. For example, "onResult" with {"code":1}
        // becomes hybrid.raiseEvent('onResult','{"code":1}');.
        String javascript = (String.format("hybrid.raiseEvent('%s','%s');", eventName, parasString));
        getWebView().invokeJsScript(javascript);
    }

    public void showErrorView() {
        runOnUI(new Runnable() {
            @Override
            public void run() {
                // The error view is created once, on first use, and added on top of the WebView;
                // later calls only toggle visibility. Because the work goes through runOnUI,
                // nothing happens if the activity is finishing or the root view is gone.
                if (errorView == null) {
                    errorView = onCreateErrorView();
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    rootView.addView(errorView, params);
                }
                mWebView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
            }
        });
    }

    protected ErrorView onCreateErrorView() {
        ErrorView errorView = new ErrorView(getContext());
        errorView.setNoNetworkState();
        // The retry button hides the error view and reloads the current url field, not the
        // WebView's current page.
        errorView.setOnConfirmButtonClick(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                dismissErrorView();
                mWebView.loadUrl(url);
            }
        });
        return errorView;
    }

    protected void showWebViewVisible() {
        // Assumes showErrorView has already created errorView; dismissErrorView is the variant
        // that checks for null.
        mWebView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }


    protected void dismissErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
            mWebView.setVisibility(View.VISIBLE);
        }
    }

    protected boolean isShowingErrorView() {
        return errorView != null && errorView.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroyView() {
        // The dialog belongs to the activity window, so it is dismissed with the view. Nulling it
        // makes pending upload callbacks skip it.
        super.onDestroyView();
        if(progressDialog != null){
            if(progressDialog.isShowing()){
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // The WebView and agent are released only here, because they outlive view recreation. The
        // destroyed WebView is nulled so the null checks in onKeyDown and goback see it.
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
        // Only BACK is handled; other keys return false. If the error view is showing, the WebView
        // is gone, the page is about:blank or there is history, goback runs directly. Otherwise,
        // on the first real page, either the page is asked or the activity finishes.
        boolean bRet=false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isShowingErrorView() || mWebView == null || "about:blank".equals(mWebView.getUrl()) || mWebView.canGoBack()) {
                return goback();
            }

            if (mMyBackkeydownHelper != null) {
                if (isNotifyBackKeyDownToJs()) {
                    // A false result here, such as when the page is not fully loaded, leaves the
                    // key unconsumed for the caller.
                    bRet = mMyBackkeydownHelper.notifyBackKeyDownToJs();
                }else {
                    bRet = goback();
                }
            }else {
                bRet = goback();
            }

        }
        return bRet;
    }

    /**
     * 是否需要在用户（手机或水果机点击）回退的时候，通知js的onBackKeyDown方法，此方法默认false
     *
     * @return
     */
    protected boolean isNotifyBackKeyDownToJs() {
        return false;
    }

    /**
     * 回退到上一个页面，无法回退时关闭当前界面，业务层可以重写这里
     */
    protected boolean goback() {
        // Goes back in history when a real page with history is showing. Otherwise it finishes the
        // activity unless it is already finishing. It always reports the key as handled.
        if (!isShowingErrorView() && mWebView != null && !"about:blank".equals(mWebView.getUrl()) && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().finish();
            }
        }
        return true;
    }

    protected void runOnUI(Runnable r) {
        // Posts to the root view's queue so the runnable runs on the UI thread. It is dropped
        // without notice when the activity is gone or finishing or the view was released.
        if (getActivity() != null && !getActivity().isFinishing() && rootView != null) {
            rootView.post(r);
        }
    }
    /**
     * Shared by every first-button setup; a click only raises "buttonFirstClick" to the page.
     */
    View.OnClickListener OnRightFirstClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            raiseJsEvent("buttonFirstClick","");
        }
    };

    /**
     * Same for the second button, which raises "buttonSecondClick".
     */
    View.OnClickListener OnRightSecondClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            raiseJsEvent("buttonSecondClick","");
        }
    };

    //region [SetTitleBarRightButton]设置titlebar上的右侧按钮：文字或图片。参数buttonPlace有buttonFirst、buttonSecond，text为文字，imageName为图片名称
    private class SetTitleBarRightButtonActionHandler extends BaseActionHandler {
        public SetTitleBarRightButtonActionHandler() {
            super("setTitleBarRightButton");
        }

        @Override
        protected void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable final XJsCallback callback, @NonNull String namespace) {
            try{
                // "buttonPlace", "text" and "imageName" must all be present, or getString throws;
                // the catch prints it and the page gets no callback.
                final TitleBarView titleBar = getTitlebar();
                final String buttonPlace = paras.getString("buttonPlace");
                final String text = paras.getString("text");
                final String imageName = paras.getString("imageName");
                final Resources resources = getResources();
                // Looks up a drawable by name in the app's package; a name with no match gives 0.
                final int id = resources.getIdentifier(imageName, "drawable", getActivity().getPackageName());
                // Title-bar changes run on the UI thread because bridge actions may arrive on
                // another thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(TextUtils.equals(buttonPlace, "buttonFirst")){
                            // An empty text or the string "null" (what getString returns for a
                            // JSON null) selects the image button. For example,
                            // {"buttonPlace":"buttonFirst","text":"Save","imageName":""} shows the
                            // text "Save". Other buttonPlace values change nothing.
                            if (TextUtils.isEmpty(text) || text.equals("null")){
                                titleBar.showOneRightImageButton(id,OnRightFirstClick);
                            }else {
                                titleBar.showRightText(text, OnRightFirstClick);
                            }
                        }else if(TextUtils.equals(buttonPlace, "buttonSecond")){
                            if (TextUtils.isEmpty(text)|| text.equals("null")){
                                titleBar.showOneRightImageButton(id,OnRightSecondClick );
                            }else {
                                titleBar.showRightText(text, OnRightSecondClick);
                            }
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    //endregion

    //region  [OpenCamera]打开相机
    private class OpenCameraActionHandler extends BaseActionHandler {
        public OpenCameraActionHandler() {
            super("openCamera");
        }

        @Override
        protected void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable final XJsCallback callback, @NonNull String namespace) {
            LogUtil.i(TAG, "OpenCameraActionHandler handlAction");
            // Binds this request's JS callback to the dialog, so the camera result, then the
            // upload, then the callback happen in that order. A second request replaces the first
            // dialog.
            MySelectImageDialog myOnSelectCallback = new MySelectImageDialog(callback);
            selectImageDialog = new SelectImageDialog(WebviewFragment.this, myOnSelectCallback.mSelectCallback);
            selectImageDialog.startIntentCamera();
        }
    }
    //endregion

    private class ShowImageViewerActionHandler extends BaseActionHandler {
        public ShowImageViewerActionHandler() {
            super("showImageViewer");
        }

        @Override
        protected void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable final XJsCallback callback, @NonNull String namespace) {
            LogUtil.i(TAG, "ShowImageViewerActionHandler handlAction");
            try {
                // Expects {"arguments":[{"imgUrl":...},...],"index":n}. The URLs are copied in
                // order into the array passed to PhotoDialogActivity, opened at position n. The
                // page gets no callback.
                JSONArray array = paras.getJSONArray("arguments");
                int index = paras.getInt("index");
                String[] imageUrls = new String[array.length()];
                for(int i = 0 ; i < array.length() ; i++){
                    JSONObject jsonObject = array.getJSONObject(i);
                    String imgUrl = jsonObject.getString("imgUrl");
                    imageUrls[i] = imgUrl;
                }
                Intent intent = new Intent(getActivity(), PhotoDialogActivity.class);
                intent.putExtra("flag",102);
                intent.putExtra("imageUrls",imageUrls);
                intent.putExtra("currentPosition", index);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Ties one JS callback to one image-selection session; a photo from the album and one from the
     * camera both go to uploadImage.
     */
    class MySelectImageDialog {
        private final XJsCallback mCallBack;
        public SelectImageDialog.OnSelectCallback mSelectCallback;

        public MySelectImageDialog(XJsCallback callback) {
            mCallBack = callback;
            mSelectCallback = new SelectImageDialog.OnSelectCallback() {
                @Override
                public void onTakeAlbum(File file) {
                    LogUtil.i(TAG, "MySelectImageDialog onTakeAlbum : " + file.getAbsolutePath());
                    uploadImage(file);
                }

                @Override
                public void onTakePicture(File file) {
                    LogUtil.i(TAG, "MySelectImageDialog onTakePicture : " + file.getAbsolutePath());
                    uploadImage(file);
                }

                @Override
                public void onCancel() {
                    // A cancelled capture reports failure code 200 to the page.
                    mCallBack.failure(200,"取消拍照");
                }
            };
        }

        /**
         * Shows the spinner, then posts the file as the multipart field "photo" with a connect
         * timeout of 60 000 ms (1000 * 60). Each result path ends in exactly one callback to the
         * page, except cancellation, which only dismisses the spinner.
         */
        private void uploadImage(File file) {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.show();
            }
            String domain = "https://203.0.113.10:9090";
            String uri = domain + "/tjhy/openapi/attendance/upPhoto";
            final RequestParams requestParams = new RequestParams(uri);
            requestParams.setMultipart(true);
            requestParams.setConnectTimeout(1000 * 60);
            requestParams.addBodyParameter("photo", file, "image/png" /* file的mime类型 可选 */);
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + result);
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // An empty response is reported as failure 404 and also shown to the user.
                    if (TextUtils.isEmpty(result)) {
                        alert("上传图片失败");
                        mCallBack.failure(404, "上传图片失败");
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            int resultCode = jsonObject.getInt("resultCode");
                            // "message" is read even on success, so a reply without it throws
                            // JSONException and becomes failure 404. A resultCode other than 200
                            // is passed to the page unchanged along with the message.
                            String message = jsonObject.getString("message");
                            if (200 == resultCode) {
                                String photoPath = jsonObject.getString("photoPath");
                                sendMessageToH5(photoPath);
                            } else {
                                alert(message);
                                mCallBack.failure(resultCode, message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCallBack.failure(404, "上传图片失败");
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    //上传图片失败（网络问题）
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // A network or transport error shows a toast and reports failure 404.
                    ToastUtils.getToast(getActivity(),"图片上传失败，请稍候再试");
                    mCallBack.failure(404, "图片上传失败，请稍候再试");
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "----onCancelled");
                }

                @Override
                public void onFinished() {
                    // onFinished runs after the other outcomes, so this second dismiss is a
                    // fallback that the isShowing check turns into nothing when already done.
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "----onFinished");
                }
            });
        }

        private void sendMessageToH5(String path) {
            try {
                // An empty photoPath from the server is reported as failure 404 instead of
                // success.
                if (!TextUtils.isEmpty(path)) {
                    JSONObject jsonObject = new JSONObject();
                    // The path is URL-encoded in UTF-8 before it is sent. For example, "/a b.png"
                    // becomes "%2Fa+b.png", so the page must decode it.
                    jsonObject.put("filePath", URLEncoder.encode(path, "utf-8"));
                    mCallBack.success(jsonObject);
                } else {
                    mCallBack.failure(404, "获取照片失败");
                }
            } catch (Exception e) {
                mCallBack.failure(404, "获取照片失败");
                e.printStackTrace();
            }
        }
    }

    private class ShowGpsSettingsActionHandler extends BaseActionHandler {
        public ShowGpsSettingsActionHandler() {
            super("showGpsSettings");
        }

        @Override
        protected void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable XJsCallback callback, @NonNull String namespace) {
            LogUtil.i("xxxxxx", ">>>>>>>>ShowGpsSettingsActionHandler handlAction<<<<<<<<<");
            // Opens the system location settings screen. The page gets no callback and is not told
            // when the user returns.
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
    }

    private class IsGPSEnableActionHandler extends BaseActionHandler {
        public IsGPSEnableActionHandler() {
            super("isGPSEnable");
        }

        @Override
        protected void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable XJsCallback callback, @NonNull String namespace) {
            LogUtil.i("xxxxxx", "IsGPSEnableActionHandler handlAction");
            try {
                // Only GPS_PROVIDER is checked, so network-based location does not count. The
                // reply is {"isGPSEnable":true|false}; any exception becomes failure 404.
                LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                boolean isLocation = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("isGPSEnable", isLocation);
                callback.success(jsonObject);
                LogUtil.i("xxxxxx", "IsGPSEnableActionHandler isLocation : " + isLocation);
            } catch (Exception e) {
                callback.failure(404, "获取GPS失败");
            }
        }
    }

    private class GetLocationActionHandler extends BaseActionHandler {
        public GetLocationActionHandler() {
            super("getLocation");
        }

        @Override
        protected void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable XJsCallback callback, @NonNull String namespace) {
            LogUtil.i("xxxxxx", "GetLocationActionHandler handlAction");
            try {
                MyApplication myApplication = MyApplication.getApplication();
                // Reads the last coordinates stored on the application object rather than
                // requesting a new fix.
                double lat = myApplication.getdLat();
                double lon = myApplication.getdLon();
                JSONObject jsonObject = new JSONObject();
                // Degrees are scaled to integer millionths, and the cast truncates toward zero.
                // For example, 31.2304567 becomes 31230456.
                jsonObject.put("lat", (int)(lat*1000000));
                jsonObject.put("lon", (int)(lon*1000000));
                callback.success(jsonObject);
                LogUtil.i("xxxxxx", "GetLocationActionHandler lat : " + lat);
                LogUtil.i("xxxxxx", "GetLocationActionHandler lon : " + lon);
            } catch (Exception e) {
                callback.failure(404, "获取GPS失败");
            }
        }
    }

    private class GetTokenActionHandler extends BaseActionHandler {
        public GetTokenActionHandler() {
            super("getToken");
        }

        @Override
        protected void handlAction(@NonNull String name, @Nullable JSONObject paras, @Nullable XJsCallback callback, @NonNull String namespace) {
            LogUtil.i(TAG, "GetTokenActionHandler handlAction");
            try {
                // Replies with a fixed string under "path" regardless of the arguments; any
                // exception is swallowed without a callback.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("path", "地址");
                callback.success(jsonObject);
            } catch (Exception e) {
            }
        }
    }


    /**
     * Static, and holds the fragment only through a WeakReference, so the agent's reference to
     * this helper does not keep the fragment reachable.
     */
    public static class MyBackkeydownHelper implements CallWindowFunCallbacActionHandler {
        private WeakReference<WebviewFragment> webviewFragmentWeakReference;

        /**
         * Incremented for each onBackKeyDown request and sent as the request code; replies are not
         * matched against it.
         */
        private int requestCount = 0;

        public MyBackkeydownHelper(WebviewFragment webviewFragmentWebView) {
            webviewFragmentWeakReference = new WeakReference<WebviewFragment>(webviewFragmentWebView);
        }

        @Override
        public void onCallWindowFunCallback(JSONArray result, String funName, String requestCode, int callBackCode) {
            LogUtil.d(TAG, "收到 callWindowFun 的回调 requestCode=" + requestCode);
            // Only onBackKeyDown replies are handled. If the first result is the string "true",
            // the page handled back and nothing else happens. A missing function (-1), another
            // value, an empty result or a parse error all fall through to the native goback.
            if ("onBackKeyDown".equals(funName)) {
                if (callBackCode == -1) {
                    //远程js方法不存在
                    LogUtil.d(TAG, "指定的JS方法不存在 " + funName);
                } else {
                    if (result != null && result.length() > 0) {
                        try {
                            Object obj = result.getString(0);
                            if ("true".equals(obj)) {
                                //执行了返回true，就不要自己回退了。
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                WebviewFragment webviewFragment = webviewFragmentWeakReference == null ? null : webviewFragmentWeakReference.get();
                if (webviewFragment == null) {
                    return;
                }
                final WebviewFragment webviewFragmentCopy = webviewFragment;
                // goback may change views or finish the activity, so it runs on the UI thread, and
                // runOnUI drops it if the activity is already gone.
                webviewFragment.runOnUI(new Runnable() {
                    @Override
                    public void run() {
                        if (webviewFragmentCopy != null) {
                            webviewFragmentCopy.goback();
                        }
                    }
                });
            }
        }


        /**
         * 检测是否要向js中通知onBackKeyDown事件
         */
        public boolean notifyBackKeyDownToJs() {
            WebviewFragment webviewFragment = webviewFragmentWeakReference == null ? null : webviewFragmentWeakReference.get();
            if (webviewFragment == null) {
                //webviewFragment被gc干掉！正常不会出现的情况。
                return false;
            }
            // The page is asked only on a real page with no history and no error view; every other
            // case was already routed to goback by onKeyDown.
            if (!webviewFragment.isShowingErrorView() && webviewFragment.getWebView() != null && !"about:blank".equals(webviewFragment.getWebView().getUrl()) && webviewFragment.getWebView().canGoBack() == false) {

                // A page that is still loading is not asked, and false is returned, so the key
                // goes back to the caller.
                if (webviewFragment.getWebView().getProgress() != 100) {
                    //没有加载完，就不执行。否则js那边onDeviceReady不会生效，整个mobileAgentJs的逻辑不会执行
                    return false;
                }
                requestCount++;
                LogUtil.d(TAG, "准备发起 callWindowFun 调用，requestCode=" + requestCount);
                // For example, with requestCount 3 this builds
                // window.mobileAgent.callWindowFun('onBackKeyDown',null,'3');. The wrapper below
                // runs it only when the agent reports it is inside the app and
                // window.onBackKeyDown exists.
                String jsScript = String.format("window.mobileAgent.callWindowFun('onBackKeyDown',null,'%s');", requestCount);
                webviewFragment.getWebView().invokeJsScript("if(typeof window.mobileAgent != 'undefined' && typeof window.mobileAgent.isRunOnApp != 'undefined' && window.mobileAgent.isRunOnApp() && typeof window.onBackKeyDown != 'undefined'){" + jsScript + "}else{};");
                // True means the key is taken now; the actual back step, if any, happens later in
                // onCallWindowFunCallback.
                return true;
            }
            return false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first, so a camera result reaches the open image dialog whatever its request
        // code.
        if (selectImageDialog != null) {
            selectImageDialog.onActivityResult(requestCode, resultCode, data);
        }
        try {
            LogUtil.i("aaaaaa","fragment activityResult "+resultCode);
            // Request 1122 comes from openNewWindow. The page gets "onResult" with, for example,
            // {"tag":"list","code":1}. When tag is null, JSONObject.put drops the key, leaving
            // only "code".
            if(requestCode == 1122){
                LogUtil.i("aaaaaa","fragment raiseEvent ");
                JSONObject json = new JSONObject();
                json.put("tag",tag);
                json.put("code",resultCode);
                raiseJsEvent("onResult",json.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
