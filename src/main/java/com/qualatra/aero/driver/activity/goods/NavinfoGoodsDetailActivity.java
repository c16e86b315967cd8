/*
 * Shows one goods listing fetched by id. initVariables reads the goodsId extra, initViews binds
 * the views, and loadData sends the user's token and that id to the detail presenter, which
 * answers through the success or fail callback. goodsId must be set before loadData runs, and the
 * views must be bound before either callback arrives. On success the detail fills the route,
 * goods, vehicle, time and contact rows, and tapping the contact row places a phone call to the
 * poster.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.NavinfoGoodsInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.QueryNavinfoGoodsDetailPresenterImpl;

public class NavinfoGoodsDetailActivity extends AppBaseActivity implements
        QueryNavinfoGoodsDetailPresenterImpl.QueryNavinfoGoodsDetailCallback {
    private static final String TAG = "NavinfoGoodsDetailActivity";

    private String goodsId;

    private ProgressBar progressBar;
    private TextView tv_start_city;
    private TextView tv_end_city;
    private TextView tv_goods_type;
    private TextView tv_car_type;
    private TextView tv_releaseTime;
    private TextView tv_updateTime;
    private TextView tv_name;
    private ImageView photo;
    /**
     * These containers have their visibility switched as a whole: view_detail when a detail
     * arrives and view_updateTime when there is no update time, while view_user is the tap target
     * for calling.
     */
    private View view_detail;
    private View view_updateTime;
    private View view_user;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup made during the base class's
        // onCreate finds the views.
        setContentView(R.layout.activity_goods_navinfo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // This is null when the launching intent carries no goodsId extra, and it is passed to the
        // presenter unchanged.
        goodsId = getIntent().getStringExtra("goodsId");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_start_city = (TextView) findViewById(R.id.tv_start_city);
        tv_end_city = (TextView) findViewById(R.id.tv_end_city);
        tv_goods_type = (TextView) findViewById(R.id.tv_goods_type);
        tv_car_type = (TextView) findViewById(R.id.tv_car_type);
        tv_releaseTime = (TextView) findViewById(R.id.tv_releaseTime);
        tv_updateTime = (TextView) findViewById(R.id.tv_updateTime);
        tv_name = (TextView) findViewById(R.id.tv_name);
        photo = (ImageView) findViewById(R.id.iv_photo);

        view_detail = findViewById(R.id.view_detail);
        view_updateTime = findViewById(R.id.view_updateTime);
        view_user = findViewById(R.id.view_user);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    protected void loadData() {
        MyApplication myApplication = (MyApplication) getApplication();
        UserInfo userInfo = myApplication.getUserInfo();

        // The activity is passed as both constructor arguments; as the callback, it receives the
        // result in queryNavinfoGoodsDetailSuccess or queryNavinfoGoodsDetailFail.
        BasePresenter.QueryNavinfoGoodsDetailPresenter presenter = new QueryNavinfoGoodsDetailPresenterImpl(this, this);
        presenter.queryNavinfoGoodsDetail(userInfo.getToken(), goodsId);
    }

    @Override
    public void queryNavinfoGoodsDetailSuccess(ApiResponse<NavinfoGoodsInfo> apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
        // The spinner is hidden first, so it goes away even when the response carries no detail
        // and nothing else is shown.
        progressBar.setVisibility(View.GONE);
        if (apiResponse != null) {
            NavinfoGoodsInfo info = apiResponse.getData();
            if (info != null) {
                final NavinfoGoodsInfo.NavinfoGoodsDetail detail = info.getDetail();
                // With no detail the method stops here, leaving view_detail, the rows and the call
                // listener as they were.
                if (detail == null) {
                    return;
                }
                view_detail.setVisibility(View.VISIBLE);

                tv_start_city.setText(detail.getStartArea());
                tv_end_city.setText(detail.getEndArea());

                // Builds the goods line from the parts that are present. For example, type Steel,
                // count 20, unit T and price 300 give "Steel 20T 300元/T", and with no type the
                // line starts with a space.
                StringBuilder stringBuilder = new StringBuilder();
                String goodsTypeValue = detail.getGoodsTypeValue();
                String goodsCount = detail.getGoodsCount();
                String goodsPrice = detail.getGoodsPrice();
                if (!TextUtils.isEmpty(goodsTypeValue)) {
                    stringBuilder.append(goodsTypeValue);
                }
                if (!TextUtils.isEmpty(goodsCount)) {
                    stringBuilder.append(" " + goodsCount + detail.getGoodsUnitValue());
                }
                if (!TextUtils.isEmpty(goodsPrice)) {
                    stringBuilder.append(" " + goodsPrice + "元/" + detail.getGoodsUnitValue());
                }
                tv_goods_type.setText(stringBuilder.toString());

                String carType = detail.getCarTypeValue();
                String carLength = detail.getCarLengthMin();
                String carLengthMax = detail.getCarLengthMax();

                // A minimum length of "0" shows only the vehicle type, even if a maximum is set.
                // Otherwise both bounds give a range (4.2 and 9.6 give "Flatbed 4.2-9.6米"), a
                // single bound gives that one length, and neither gives the type alone.
                if ("0".equals(carLength)) {
                    tv_car_type.setText(carType);
                } else {
                    if (!TextUtils.isEmpty(carLength) && !TextUtils.isEmpty(carLengthMax)) {
                        tv_car_type.setText(carType + " " + carLength + "-" + carLengthMax + "米");
                    } else if (!TextUtils.isEmpty(carLength) && TextUtils.isEmpty(carLengthMax)) {
                        tv_car_type.setText(carType + " " + carLength + "米");
                    } else if (TextUtils.isEmpty(carLength) && !TextUtils.isEmpty(carLengthMax)) {
                        tv_car_type.setText(carType + " " + carLengthMax + "米");
                    } else {
                        tv_car_type.setText(carType);
                    }
                }

                tv_releaseTime.setText(detail.getReleaseTime());

                String time = detail.getUpdateTime();
                // An empty update time hides its whole row instead of leaving a blank label.
                if (TextUtils.isEmpty(time)) {
                    view_updateTime.setVisibility(View.GONE);
                } else {
                    tv_updateTime.setText(time);
                }
                tv_name.setText(detail.getUserName());
                // If the avatar fails to load, index_icon is shown instead. The load is tied to the
                // application, as the screen may have been closed before the detail arrived.
                Glide.with(getApplicationContext()).load(detail.getLoginImageUrl()).error(R.drawable.index_icon).into(photo);

                // detail is final so the listener can read it. ACTION_CALL places the call at once
                // without the dialer asking first, and on Android it needs the CALL_PHONE
                // permission.
                view_user.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + detail.getUserPhone()));
                        startActivity(intent);
                    }
                });
            }
        }

    }

    @Override
    public void queryNavinfoGoodsDetailFail(int resultCode, String errorMessage) {
        // The server message is shown as a toast and no row is filled, so the screen stays without
        // a detail.
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        progressBar.setVisibility(View.GONE);
    }
}
