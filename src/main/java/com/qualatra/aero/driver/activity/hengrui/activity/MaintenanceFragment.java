/*
 * Shows the local second-level maintenance list page in a web view and adds a title-bar button
 * that opens the submission screen. onCreate builds the page URL once from the token argument.
 * onResume reloads that URL each time the fragment comes to the foreground, so returning from the
 * submission screen reloads the list.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualatra.aero.driver.utils.NetUtils;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * 二级维护
 */
public class MaintenanceFragment extends WebviewFragment {
    private  String baseUrl = "file:///android_asset/www/hengrui/Maintain/Maintain.html";
    private  String token;
    private  String url;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token=getArguments().getString("token");
        url=baseUrl+"?token="+token;
    }
    @Override
    public void onResume() {
        super.onResume();
        getWebView().loadUrl(url);
        LogUtil.i("InsuranceFragment", "刷新页面");
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        // Returns null in both branches, because the page itself is loaded by onResume.
        if (!NetUtils.isConnected(getActivity())) {
            showErrorView();
        } else {
            getTitlebar().setTitle("二级维护");
            getTitlebar().setRightImageButton(R.drawable.ic_add1, new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), MaintenanceAddActivity.class);
                    // Passes the token on under the same "token" key that the submission fragment
                    // reads.
                    intent.putExtra("token",token);
                    startActivity(intent);
                }
            });
            LogUtil.i("insuranceFragment", "onConfigURL");
        }
        return null;
    }

}
