/*
 * Shows a chooser web page whose address and title are both taken from the fragment arguments.
 * When the page reports a result carrying a "url", it posts a TransferChoiceEvent, which
 * TransferAddFragment receives and loads. This fragment only posts to the bus and never registers
 * on it. Closing from the page finishes the hosting activity.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.welvivik.foundation.eventbus.EventBusManager;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.SetResultActionHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.qualatra.aero.driver.activity.hengrui.beans.TransferChoiceEvent;
import com.qualatra.aero.driver.utils.NetUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

import org.json.JSONObject;

public class TransferChoiceFragment extends WebviewFragment {
    private String baseUrl = "file:///android_asset/www/hengrui/submit_transfer/index.html";
    private String token;
    private String title;
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        // Set by TransferAddFragment through TransferChoiceActivity's extras; title stays null
        // when the page name matched neither known chooser.
        url = arg.getString("url");
        title = arg.getString("title");
        LogUtil.i("TransferChoiceFragment", "url : " + url);
    }

    @Override
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {
        SimpleInjectJsMobileAgent simpleInjectJsMobileAgent = super.onConfigMobildAgentObject();
        simpleInjectJsMobileAgent.setShowErrorViewActionHandler(new ShowErrorViewActionHandlerImpl());
        simpleInjectJsMobileAgent.setCloseActionHandler(closeActionHandler);
        // The result must be a JSON object. For example, '{"url":"x"}' posts an event whose url is
        // "x". An empty result, a result without "url", or text that does not parse posts nothing;
        // parse errors are caught and only printed.
        simpleInjectJsMobileAgent.setResultActionHandler(new SetResultActionHandler() {
            @Override
            public void onActionSetResult(String result) {
                LogUtil.i("TransferChoiceFragment", "onActionSetResult : " + result);
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("url")) {
                            String url = jsonObject.getString("url");
                            TransferChoiceEvent event = new TransferChoiceEvent();
                            event.url = url;
                            EventBusManager.post(event);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return simpleInjectJsMobileAgent;
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        // Offline: the error view is shown and null is returned. Otherwise the page given in the
        // arguments is loaded under the given title.
        if (!NetUtils.isConnected(getActivity())) {
            showErrorView();
        } else {
            getTitlebar().setTitle(title);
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
}
