/*
 * Shows one vehicle's details, fetched by car id with the user's token each time the screen
 * starts. A CarInfo arrives in the launching intent, and the response is kept as carDetailInfo.
 * That response decides which rows become tappable: the plate row opens a plate-edit screen when
 * the server allows it, owner and driver rows place a phone call, and the route row opens a route
 * screen. Until data arrives only a progress bar shows; on failure an empty-state text takes its
 * place.
 */
package com.qualatra.aero.driver.activity.mycenter.mycar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.CarDetailInfo;
import com.qualatra.aero.mvp.entry.CarInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.CarDetailPresenterImpl;

public class MyCarDetailActivity extends AppBaseActivity implements View.OnClickListener, CarDetailPresenterImpl.CarDetailCallback {

    private static final String TAG = MyCarDetailActivity.class.getSimpleName();

    private BasePresenter.CarDetailPresenter presenter;

    /**
     * The launcher supplies this under "carInfo". onStart reads its car id, so it must be present
     * before the screen starts.
     */
    private CarInfo carInfo;
    /**
     * Null until the first successful response. The call and route rows read it, but they only get
     * click listeners inside setData, after it has been assigned.
     */
    private CarDetailInfo carDetailInfo;

    private TextView tv_carCode, tv_carOwnname, tv_mainDriver, tv_subDriver,tv_routeInfo;
    private ImageView iv_carOwnname, iv_mainDriver, iv_subDriver,iv_update_carCode,iv_routeInfo;

    private RelativeLayout rl_carCode,rl_carOwnname, rl_mainDriver, rl_subDriver,rl_routeInfo;
    private LinearLayout ll_car_detail;
    private ProgressBar progressBar;
    private TextView tv_empty;



    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_detail);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // Read from the intent extra once. setData later overwrites its car code, so the copy
        // passed to the plate-edit screen carries the latest plate.
        carInfo = (CarInfo) getIntent().getSerializableExtra("carInfo");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(this);

        ll_car_detail = (LinearLayout) findViewById(R.id.ll_car_detail);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rl_carCode = (RelativeLayout) findViewById(R.id.rl_carCode);
        rl_carOwnname = (RelativeLayout) findViewById(R.id.rl_carOwnname);
        rl_mainDriver = (RelativeLayout) findViewById(R.id.rl_mainDriver);
        rl_subDriver = (RelativeLayout) findViewById(R.id.rl_subDriver);
        rl_routeInfo = (RelativeLayout) findViewById(R.id.rl_routeInfo);
        tv_carCode = (TextView) findViewById(R.id.tv_carCode);
        tv_carOwnname = (TextView) findViewById(R.id.tv_carOwnname);
        tv_mainDriver = (TextView) findViewById(R.id.tv_mainDriver);
        tv_subDriver = (TextView) findViewById(R.id.tv_subDriver);
        tv_routeInfo = (TextView) findViewById(R.id.tv_routeInfo);
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        iv_update_carCode = (ImageView) findViewById(R.id.iv_update_carCode);
        iv_carOwnname = (ImageView) findViewById(R.id.iv_carOwnname);
        iv_mainDriver = (ImageView) findViewById(R.id.iv_mainDriver);
        iv_subDriver = (ImageView) findViewById(R.id.iv_subDriver);
        iv_routeInfo = (ImageView) findViewById(R.id.iv_routeInfo);



    }

    /**
     * Nothing is fetched here. The request is made in onStart instead, so it repeats every time
     * the screen becomes visible again.
     */
    @Override
    protected void loadData() {

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Resets to the loading state on every start, so returning from the plate-edit screen
        // hides the old details and reloads them, picking up a changed plate. A fresh presenter is
        // built for each load.
        tv_empty.setVisibility(View.GONE);
        ll_car_detail.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        presenter = new CarDetailPresenterImpl(this,this);
        presenter.carDetail(userInfo.getToken(),carInfo.getCarId());
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    finish();
                    break;
                // This row only receives clicks when setData saw a modify flag of "1"; otherwise
                // no listener is ever attached.
                case R.id.rl_carCode:
                    Intent carCode = new Intent(this,UpdateCarCodeActivity.class);
                    carCode.putExtra("carInfo",carInfo);
                    startActivity(carCode);

                    break;
                case R.id.rl_carOwnname:
                    // Each contact row passes its own number getter to call. For example, the
                    // main-driver row dials the number from getMainDriverPhoneNum.
                    call(carDetailInfo.getCarOwnerPhone());
                    break;
                case R.id.rl_mainDriver:
                    call(carDetailInfo.getMainDriverPhoneNum());
                    break;
                case R.id.rl_subDriver:
                    call(carDetailInfo.getSubDriverPhoneNum());
                    break;

                case R.id.rl_routeInfo:
                    Intent routeInfo = new Intent(this,MyRouteInfoActivity.class);
                    // Passes the whole detail object, not just the route text shown in the row.
                    routeInfo.putExtra("carDetailInfo",carDetailInfo);
                    startActivity(routeInfo);
                    break;
            }
        }
    }

    @Override
    public void carDetailSuccess(ApiResponse<CarDetailInfo> apiResponse) {
        // The progress bar is hidden here, but the detail panel only appears at the end of
        // setData.
        progressBar.setVisibility(View.GONE);

        CarDetailInfo data = apiResponse.getData();
        carDetailInfo = data;
        setData(data);

    }

    @Override
    public void carDetailFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(),errorMessage);
        // The detail panel stays hidden from onStart, so only the empty-state text is visible
        // after a failure.
        progressBar.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);
    }

    private void setData(CarDetailInfo data) {
        // "1".equals(status) tolerates null, so a missing flag just leaves the edit icon hidden
        // and the plate row inert.
        String status = data.getCanModifyCarCode();
        String carCode = data.getCarCode();
        String carOwnname = data.getCarOwnname();
        String mainDriver = data.getMainDriver();
        String subDriver = data.getSubDriver();
        String routeInfo = data.getRouteInfo();

        if("1".equals(status)){
            iv_update_carCode.setVisibility(View.VISIBLE);
            rl_carCode.setOnClickListener(this);
        }

        tv_carCode.setText(carCode);
        carInfo.setCarCode(carCode);

        // Owner, both drivers and route follow one pattern. An empty or null value leaves its
        // arrow hidden, its row unclickable and its text at the layout's default.
        if (!TextUtils.isEmpty(carOwnname)){
            iv_carOwnname.setVisibility(View.VISIBLE);
            rl_carOwnname.setOnClickListener(this);
            tv_carOwnname.setText(carOwnname);
        }

        if (!TextUtils.isEmpty(mainDriver)){
            iv_mainDriver.setVisibility(View.VISIBLE);
            rl_mainDriver.setOnClickListener(this);
            tv_mainDriver.setText(mainDriver);
        }

        if (!TextUtils.isEmpty(subDriver)){
            iv_subDriver.setVisibility(View.VISIBLE);
            rl_subDriver.setOnClickListener(this);
            tv_subDriver.setText(subDriver);
        }

        if (!TextUtils.isEmpty(routeInfo)){
            tv_routeInfo.setText(routeInfo);
            iv_routeInfo.setVisibility(View.VISIBLE);
            rl_routeInfo.setOnClickListener(this);
        }
        // The panel is revealed only after every row is filled and wired, so a half-populated
        // panel is never shown.
        ll_car_detail.setVisibility(View.VISIBLE);

    }

    private void call(String tel) {
        Intent intent = new Intent();
        // ACTION_CALL places the call directly instead of opening the dialer, which on Android
        // needs the CALL_PHONE permission. For example, a number 12345 becomes the URI
        // "tel:12345".
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + tel));
        startActivity(intent);
    }
}
