/*
 * Shows the local form page for submitting a driving-licence annual check, with the token from the
 * fragment arguments appended to its URL. Without a network connection no URL is returned and the
 * error view is shown instead. The page can ask to close the hosting activity, which finishes it,
 * or ask for the error view.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.actionhandler.CloseActionHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.qualatra.aero.driver.utils.NetUtils;

public class DrivingLicenseAddFragment extends WebviewFragment {

    private String token;
    private String baseUrl="file:///android_asset/www/hengrui/submit_driving_license/index.html";

    CloseActionHandler closeActionHandler=new CloseActionHandler() {
        @Override
        public void onActionClose() {
            getActivity().finish();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from the Intent extras that DrivingLicenseAddActivity forwarded as arguments.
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
            getTitlebar().setTitle("办理行驶证年审");
            // String concatenation turns a null token into the text null in the query.
            url=baseUrl+"?token="+token;
        }
        return url;
    }
}
