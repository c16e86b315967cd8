/*
 * Shows one station's detail screen, using the StationInfo passed in the starting intent. onCreate
 * sends the station id, station flag and user token to the presenter behind a progress dialog.
 * When a detail arrives, the callback stores it, reveals the content view and fills the text
 * fields, the photo and the level line. The click handler then uses that stored detail to dial the
 * landline or mobile number or to open a map screen. The back arrow closes the activity.
 */
package com.qualatra.aero.driver.activity.reservation;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.ui.CustomProgressDialog;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.StationDetail;
import com.qualatra.aero.mvp.entry.StationInfo;
import com.qualatra.aero.mvp.presenter.StationDetailPresenterImpl;

/**
 * 功能：营地详情
 */
public class StationDetailActivity extends AppBaseActivity implements View.OnClickListener {
    private static final String TAG = "StationDetailActivity";
    private ImageView iv_arrow;
    private ImageView iv_photo;
    private TextView tv_station_name;
    private TextView tv_tel;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_introduce;
    private TextView tv_level;
    private View view_content;
    private StationInfo stationInfo;
    private StationDetailPresenterImpl stationDetailPresenter;
    /**
     * Set only by a successful, non-null callback. The landline, mobile and address click handlers
     * all read it.
     */
    private StationDetail stationDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_station_detail);
        super.onCreate(savedInstanceState);

        /**得到营地点信息*/
        stationInfo = (StationInfo) getIntent().getSerializableExtra("stationInfo");

        LogUtils.logd(TAG,LogUtils.getThreadName()+"stationInfo:"+stationInfo);

        String stationId = stationInfo.getId();
        String stationFlag = stationInfo.getStationFlag();

        // Shown just before the request and dismissed by both callbacks, so it stays up until the
        // request ends either way.
        CustomProgressDialog dialog = new CustomProgressDialog(this);
        stationDetailPresenter = new StationDetailPresenterImpl(this,new StationDetailPresenterImpl.CallBack(){
            @Override
            public void onSuccess(StationDetail stationDetail) {
                dialog.dismiss();
                LogUtils.logd(TAG,LogUtils.getThreadName()+"stationDetail:"+stationDetail);
                if (stationDetail != null) {
                    StationDetailActivity.this.stationDetail = stationDetail;
                    // The content view becomes visible only after a non-null detail arrives.
                    view_content.setVisibility(View.VISIBLE);
                    setData(stationDetail);

                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                dialog.dismiss();
                ToastUtils.showToast(getApplicationContext(),message);
                LogUtils.logd(TAG,LogUtils.getThreadName()+"resultCode:"+resultCode+"，message:"+message);
            }
        });
        dialog.show();
        // The token comes from the base class's userInfo and is sent with the station id and flag.
        stationDetailPresenter.stationDetail(userInfo.getToken(),stationId,stationFlag);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_photo = (ImageView) findViewById(R.id.iv_photo);
        tv_station_name = (TextView) findViewById(R.id.tv_station_name);
        tv_level = (TextView) findViewById(R.id.tv_level);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_introduce = (TextView) findViewById(R.id.tv_introduce);
        view_content = findViewById(R.id.view_content);
        // The landline, mobile and address rows are used only to register clicks, so they are
        // local variables and not fields.
        View view_tel = findViewById(R.id.view_tel);
        View view_phone = findViewById(R.id.view_phone);
        View view_address = findViewById(R.id.view_address);

        iv_arrow.setOnClickListener(this);
        view_tel.setOnClickListener(this);
        view_phone.setOnClickListener(this);
        view_address.setOnClickListener(this);

    }

    private void setData(StationDetail stationDetail) {
        LogUtils.logd(TAG,LogUtils.getThreadName()+"stationDetail:"+stationDetail);
        tv_station_name.setText(stationDetail.getName());
        tv_tel.setText(stationDetail.getTel());
        tv_phone.setText(stationDetail.getPhone());
        tv_address.setText(stationDetail.getAddress());
        tv_introduce.setText(stationDetail.getIntroduce());
        String fullUrl = stationDetail.getPhoto();
        // If the photo URL fails to load, Glide shows the station-fail drawable.
        Glide.with(this).load(fullUrl).error(R.drawable.icon_station_fail).into(iv_photo);
        String level = stationDetail.getLevel();
        String central = stationDetail.getCentral();
        // For example, level "A" with central "B" shows "A B", while level "A" with an empty
        // central shows just "A".
        if (!TextUtils.isEmpty(level) && !TextUtils.isEmpty(central)) {
            tv_level.setText(level + " " + central);
        } else if (!TextUtils.isEmpty(level) && TextUtils.isEmpty(central)) {
            tv_level.setText(level);
        } else if (TextUtils.isEmpty(level) && !TextUtils.isEmpty(central)) {
            tv_level.setText(central);
        } else {
            // When both values are empty, the line is removed from the layout rather than left
            // blank.
            tv_level.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()){
                case R.id.iv_arrow:
                    /**返回*/
                    finish();
                    break;
                case R.id.view_tel:
                    /**座机*/
                    String tel = stationDetail.getTel();
                    call(tel);
                    break;
                case R.id.view_phone:
                    /**手机*/
                    String phone = stationDetail.getPhone();
                    call(phone);
                    break;
                case R.id.view_address:
                    /**显示地图*/
                    Intent intent = new Intent(this, StationMapActivity.class);
                    intent.putExtra("stationDetail",stationDetail);
                    startActivity(intent);
                    break;
                default:
            }
        }
    }

    /**
     * 拨号
     */
    private void call(String phone) {
        // Null or empty numbers are ignored. ACTION_DIAL only opens the dialer with the number
        // filled in, and the user still has to place the call.
        if (!TextUtils.isEmpty(phone)) {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }
}
