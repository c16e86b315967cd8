/*
 * Shows the local form page for requesting a replacement plate or certificate, appending the token
 * from the fragment arguments to the page URL. When offline it returns a null URL and shows the
 * error view. The page may close the hosting activity through the close handler or request the
 * error view.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.qualatra.aero.driver.utils.NetUtils;

public class FillAddFragment extends WebviewFragment{
    private String token;
    private String baseUrl="file:///android_asset/www/hengrui/submit_fill/index.html";


    CloseActionHandler closeActionHandler=new CloseActionHandler() {
        @Override
        public void onActionClose() {
            getActivity().finish();
        }
    };
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Comes from the extras FillAddActivity forwarded; onConfigURL appends it to the URL.
        token=getArguments().getString("token");
    }

    private class ShowErrorViewActionHandlerImpl implements ShowErrorViewActionHandler{

        @Override
        public void onActionShowErrorView(String errCode, String errText) {
            showErrorView();
        }
    }
    @Override
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {

        SimpleInjectJsMobileAgent simpleInjectJsMobileAgent=super.onConfigMobildAgentObject();
        simpleInjectJsMobileAgent.setShowErrorViewActionHandler(new ShowErrorViewActionHandlerImpl());
        simpleInjectJsMobileAgent.setCloseActionHandler(closeActionHandler);
        return simpleInjectJsMobileAgent;
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        String url=null;
        if(!NetUtils.isConnected(getActivity())){
            showErrorView();
        }else{
            // A missing token is concatenated as the text null.
            url=baseUrl+"?token="+token;
            getTitlebar().setTitle("办理补牌/补证");
        }
        return url;
    }
}
