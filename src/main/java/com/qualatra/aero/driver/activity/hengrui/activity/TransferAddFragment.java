/*
 * Shows a bundled web page for adding a vehicle transfer and relays the page's actions back to
 * native code. The token from the fragment arguments is appended to the page address. When the
 * page asks to go to a chooser page, it opens TransferChoiceActivity. The chosen URL comes back as
 * a TransferChoiceEvent on the event bus, and this fragment then loads it into its own web view.
 * Bus registration is tied to onCreate/onDestroy, so events only arrive while the fragment exists.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvivik.foundation.eventbus.EventBusManager;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.GoPageActionHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.qualatra.aero.driver.activity.hengrui.beans.TransferChoiceEvent;
import com.qualatra.aero.driver.utils.NetUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferAddFragment extends WebviewFragment {
    private String token;
    private String baseUrl = "file:///android_asset/www/hengrui/submit_transfer/index.html";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Arguments must be present: a null Bundle from getArguments() makes this line throw,
        // while a missing "token" key just leaves token null.
        token = arg.getString("token");
        // Needed for onEvent to receive TransferChoiceEvent; the matching unregister is in
        // onDestroy.
        EventBusManager.register(this);
    }

    @Override
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {
        SimpleInjectJsMobileAgent simpleInjectJsMobileAgent = super.onConfigMobildAgentObject();
        simpleInjectJsMobileAgent.setShowErrorViewActionHandler(new ShowErrorViewActionHandlerImpl());
        // The two handler fields are assigned by field initializers at construction, so they are
        // already non-null when the agent is configured here.
        simpleInjectJsMobileAgent.setGoPageActionHandler(goPageActionHandler);
        simpleInjectJsMobileAgent.setCloseActionHandler(closeActionHandler);
        return simpleInjectJsMobileAgent;
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        // Offline: the error view is shown and null is returned. Online: the token is appended as
        // a query parameter, so token "abc" gives ".../submit_transfer/index.html?token=abc".
        if (!NetUtils.isConnected(getActivity())) {
            showErrorView();
        } else {
            String url = baseUrl + "?token=" + token;
            getTitlebar().setTitle("添加车辆过户");
            return url;
        }
        return null;
    }

    private class ShowErrorViewActionHandlerImpl implements ShowErrorViewActionHandler {
        @Override
        public void onActionShowErrorView(String code, String description) {
            showErrorView();
        }
    }

    CloseActionHandler closeActionHandler = new CloseActionHandler() {
        @Override
        public void onActionClose() {
            getActivity().finish();
        }
    };

    GoPageActionHandler goPageActionHandler = new GoPageActionHandler() {
        @Override
        public void onGoPage(String pagename, HashMap<String, String> params) {
            LogUtil.i("TransferAddFragment", "goPageActionHandler");
            // Nothing happens unless the page name is non-empty and params carry a "url" key. Any
            // such page name opens the chooser, but only the two known names add a "title" extra.
            if (!TextUtils.isEmpty(pagename)) {
                if (params != null && params.containsKey("url")) {
                    String url = params.get("url");
                    Intent intent = new Intent(getActivity(), TransferChoiceActivity.class);
                    intent.putExtra("url", url);
                    if (pagename.equals("xuanze_chezhu")) {
                        intent.putExtra("title", "选择新车主");
                    } else if (pagename.equals("xuanze_cheliang")) {
                        intent.putExtra("title", "选择过户车辆");
                    }
                    startActivity(intent);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusManager.unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TransferChoiceEvent event) {
        // Ignores events without a URL. Because the thread mode is MAIN, the web view is touched
        // from the UI thread, and the load is posted on its queue to run 100 ms later.
        if (event != null && !TextUtils.isEmpty(event.url)) {
            getWebView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getWebView().loadUrl(event.url);
                }
            }, 100);
        }
    }
}
