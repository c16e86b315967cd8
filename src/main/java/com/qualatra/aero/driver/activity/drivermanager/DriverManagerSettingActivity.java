/*
 * Lets the driver enter a total mileage and a maintenance interval, previews the resulting
 * next-maintenance mileage, and submits both values to the add-maintenance presenter. initViews
 * attaches two text watchers that recompute the preview whenever either field changes, then
 * prefills both fields from preferences, which fires those watchers. Tapping save runs verify(),
 * records the interval in submittedInterval, shows the progress dialog and disables the button
 * until a callback arrives. On success the interval is stored for the next prefill, the
 * EnterDriverManagerSetting flag is cleared and DriverManagerActivity is started. On failure the
 * button is enabled again.
 */
package com.qualatra.aero.driver.activity.drivermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.SharedPreferenceUtils;
import com.aero.common.utils.ToastUtils;
import com.common.ui.CustomProgressDialog;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.presenter.AddUserMaintainInfoPresenterImpl;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class DriverManagerSettingActivity extends AppBaseActivity {

    private static final String TAG = "DriverManagerSettingActivity";
    private EditText total_mileage;
    private TextView tv_save;
    private EditText next_interval;
    private TextView next_mileage;
    private AddUserMaintainInfoPresenterImpl addUserMaintainInfoPresenter;
    private CustomProgressDialog customProgress;
    private String submittedInterval; // the interval sent by the last save


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so view lookups made during it
        // can find the views.
        setContentView(R.layout.activity_driver_manager_setting);
        super.onCreate(savedInstanceState);
        LogUtils.logd(TAG, LogUtils.getThreadName());
        addUserMaintainInfoPresenter = new AddUserMaintainInfoPresenterImpl(this, new AddUserMaintainInfoPresenterImpl.CallBack() {
            @Override
            public void onSuccess() {
                ToastUtils.showToast(DriverManagerSettingActivity.this, "保存成功");
                SharedPreferenceUtils.saveLongValue(DriverManagerSettingActivity.this, "" + userInfo.getPhone(), 0L);
                // The dialog shown at save time is dismissed on both outcomes.
                customProgress.dismiss();
                // Clears the flag that DriverManagerActivity raises before sending the user here.
                SharedPreferenceUtils.saveBooleanValue(DriverManagerSettingActivity.this, "EnterDriverManagerSetting", false);
                // The interval stored is the one sent when save was tapped, even if the field was
                // edited while the request ran.
                // 保存，则对应保存同步到“行驶距离保养间隔“中。
                SharedPreferenceUtils.saveStringValue(DriverManagerSettingActivity.this, "KeyIntervalMileage", submittedInterval);
                // DriverManagerActivity is started again so it queries the record under the new
                // settings, either on creation or through onNewIntent.
                Intent intent = new Intent(DriverManagerSettingActivity.this, DriverManagerActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(int resultCode, String message) {
                // Save was disabled by the click handler. Enabling it here lets the user retry.
                tv_save.setEnabled(true);
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(DriverManagerSettingActivity.this, message);
                }
                customProgress.dismiss();
            }
        });
        customProgress = new CustomProgressDialog(this);
    }

    @Override
    protected void loadData() {
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        total_mileage = (EditText) findViewById(R.id.total_mileage);
        next_interval = (EditText) findViewById(R.id.next_interval);
        next_mileage = (TextView) findViewById(R.id.next_mileage);
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_save = (TextView) findViewById(R.id.tv_save);
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // verify() both validates and toasts the reason for a failure, so nothing is sent
                // when it returns false.
                if (verify()) {
                    String totalMileage = total_mileage.getText().toString();
                    String mileage = next_interval.getText().toString();
                    submittedInterval = mileage;
                    customProgress.show();
                    addUserMaintainInfoPresenter.addUserMaintainInfo(userInfo.getToken(),
                            userInfoBean.getCarId(), totalMileage, mileage);
                    // The button is disabled once the request is issued, so further taps cannot
                    // send another request while this one is pending. Only onFail enables it
                    // again, since onSuccess finishes the screen.
                    tv_save.setEnabled(false);
                }
            }
        });
        total_mileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field on either side clears the preview. Otherwise the preview is the
                // sum, e.g. total 12000 plus interval 5000 gives 17000.
                String mileage = next_interval.getText().toString();
                // An empty field counts as 0, so clearing it also triggers the range toast below.
                long totalMileage = 0;
                if (!TextUtils.isEmpty(s)) {
                    totalMileage = Long.parseLong(s.toString());
                }
                LogUtil.d(TAG, "total_mileage:" + totalMileage + ",next_interval：" + mileage);
                if (totalMileage>=0) {
                    if (TextUtils.isEmpty(mileage) || TextUtils.isEmpty(s)) {
                        next_mileage.setText("");
                    } else {
                        long nextMileage = totalMileage + Long.parseLong(mileage);
                        next_mileage.setText(String.valueOf(nextMileage));
                    }
                }
                // The range toast is only advisory. Save is still gated by verify(), which applies
                // the same exclusive bounds of 1 to 7999999.
                if (totalMileage <= 0 || totalMileage >= 8000000) {
                    ToastUtils.showToast(DriverManagerSettingActivity.this, "已行驶总里程应大于0小于800万千米");
                }
            }
        });
        next_interval.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the total-mileage watcher with the roles swapped, so the preview updates
                // whichever field changes.
                String totalMileage = total_mileage.getText().toString();
                long mileage = 0;
                if (!TextUtils.isEmpty(s.toString())) {
                    mileage = Long.parseLong(s.toString());
                }
                LogUtil.d(TAG, "total_mileage:" + totalMileage + ",next_interval：" + mileage);
                if (mileage>=0) {
                    if (TextUtils.isEmpty(totalMileage) || TextUtils.isEmpty(s)) {
                        next_mileage.setText("");
                    } else {
                        long nextMileage = mileage + Long.parseLong(totalMileage);
                        next_mileage.setText(String.valueOf(nextMileage));
                    }
                }
                // The interval must be 1 to 19999. For example, 20000 or an empty field shows the
                // toast.
                if (mileage <= 0 || mileage >= 20000) {
                    ToastUtils.showToast(DriverManagerSettingActivity.this, "保养间隔里程应大于0小于2万千米");
                }
            }
        });
        // Prefill runs after both watchers are attached, so these setText calls compute the
        // preview. They can also raise the range toasts if a stored value is empty or out of
        // range. TotalMileage is written by DriverManagerActivity's query, and KeyIntervalMileage
        // by this screen's last successful save.
        String totalMileage = SharedPreferenceUtils.getStringValue(this, "TotalMileage");
        total_mileage.setText(totalMileage);
        String intervalMileage = SharedPreferenceUtils.getStringValue(this, "KeyIntervalMileage");
        next_interval.setText(intervalMileage);
    }

    /**
     * Checks run in order, total first and then interval, and only the first failure is toasted.
     * Bounds are exclusive: total 1 to 7999999, interval 1 to 19999. A parse exception is caught
     * and returns false without a toast.
     */
    private boolean verify() {
        boolean flg = false;
        try {
            String totalMileage = total_mileage.getText().toString();
            String mileage = next_interval.getText().toString();
            if (TextUtils.isEmpty(totalMileage)) {
                ToastUtils.showToast(this, "已行驶总里程为空，请重新输入");
            } else if (TextUtils.isEmpty(mileage)) {
                ToastUtils.showToast(this, "保养间隔里程为空，请重新输入");
            } else {
                long myTotalMileage = Long.parseLong(totalMileage);
                // For example, 8000000 fails here and 7999999 passes.
                if (myTotalMileage > 0 && myTotalMileage < 8000000) {
                    long myMileage = Long.parseLong(mileage);
                    if (myMileage > 0 && myMileage < 20000) {
                        flg = true;
                    } else {
                        ToastUtils.showToast(this, "保养间隔里程应大于0小于2万千米");
                    }
                } else {
                    ToastUtils.showToast(this, "已行驶总里程应大于0小于800万千米");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flg;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Override
    protected void initVariables() {
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }
}
