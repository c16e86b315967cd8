/*
 * Rebuilds the local area cache. onCreate schedules a top-level area query. When the first
 * successful answer arrives, the area table is wiped and the children of every returned area are
 * requested. Every non-null answer, top-level or child, has the requested id stamped onto each
 * item as its parentId and is saved through DB4AreaBean. The firstTime flag limits the wipe and
 * the fan-out to that first answer, so child answers are saved without triggering more queries,
 * and areas are cached two levels deep.
 */
package com.qualatra.aero.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.cache.DB4AreaBean;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.mvp.entry.AreaBean;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.presenter.AreaConditionPresenterImpl;

import java.util.List;

public class LocalCacheDataService extends Service {

    private static final String TAG = "LocalCacheDataService";
    /**
     * Message code that mainHandler turns into the top-level area query.
     */
    public static final int QUERY = 65553;
    private AreaConditionPresenterImpl areaConditionPresenter;
    /**
     * Cleared on the first successful non-null answer; it gates the table wipe and the per-area
     * child queries.
     */
    boolean firstTime = true;
    /**
     * Counter that appears only in debug logs and is incremented only while sIsSaveLog is on.
     */
    int times = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logd(TAG, LogUtils.getThreadName());
        initTask();
        // The query runs a second later through the handler, after onCreate has returned, so
        // userInfo (assigned just below) is already set when its token is read.
        mainHandler.sendEmptyMessageDelayed(QUERY, 1000);
        myApplication = (MyApplication) getApplication();
        userInfo = myApplication.getUserInfo();
        userInfoBean = myApplication.getUserInfoBean();
    }

    public MyApplication myApplication;
    public UserInfo userInfo;
    public UserInfoBean userInfoBean;

    private void initTask() {
        AppBaseActivity activity = new AppBaseActivity() {

            @Override
            protected void initVariables() {

            }

            @Override
            protected void initViews(Bundle savedInstanceState) {

            }

            @Override
            protected void loadData() {

            }
        };
        areaConditionPresenter = new AreaConditionPresenterImpl(activity, new AreaConditionPresenterImpl.CallBack() {
            @Override
            public void onSuccess(String parentId, List<AreaBean> areaBeanList) {
                if (areaBeanList != null) {
                    for (AreaBean bean : areaBeanList) {
                        // Stamping the queried id onto each item lets the saved rows be grouped
                        // under their parent area.
                        bean.setParentId(parentId);
                    }
                }
                if (LogUtils.sIsSaveLog) {
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "测试 parentId:" + parentId + ",后台查询成功" + (times++));
                    LogUtils.logd(TAG, LogUtils.getThreadName() + "测试 areaBeanList:" + areaBeanList);
                }

                if (areaBeanList != null) {
                    if (firstTime) {
                        firstTime = false;
                        // The wipe comes before any save, so rows from an earlier run are dropped,
                        // and everything saved afterwards belongs to this run.
                        DB4AreaBean.getInstance().deleteAll();
                        queryAllCity(areaBeanList);
                    }
                    // Runs for every non-null answer, including the first, so the top-level list
                    // is stored as well as each child list.
                    DB4AreaBean.getInstance().save(areaBeanList);
                }
            }

            @Override
            public void onFail(int code, String desc) {
                LogUtils.logd(TAG, LogUtils.getThreadName());
            }
        });
    }

    private void queryAllCity(List<AreaBean> areaBeanList) {
        //以每个地区的id继续查询其下级地区
        for (AreaBean areaBean : areaBeanList) {
            int id = areaBean.getId();
            LogUtils.logd(TAG, LogUtils.getThreadName() + "id:" + id);
            // One request per area, with the numeric id sent as a string; each answer comes back
            // through the same onSuccess callback.
            areaConditionPresenter.areaCondition(userInfo.getToken(), id + "");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    /**
     * A Handler built with no arguments attaches to the looper of the thread that creates the
     * service, so handleMessage runs on that thread.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case QUERY:
                    // The top-level query passes no parent id; its answer is what sets off the
                    // wipe and the fan-out.
                    areaConditionPresenter.areaCondition(userInfo.getToken(), "");
                    break;
            }
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        return null;
    }
}
