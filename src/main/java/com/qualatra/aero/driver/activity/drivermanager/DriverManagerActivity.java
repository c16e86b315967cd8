/*
 * Shows how far the car is from, or past, its next maintenance, and sends the user to the
 * maintenance settings screen when needed. onCreate builds two presenters. The query presenter
 * fetches the car's maintenance record, caches its total mileage for the settings screen, and then
 * either opens DriverManagerSettingActivity (flag "1" or result code 507) or renders the record
 * through show(). The maintain button passes the id of the last rendered record to the save
 * presenter, and a successful save also moves on to the settings screen. onNewIntent reruns the
 * query so that a reused instance refreshes.
 */
package com.qualatra.aero.driver.activity.drivermanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.SharedPreferenceUtils;
import com.aero.common.utils.ToastUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.MaintainRecords;
import com.qualatra.aero.mvp.presenter.QueryMaintainRecordsImpl;
import com.qualatra.aero.mvp.presenter.SaveMaintainInfoPresenterImpl;

public class DriverManagerActivity extends AppBaseActivity {

    private TextView tv_msg;
    private TextView show_msg;
    private Button button;
    private TextView tv_reMileage;
    private TextView setting;
    private QueryMaintainRecordsImpl queryMaintainRecords;
    private static final String TAG = "DriverManagerActivity";
    private SaveMaintainInfoPresenterImpl saveMaintainInfoPresenter;
    /**
     * Id of the record last rendered by show(). It stays empty until a query succeeds without the
     * "1" flag, so a button tap before then sends an empty id.
     */
    private String maintainRecordId = "";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs, so any view lookups made while
        // that runs can find their views.
        setContentView(R.layout.activity_driver_manager);
        super.onCreate(savedInstanceState);
        LogUtils.logd(TAG, LogUtils.getThreadName());
        queryMaintainRecords = new QueryMaintainRecordsImpl(this, new QueryMaintainRecordsImpl.CallBack() {
            @Override
            public void onSuccess(MaintainRecords maintainRecords) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "maintainRecords:" + maintainRecords);
                //总行驶里程：设置页面要回显到“已行驶总里程”中。
                SharedPreferenceUtils.saveStringValue(DriverManagerActivity.this, "TotalMileage", String.valueOf(maintainRecords.getTotalMileage()));
                // When the flag is "1" the record is never shown. EnterDriverManagerSetting is
                // raised, the settings screen opens and this screen closes.
                if ("1".equals(maintainRecords.getMaintainFlg())) {
                    SharedPreferenceUtils.saveBooleanValue(DriverManagerActivity.this, "EnterDriverManagerSetting", true);
                    Intent intent = new Intent(DriverManagerActivity.this, DriverManagerSettingActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    // Only records rendered here supply the id that the maintain button later
                    // sends.
                    show(maintainRecords);
                    maintainRecordId = maintainRecords.getMaintainRecordId();
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
                // Code 507 also opens the settings screen but leaves EnterDriverManagerSetting
                // untouched. Any other failure code is only logged.
                if (resultCode == 507) {
                    Intent intent = new Intent(DriverManagerActivity.this, DriverManagerSettingActivity.class);
                    startActivity(intent);
                    finish();
                }

            }
        });
        queryMaintainRecords.queryMaintainRecords(userInfo.getToken(), userInfoBean.getCarId());
        saveMaintainInfoPresenter = new SaveMaintainInfoPresenterImpl(this, new SaveMaintainInfoPresenterImpl.CallBack() {
            @Override
            public void onSuccess() {
                // A successful save raises the same EnterDriverManagerSetting flag as a
                // "1"-flagged record before handing over to the settings screen.
                SharedPreferenceUtils.saveBooleanValue(DriverManagerActivity.this, "EnterDriverManagerSetting", true);
                Intent intent = new Intent(DriverManagerActivity.this, DriverManagerSettingActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(int resultCode, String message) {
                // Failures keep the user on this screen. A toast appears only when a message came
                // back.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(DriverManagerActivity.this, message);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The button stays hidden until the fresh query result lets show() decide its visibility
        // again.
        button.setVisibility(View.GONE);
        queryMaintainRecords.queryMaintainRecords(userInfo.getToken(), userInfoBean.getCarId());
    }

    /**
     * Picks one of three cases. If the remaining mileage is positive, above 500 (e.g. 800) hides
     * the button, and 1 to 500 (e.g. 300) shows it with the near-maintenance warning. Otherwise a
     * positive overMileage switches the label to overdue, turns the message red and displays the
     * overrun. If neither value is positive, the near warning is shown with reMileage displayed as
     * it is, e.g. 0.
     */
    private void show(MaintainRecords maintainRecords) {
        String msg = "";
        long reMileage = maintainRecords.getReMileage();
        long overMileage = maintainRecords.getOverMileage();
        if (reMileage > 0) {
            if (reMileage > 500) {
                msg = "您的爱车还未到达保养时间";
                button.setVisibility(View.GONE);//保养按钮
            } else {
                msg = "您的爱车已接近保养里程,建议尽快保养";
                button.setVisibility(View.VISIBLE);
            }
            show_msg.setText("距离下次保养");
            // Grey is set again here because the overdue case may have turned the message red on
            // an earlier render.
            tv_msg.setTextColor(Color.parseColor("#B6B6B6"));
            tv_reMileage.setText("" + reMileage);
        } else if (overMileage > 0) {
            show_msg.setText("超过保养里程");
            msg = "您的爱车已超过保养里程,建议尽快保养";
            tv_msg.setTextColor(Color.RED);
            button.setVisibility(View.VISIBLE);
            tv_reMileage.setText("" + overMileage);
        } else {
            msg = "您的爱车已接近保养里程,建议尽快保养";
            button.setVisibility(View.VISIBLE);
            show_msg.setText("距离下次保养");
            tv_msg.setTextColor(Color.parseColor("#B6B6B6"));
            tv_reMileage.setText("" + reMileage);
        }
        tv_msg.setText(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Override
    protected void loadData() {
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Override
    protected void initVariables() {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        setting = (TextView) findViewById(R.id.setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Settings opens without finishing this screen, so back returns here.
                Intent intent = new Intent(DriverManagerActivity.this, DriverManagerSettingActivity.class);
                startActivity(intent);
            }
        });
        tv_msg = (TextView) findViewById(R.id.tv_msg);
        show_msg = (TextView) findViewById(R.id.show_msg);
        button = (Button) findViewById(R.id.button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMaintainInfoPresenter.saveMaintainInfo(userInfo.getToken(), maintainRecordId);
            }
        });

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // tv_reMileage is looked up here while the other views are looked up in initVariables.
        // show() writes to both sets, so all of them must exist before a query result arrives.
        tv_reMileage = (TextView) findViewById(R.id.tv_reMileage);

    }
}
