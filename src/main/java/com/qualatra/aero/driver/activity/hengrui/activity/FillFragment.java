/*
 * Shows the local replacement list page and puts a title-bar button on it that opens
 * FillAddActivity with the same token. The URL is fixed in onCreate and reloaded on each onResume,
 * refreshing the list after the add screen closes. onConfigURL returns null every time and only
 * configures the title bar or, offline, shows the error view.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.qualatra.aero.driver.utils.NetUtils;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class FillFragment extends WebviewFragment {
    private String token;
    private  String url;
    private String baseUrl="file:///android_asset/www/hengrui/Fill/Fill.html";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        token=getArguments().getString("token");
        url=baseUrl+"?token="+token;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Loads the page on every resume, the first one included, regardless of network state.
        getWebView().loadUrl(url);
        LogUtil.i("InsuranceFragment","刷新页面");
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        if(!NetUtils.isConnected(getActivity())){
            showErrorView();
        }else{
            getTitlebar().setTitle("补牌/补证");
            getTitlebar().setRightImageButton(R.drawable.ic_add1, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(getActivity(),FillAddActivity.class);
                    intent.putExtra("token",token);
                    startActivity(intent);
                }
            });
            LogUtil.i("insuranceFragment","onConfigURL");
        }
        return null;
    }
}
