package com.qualatra.aero.driver.activity;

import android.content.Intent;
import android.os.Bundle;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.activity.login.LoginActivity;
import com.qualatra.aero.mvp.entry.UserInfo;

/**
 * 启动页：已登录且自动登录时进入首页，否则进入登录页. 通知栏点击重启应用时带有flag=reStart.
 */
public class SplashActivity extends AppBaseActivity {

    private static final String TAG = SplashActivity.class.getSimpleName();
    private String flag;

    @Override
    protected void initVariables() {
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "flag:" + flag);
        UserInfo userInfo = getUserInfo();
        boolean auto = userInfo != null && "true".equals(userInfo.getIsAuto());
        Intent intent = new Intent(this, auto ? MainActivity.class : LoginActivity.class);
        if (auto) {
            intent.putExtra("flag", flag);
        }
        startActivity(intent);
        finish();
    }
}
