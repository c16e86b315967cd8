/*
 * Collects a route to subscribe to (start region, destination region and an optional vehicle type
 * and length) and submits it. Tapping a field opens SelectRegionInfoActivity or
 * SelectVehicleInfoActivity with request code 0, 1 or 2 and passes the current choice so the
 * selector can show it again. onActivityResult writes each answer into queryRouteInfo and the
 * matching label. The commit button checks that both region codes are set, then sends
 * queryRouteInfo with the user's token and id through AddSubscribeLinePresenterImpl. Its callbacks
 * either close the screen or re-enable the form.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.QueryRouteInfo;
import com.qualatra.aero.mvp.entry.SelectRegionInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.AddSubscribeLinePresenterImpl;

public class AddRouteActivity extends AppBaseActivity implements View.OnClickListener, AddSubscribeLinePresenterImpl.AddSubscribeLineCallback {
    private static final String TAG = "AddRouteActivity";
    private TextView tv_car;
    private TextView tv_start;
    private TextView tv_end;
    private Button btnCommit;
    private ProgressBar progressBar;

    /**
     * Indexes into myApplication.typeList and longList; 0 in either one means no restriction on
     * that attribute.
     */
    private int typePos = 0;
    private int longPos = 0;
    /**
     * The request body is filled in field by field by onActivityResult and setData, then completed
     * with the token and user id on commit.
     */
    private QueryRouteInfo queryRouteInfo = new QueryRouteInfo();
    /**
     * The last chosen regions, sent back to the selector so it can show the previous choice.
     */
    private SelectRegionInfo startRegionInfo = new SelectRegionInfo();
    private SelectRegionInfo endRegionInfo = new SelectRegionInfo();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.setContentView(R.layout.activity_add_route);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        View view_start = findViewById(R.id.view_start);
        View view_end = findViewById(R.id.view_end);
        View view_car = findViewById(R.id.view_car);
        tv_start = (TextView) findViewById(R.id.tv_start);
        tv_end = (TextView) findViewById(R.id.tv_end);
        tv_car = (TextView) findViewById(R.id.tv_car);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        btnCommit = (Button) findViewById(R.id.btn_commit);

        iv_arrow.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        view_start.setOnClickListener(this);
        view_end.setOnClickListener(this);
        view_car.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void addSubscribeLineSuccess(ApiResponse response) {
        ToastUtils.getToast(getApplicationContext(), "添加线路成功");
        finish();
    }

    @Override
    public void addSubscribeLineFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        progressBar.setVisibility(View.GONE);
        btnCommit.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_commit:
                    // Only setData fills these two codes, so these checks make sure a start and a
                    // destination were picked before submitting.
                    if (TextUtils.isEmpty(queryRouteInfo.getFromRegionCode())) {
                        ToastUtils.getToast(getApplicationContext(), "请先选择始发地");
                        return;
                    }
                    if (TextUtils.isEmpty(queryRouteInfo.getToRegionCode())) {
                        ToastUtils.getToast(getApplicationContext(), "请先选择目的地");
                        return;
                    }
                    // The button stays disabled while the request is pending, which blocks
                    // repeated submissions. addSubscribeLineFail enables it again, and success
                    // closes the screen.
                    btnCommit.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    // A new presenter is built for each submission, with this activity receiving
                    // its callbacks.
                    BasePresenter.AddSubscribeLinePresenter presenter = new AddSubscribeLinePresenterImpl(this, this);
                    queryRouteInfo.setToken(userInfo.getToken());
                    queryRouteInfo.setUserId(userInfo.getUserId());
                    presenter.addSubscribeLine(queryRouteInfo);
                    break;
                case R.id.view_start:
                    Intent intent_start = new Intent(AddRouteActivity.this, SelectRegionInfoActivity.class);
                    intent_start.putExtra("regionInfo", startRegionInfo);
                    intent_start.putExtra("addRouteFlag", "addRoute");
                    intent_start.putExtra("flag", "start");
                    // Request codes 0, 1 and 2 tell onActivityResult which field an answer belongs
                    // to.
                    startActivityForResult(intent_start, 0);
                    break;
                case R.id.view_end:
                    Intent intent_end = new Intent(AddRouteActivity.this, SelectRegionInfoActivity.class);
                    intent_end.putExtra("regionInfo", endRegionInfo);
                    intent_end.putExtra("addRouteFlag", "addRoute");
                    intent_end.putExtra("flag", "end");
                    startActivityForResult(intent_end, 1);
                    break;
                case R.id.view_car:
                    Intent intent_car = new Intent(AddRouteActivity.this, SelectVehicleInfoActivity.class);
                    intent_car.putExtra("typePos", typePos);
                    intent_car.putExtra("longPos", longPos);
                    startActivityForResult(intent_car, 2);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves every field unchanged. resultCode itself is not checked, so any
        // returned Intent is applied.
        if (data != null) {
            if (requestCode == 0) {
                startRegionInfo = (SelectRegionInfo) data.getSerializableExtra("regionInfo");

                setData(startRegionInfo, tv_start, 0);

            }
            if (requestCode == 1) {
                endRegionInfo = (SelectRegionInfo) data.getSerializableExtra("regionInfo");
                setData(endRegionInfo, tv_end, 1);
            }
            if (requestCode == 2) {
                typePos = data.getIntExtra("typePos", 0); //传入车型下标和车长下标，目的为了回显
                longPos = data.getIntExtra("longPos", 0);
                // There are four cases, depending on which positions are non-zero. For example,
                // typePos 2 with longPos 0 shows the name of typeList entry 2 followed by 不限, sets
                // carType to that entry's code and clears carLength.
                if (typePos == 0 && longPos == 0) {
                    tv_car.setText("不限");
                    queryRouteInfo.setCarType("");
                    queryRouteInfo.setCarLength("");
                } else {
                    if (typePos != 0 && longPos != 0) {
                        // When both are chosen, the label reads type name, a space, then the
                        // length with 米. carLength receives the length's display value
                        // (getCodeValue), while carType receives the type's code.
                        String carTypeName = myApplication.typeList.get(typePos).getCodeValue();
                        String carType = myApplication.typeList.get(typePos).getCode();
                        String carLong = myApplication.longList.get(longPos).getCodeValue();
                        tv_car.setText(carTypeName + " " + carLong + "米");
                        queryRouteInfo.setCarType(carType);
                        queryRouteInfo.setCarLength(carLong);
                    } else if (typePos != 0) {
                        String carTypeName = myApplication.typeList.get(typePos).getCodeValue();
                        String carType = myApplication.typeList.get(typePos).getCode();
                        tv_car.setText(carTypeName + " " + "不限");
                        queryRouteInfo.setCarType(carType);
                        queryRouteInfo.setCarLength("");
                    } else {
                        // When only a length is chosen, the label starts with the length in metres
                        // and the vehicle type is cleared.
                        String carLong = myApplication.longList.get(longPos).getCodeValue();
                        tv_car.setText(carLong + "米" + " " + "不限");
                        queryRouteInfo.setCarType("");
                        queryRouteInfo.setCarLength(carLong);
                    }

                }
            }
        }
    }

    /**
     * Uses the most specific level that has a name (region, then city, then province) and stores
     * that level's code. A flag of 0 writes the start code; any other value writes the destination
     * code. If all three names are empty, the label and the code keep their previous values. For
     * example, an empty region name with a city name shows the city and stores its city code.
     */
    private void setData(SelectRegionInfo regionInfo, TextView tv, int flag) {
        if (!TextUtils.isEmpty(regionInfo.getRegionName())) {

            tv.setText(regionInfo.getRegionName());
            if (flag == 0) {
                queryRouteInfo.setFromRegionCode(regionInfo.getRegionCode());
            } else {
                queryRouteInfo.setToRegionCode(regionInfo.getRegionCode());
            }
        } else if (!TextUtils.isEmpty(regionInfo.getCityName())) {

            tv.setText(regionInfo.getCityName());
            if (flag == 0) {
                queryRouteInfo.setFromRegionCode(regionInfo.getCityCode());
            } else {
                queryRouteInfo.setToRegionCode(regionInfo.getCityCode());
            }
        } else if ((!TextUtils.isEmpty(regionInfo.getProvinceName()))) {
            tv.setText(regionInfo.getProvinceName());
            if (flag == 0) {
                queryRouteInfo.setFromRegionCode(regionInfo.getProvinceCode());
            } else {
                queryRouteInfo.setToRegionCode(regionInfo.getProvinceCode());
            }
        }
    }
}
