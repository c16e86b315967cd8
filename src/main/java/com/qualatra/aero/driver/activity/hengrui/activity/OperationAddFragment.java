/*
 * Shows the local operating-permit review submission page in a web view, with the caller's token
 * as a query parameter. onCreate reads the token from the fragment arguments, and onConfigURL
 * builds the page address or shows the error view when offline. The mobile agent routes the page's
 * error and close actions back to native code.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.qualatra.aero.driver.utils.NetUtils;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;

/**
 * 办理营运证年审
 */
public class OperationAddFragment extends WebviewFragment {
    private   String baseUrl = "file:///android_asset/www/hengrui/submit_operation/index.html";
    /**
     * Set in onCreate, and it must already be read when onConfigURL builds the address.
     */
    private  String  token;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token=getArguments().getString("token");
    }
    @Override
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {
        SimpleInjectJsMobileAgent mobileAgent = super.onConfigMobildAgentObject();
        mobileAgent.setShowErrorViewActionHandler(new ShowErrorViewActionHandlerImpl());
        // The handler field is already set here because field initializers run when the fragment
        // is constructed.
        mobileAgent.setCloseActionHandler(closeActionHandler);
        return mobileAgent;
    }
    /**JS 调用关闭时结束当前 activity*/
    CloseActionHandler closeActionHandler = new CloseActionHandler() {
        @Override
        public void onActionClose() {
            getActivity().finish();
        }
    };


    @Override
    protected String onConfigURL(Bundle bundle) {
        if (!NetUtils.isConnected(getActivity())) {
            showErrorView();
            return null;
        } else{
            // For token "t1" the result is baseUrl followed by "?token=t1".
            String urlString=baseUrl+"?token="+token;
            getTitlebar().setTitle("办理营运证年审");
            return  urlString;
        }
    }
    private class ShowErrorViewActionHandlerImpl implements ShowErrorViewActionHandler {
        @Override
        public void onActionShowErrorView(String errCode, String errText) {
            showErrorView();
        }
    }

}
