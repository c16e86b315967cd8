/*
 * Shows a bundled vehicle-transfer page and adds a title-bar button that opens TransferAddActivity
 * with the same token. onConfigURL always returns null, and the page is instead loaded in
 * onResume. Because of that, it reloads every time the screen comes back into view, for example
 * after returning from the add screen.
 */
package com.qualatra.aero.driver.activity.hengrui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.welvivik.foundation.log.LogUtil;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.hengrui.WebviewFragment;
import com.qualatra.aero.driver.utils.NetUtils;

public class TransferFragment extends WebviewFragment {
    private String baseUrl = "file:///android_asset/www/hengrui/carTransfer/carTransfer.html";
    private String token;
    private String url;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arg = getArguments();
        token = arg.getString("token");
        // Built once from the token argument, e.g. token "abc" gives
        // ".../carTransfer.html?token=abc".
        url = baseUrl + "?token=" + token;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the list is reloaded after any screen on
        // top of it closes.
        getWebView().loadUrl(url);
        LogUtil.i("InsuranceFragment", "刷新页面");
    }

    @Override
    protected String onConfigURL(Bundle bundle) {
        if (!NetUtils.isConnected(getActivity())) {
            showErrorView();
        } else {
            getTitlebar().setTitle("车辆过户");
            getTitlebar().setRightImageButton(R.drawable.ic_add1, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TransferAddActivity.class);
                    intent.putExtra("token", token);
                    startActivity(intent);
                }
            });
            LogUtil.i("insuranceFragment", "onConfigURL");
        }
        // Reached in both branches; the page itself is loaded by onResume.
        return null;
    }
}
