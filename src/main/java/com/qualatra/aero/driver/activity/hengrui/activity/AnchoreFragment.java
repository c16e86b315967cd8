/*
 * Loads a bundled local HTML page with the signed-in user's token and a login endpoint in its
 * query string, then lets that page drive native navigation. The agent built by
 * onConfigMobildAgentObject carries two handlers: one turns the page's error request into the
 * fragment's error view, the other maps a page name to one of eight native activities. Each of
 * those activities receives the page-supplied token as an Intent extra and forwards its extras to
 * its fragment as arguments.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.aero.common.utils.LogUtils;
import com.welvivik.hybrid.SimpleInjectJsMobileAgent;
import com.welvivik.hybrid.actionhandler.GoPageActionHandler;
import com.welvivik.hybrid.actionhandler.ShowErrorViewActionHandler;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.HashMap;

public class  AnchoreFragment extends WebviewFragment{

    /**
     * The error code and text from the page are ignored; every request just shows the error view.
     */
    private class ShowErrorViewActionHandlerImpl implements ShowErrorViewActionHandler{

        @Override
        public void onActionShowErrorView(String errCode, String errText) {
            showErrorView();
        }
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        // Requires the fragment to be attached to an activity whose application object is
        // MyApplication, since both casts and calls happen here.
        final MyApplication myApplication = (MyApplication)getActivity().getApplication();
        final UserInfo userInfo = myApplication.getUserInfo();
        String token=userInfo.getToken();
        String baseUrl="file:///android_asset/www/hengrui/truck_service/index.html";
        // String.format renders a null token as the literal text null in the query.
        String fullUrl=String.format("%s?token=%s&loginUrl=%s",baseUrl,token,
                "https://www.truck-login.example/api/ni/tocapp/affiliatedAutoLogin");
        // the token is kept out of the log
        LogUtils.logd("AnchoreFragment",LogUtils.getThreadName()+"fullUrl:"+baseUrl);
        return fullUrl;
    }
    @Override
    protected SimpleInjectJsMobileAgent onConfigMobildAgentObject() {

        // Takes the agent built by the base class and sets two handlers on it before returning it.
        SimpleInjectJsMobileAgent simpleInjectJsMobileAgent=super.onConfigMobildAgentObject();
        simpleInjectJsMobileAgent.setShowErrorViewActionHandler(new ShowErrorViewActionHandlerImpl());
        // The field is initialised when the fragment is constructed, so it is already set whenever
        // this method runs.
        simpleInjectJsMobileAgent.setGoPageActionHandler(goPageActionHandler);
        return simpleInjectJsMobileAgent;
    }

    // opens the native page named by the web page, passing its token on
    GoPageActionHandler goPageActionHandler=new GoPageActionHandler() {
        @Override
        public void onGoPage(String pageName, HashMap<String, String> arguments) {
            LogUtil.i("AnchoreFragment",pageName);
            // A null or empty page name stops here with an alert and no navigation.
            if(TextUtils.isEmpty(pageName)){
                alert("缺少必要参数");

            }else {
                // Stays null when the name matches no branch, so an unrecognised page name starts
                // nothing.
                Intent intent=null;
                if(pageName.equals("baoxian")){
                    intent=new Intent(getActivity(),InsuranceActivity.class);
                    // When the page sent no token key, arguments.get returns null and the extra is
                    // stored as null.
                    intent.putExtra("token",arguments.get("token"));
                    // Logs a mask when a token is present and null otherwise, never the value
                    // itself.
                    LogUtil.i("AnchoreFragment","token:"+(arguments.get("token")!=null ? "***" : null));
                }
                else if(pageName.equals("erji_weihu")) {
                    intent=new Intent(getActivity(),MaintenanceActivity.class);
                    intent.putExtra("token",arguments.get("token"));
                }
                else if(pageName.equals("xingshizheng_nianshen")) {
                    intent=new Intent(getActivity(),DrivingLicenseActivity.class);
                    intent.putExtra("token",arguments.get("token"));
                }
                else if(pageName.equals("yunyingzheng_nianshen")) {
                    intent=new Intent(getActivity(),OperationActivity.class);
                    intent.putExtra("token",arguments.get("token"));
                }
                else if(pageName.equals("cheliang_guohu")) {
                    intent=new Intent(getActivity(),TransferActivity.class);
                    intent.putExtra("token",arguments.get("token"));
                }
                else if(pageName.equals("cheliang_zhuanchu")) {
                    intent=new Intent(getActivity(),RolloutActivity.class);
                    intent.putExtra("token",arguments.get("token"));
                }
                else if(pageName.equals("cheliang_baofei")) {
                    intent=new Intent(getActivity(),ScrapActivity.class);
					intent.putExtra("token",arguments.get("token"));
                }
                else if(pageName.equals("bupai_buzheng")) {
                    intent=new Intent(getActivity(),FillActivity.class);
                    intent.putExtra("token",arguments.get("token"));
                }

				if(intent!=null)
					startActivity(intent);
            }

        }
    };

}
