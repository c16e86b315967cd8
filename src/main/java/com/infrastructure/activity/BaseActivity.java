/*
 * Runs a fixed startup sequence in onCreate: initVariables, then initViews with the saved state,
 * then loadData. All three run after the framework's own onCreate.
 */
package com.infrastructure.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.infrastructure.net.RequestManager;

/**
 * 所有页面的基类：子类先setContentView再调用super.onCreate，
 * 之后依次执行initVariables、initViews、loadData.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Null here. getRequestManager returns whatever a subclass assigns.
     */
    protected RequestManager requestManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariables();
        initViews(savedInstanceState);
        loadData();
    }

    /** 初始化变量，如读取Intent参数 */
    protected abstract void initVariables();

    /** 初始化控件 */
    protected abstract void initViews(Bundle savedInstanceState);

    /** 请求数据 */
    protected abstract void loadData();

    public RequestManager getRequestManager() {
        return requestManager;
    }
}
