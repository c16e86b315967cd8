/*
 * Lets the driver change the plate number of one car, passed in the intent under "carInfo".
 * Confirm sends the car id, the trimmed new number and the old car code through the update
 * presenter, with the button disabled until a result arrives. Success closes the screen; when the
 * car is the user's current car, it first writes the new number into the cached user info. Failure
 * shows the message and re-enables the button.
 */
package com.qualatra.aero.driver.activity.mycenter.mycar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.CarInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.UpdateCarNumPresenterImpl;

/**
 * 功能概述：修改当前车辆的车牌号码
 */
public class UpdateCarCodeActivity extends AppBaseActivity implements View.OnClickListener, UpdateCarNumPresenterImpl.UpdateCarNumCallback {

    private static final String TAG = "UpdateCarCodeActivity";

    private EditText etCarCode;
    private Button btnConfirm;
    private ProgressBar progressBar; //正在加载圈圈

    private CarInfo carInfo;

    //更新车牌号码
    private BasePresenter.UpdateCarNumPresenter presenter;
    /**
     * Kept from the confirm tap because the success callback writes this value into the cached
     * user info.
     */
    private String carNumber;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_carcode);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        etCarCode = (EditText) findViewById(R.id.et_carCode);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);
        ImageView ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        ivArrow.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        presenter = new UpdateCarNumPresenterImpl(this, this);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    finish();
                    break;

                case R.id.btn_confirm:
                    carNumber = etCarCode.getText().toString().trim();
                    // Input of only spaces trims to empty and is refused with a toast.
                    if (!TextUtils.isEmpty(carNumber)) {
                        // Disabled so repeated taps cannot send duplicate updates;
                        // updateCarNumFail turns it back on, and success closes the screen.
                        btnConfirm.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        // Both the new number and the car's current code are sent along with the
                        // car id.
                        presenter.updateCarNum(userInfo.getToken(), carInfo.getCarId(), carNumber, carInfo.getCarCode());
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "请输入车牌号码");
                    }
                    break;
            }
        }
    }

    @Override
    public void updateCarNumSuccess() {
        ToastUtils.showToast(getApplicationContext(), "车牌号码更新成功");

        //根据carVin判断用户选中了哪个车辆，如果和本地车辆的carVin相同，说明当前选中的车辆存在并被更改了，需要更新本地数据
        String mainCarVin = userInfoBean.getCarVin();
        String updateCarVin = carInfo.getCarVin();
        // The cached user info is changed only when the edited car is the user's current car,
        // matched by VIN. A missing VIN on either side (as for a car opened from a notification)
        // means no match.
        if (mainCarVin != null && mainCarVin.equals(updateCarVin)) {
            // 更新UserInfoBean
            userInfoBean.setCarNo(carNumber);
            // The updated bean is stored again under the user's phone number.
            myApplication.setUserInfoBean(userInfoBean.getPhone(), userInfoBean);
        }

        finish();
    }

    @Override
    public void updateCarNumFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);

        ToastUtils.showToast(getApplicationContext(), errorMessage);

        // Re-enabling lets the driver correct the number and try again.
        btnConfirm.setEnabled(true);
        progressBar.setVisibility(View.GONE);
    }
}
