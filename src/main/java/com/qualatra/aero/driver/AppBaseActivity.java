/*
 * Shared base for the app's screens on top of BaseActivity. onCreate runs xUtils injection, then
 * the superclass setup, then caches MyApplication and the stored user records, which onStart
 * refreshes. onResume and onPause report pages to the Umeng analytics agent in matching pairs.
 * showDialog sends a modal dialog's buttons to the overridable onConfirm and onCancel hooks.
 * AbstractRequestCallback supplies a session-expiry path that turns off auto-login and restarts at
 * LoginActivity.
 */
package com.qualatra.aero.driver;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.activity.BaseActivity;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.infrastructure.net.RequestManager;
import com.qualatra.aero.cache.DB4UserInfo;
import com.qualatra.aero.driver.activity.login.LoginActivity;
import com.qualatra.aero.driver.utils.MyMessageDialog;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

import org.xutils.x;

public abstract class AppBaseActivity extends BaseActivity {

    private static final String TAG = "AppBaseActivity";

    public MyApplication myApplication;

    public UserInfoBean userInfoBean;

    public UserInfo userInfo;

    /**
     * Consumes Back key events whose repeat count is 0, so a dialog using this listener is not
     * closed by Back; other keys return false and get normal handling.
     */
    public DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }
    };

    public AppBaseActivity() {
        super();
        // requestManager is inherited; it is created here, before onCreate runs, only if the
        // superclass left it null.
        if (requestManager == null) {
            requestManager = new RequestManager(this);
        }
    }

    @Override
    @CallSuper
    public void onCreate(Bundle savedInstanceState) {
        //注入框架
        x.view().inject(this);
        // The injection above runs before the superclass onCreate, so any views it binds already
        // exist during BaseActivity's setup.
        super.onCreate(savedInstanceState);
        // The cast requires the app's Application to be MyApplication, and onStart depends on this
        // field. userInfo is a fresh database query, while userInfoBean may be MyApplication's
        // cached copy.
        myApplication = (MyApplication) getApplication();
        userInfo = myApplication.getUserInfo();
        userInfoBean = myApplication.getUserInfoBean();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-read each time the screen returns to the foreground, so changes saved by other
        // screens, such as the auto-login flag, show up here.
        userInfo = myApplication.getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Keyed by the runtime subclass's simple name, matching onPageEnd in onPause, so each
        // subclass is tracked as its own page.
        MobclickAgent.onResume(this);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "onResume:" + this.getClass().getSimpleName());

        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPause(this);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "onPause:" + this.getClass().getSimpleName());

        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * setToDefaults sets font scale to 1.0; applying it on every lookup keeps text sizes fixed
     * whatever the system font-size setting is.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    protected void openActivity(Class<?> pClass) {
        openActivity(pClass, null);
    }

    protected void openActivity(Class<?> pClass, Bundle pBundle) {
        Intent intent = new Intent(this, pClass);
        if (pBundle != null) {
            intent.putExtras(pBundle);
        }
        startActivity(intent);
    }

    /**
     * 从本地db4o获取个人信息.
     *
     * @return
     */
    public UserInfo getUserInfo() {
        // Queries DB4UserInfo on every call and leaves the userInfo field unchanged.
        UserInfo userInfo = DB4UserInfo.getInstance().query();
        LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfo:" + userInfo);
        return userInfo;
    }

    /**
     * 设置状态栏颜色
     *
     * @param bgRes
     */
    public void initStateBar(int bgRes) {
        // Only on API 19 or later are the bars made translucent and the status bar area painted
        // with bgRes by the tint manager; on older versions nothing happens.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(bgRes);
        }
    }

    // 显示自定义的dialog
    public void showDialog(String content, boolean isShowCancel) {
        // Being non-cancelable and using keylistener leaves the buttons to close the dialog. Their
        // clicks forward to onConfirm or onCancel, which are no-ops here that subclasses override.
        MyMessageDialog myDialog = new MyMessageDialog(this, R.style.myStyle);
        myDialog.setCancelable(false);
        //为dialog设置返回键监听
        myDialog.setOnKeyListener(keylistener);
        myDialog.setMessage(content, isShowCancel);
        myDialog.show();
        myDialog.setOnConfirm(new MyMessageDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                AppBaseActivity.this.onConfirm();
            }

            @Override
            public void onCancel() {
                AppBaseActivity.this.onCancel();
            }
        });
    }

    public void onConfirm() {
        return;
    }

    public void onCancel() {
        return;
    }

    // 默认的请求回调Callback, 只需要实现onSuccess
    public abstract class AbstractRequestCallback<T> implements RequestCallback<T> {
        public void onFail(int resultCode, String errorMessage) {

        }

        /**
         * Shows a toast and loads the stored user. It sets isAuto to "false" and saves the user
         * back under its phone so auto-login is off next launch, then opens LoginActivity and
         * finishes this screen.
         */
        public void onCookieExpired() {
            ToastUtils.showToast(getApplicationContext(), "该账号已在其他设备登录，请重新登录");
            LogUtils.loge(TAG, LogUtils.getThreadName() + "Session 失效了，需要关闭页面，并跳转到Login页面");

            // uerInfo信息
            UserInfo userInfo = ((MyApplication) getApplication()).getUserInfo();

            // 设置自动登录信息为false
            userInfo.setIsAuto("false");
            LogUtils.logd(TAG, LogUtils.getThreadName() + "uerInfo:" + userInfo);

            // 保存UerInfo信息，db4o
            ((MyApplication) (getApplication())).setUserInfo(userInfo.getPhone(), userInfo);

            // 跳转到login界面
            Intent intent = new Intent(AppBaseActivity.this,LoginActivity.class);
            // CLEAR_TASK with NEW_TASK empties the task, so Back after re-login cannot reach
            // screens of the expired session.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }

        public abstract void onSuccess(ApiResponse<T> response);
    }
}
