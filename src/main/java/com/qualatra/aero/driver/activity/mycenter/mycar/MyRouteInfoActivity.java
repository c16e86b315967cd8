/*
 * Shows the route of the car passed in under the "carDetailInfo" extra. loadData asks the route
 * presenter for that car's route id with the stored user's token; on success setData fills in
 * start and end names, maximum speed and fuel-use limit, and adds one row per pass-by point, while
 * on failure an empty-state text is shown. loadData reads carDetailInfo set in initVariables, so
 * it needs that to run first.
 */
package com.qualatra.aero.driver.activity.mycenter.mycar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.DensityUtil;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.CarDetailInfo;
import com.qualatra.aero.mvp.entry.PassbyPointInfo;
import com.qualatra.aero.mvp.entry.RouteInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.RouteInfoPresenterImpl;

import java.util.List;

/** 
 * 
 *   我的车队 - 路线信息查询
 *   
 */

public class MyRouteInfoActivity extends AppBaseActivity implements RouteInfoPresenterImpl.RouteInfoCallback, View.OnClickListener {


	private final static String TAG = MyRouteInfoActivity.class.getSimpleName();

	private ProgressBar progressBar;
	private LinearLayout ll_route_info, ll_pass_points;
	private TextView tv_start, tv_end, tv_maxspeed, tv_oilwearLimit, tv_empty;

	/**
	 * Read from the intent; only its route id is used, to request the route.
	 */
	private CarDetailInfo carDetailInfo;
	private BasePresenter.RouteInfoPresenter presenter;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so any view lookups during the
		// superclass's onCreate already see this layout.
		setContentView(R.layout.activity_route_info);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initVariables() {
		carDetailInfo = (CarDetailInfo) getIntent().getSerializableExtra("carDetailInfo");
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		iv_arrow.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		ll_route_info = (LinearLayout) findViewById(R.id.ll_route_info);
		ll_pass_points = (LinearLayout) findViewById(R.id.ll_pass_points);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		tv_start = (TextView) findViewById(R.id.tv_start);
		tv_end = (TextView) findViewById(R.id.tv_end);
		tv_maxspeed = (TextView) findViewById(R.id.tv_maxspeed);
		tv_oilwearLimit = (TextView) findViewById(R.id.tv_oilwearLimit);
	}

	@Override
	protected void loadData() {
		MyApplication myApplication = (MyApplication) getApplication();
		UserInfo userInfo = myApplication.getUserInfo();

		// Both the empty text and the route block start hidden, and the response decides which one
		// appears.
		tv_empty.setVisibility(View.GONE);
		ll_route_info.setVisibility(View.GONE);

		progressBar.setVisibility(View.VISIBLE);
		presenter = new RouteInfoPresenterImpl(this, this);
		presenter.routeInfo(userInfo.getToken(), carDetailInfo.getRouteId());
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void routeInfoSuccess(ApiResponse<RouteInfo> apiResponse) {
		progressBar.setVisibility(View.GONE);

		RouteInfo data = apiResponse.getData();
		// The response data goes to setData unchecked.
		setData(data);
	}

	@Override
	public void routeInfoFail(int resultCode, String errorMessage) {
		LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
		ToastUtils.showToast(getApplicationContext(), errorMessage);

		progressBar.setVisibility(View.GONE);
		// On failure the route block stays hidden and only the empty text is shown.
		tv_empty.setVisibility(View.VISIBLE);
	}

	private void setData(RouteInfo data) {
		tv_start.setText(data.getStartPointName());
		tv_end.setText(data.getEndPointName());
		// String.valueOf makes setText take the text overload rather than the int one, which would
		// read the value as a resource id.
		tv_maxspeed.setText(String.valueOf(data.getMaxSpeed()));
		tv_oilwearLimit.setText(String.valueOf(data.getOilwearLimit()));

		// 添加途径点
		List<PassbyPointInfo> passbyPoints = data.getPassbyPoints();
		// A null or empty pass-by list leaves the pass-point block hidden, and the route block is
		// still shown.
		if (passbyPoints != null && passbyPoints.size() > 0) {
			for (int i = 0; i < passbyPoints.size(); i++) {
				PassbyPointInfo passbyPointInfo = passbyPoints.get(i);

				View view = View.inflate(getApplicationContext(), R.layout.item_pass_point, null);
				TextView tv_pass = (TextView) view.findViewById(R.id.tv_pass);
				View divider = view.findViewById(R.id.divider);

				tv_pass.setText(passbyPointInfo.getPointName());
				// 隐藏最后一个下划线
				if (i == passbyPoints.size()-1) {
					divider.setVisibility(View.GONE);
				}
				// Index i + 1 keeps the container's first child ahead of the points, so three
				// points land at indices 1, 2 and 3 in list order.
				ll_pass_points.addView(view, i + 1);

				// The row was inflated with no parent, so its layout params exist only after
				// addView has given it defaults; that is why this comes after the add.
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
				// Each point row is fixed at 45dp, converted to pixels for this screen.
				layoutParams.height = DensityUtil.dip2px(getApplicationContext(), 45);
				view.setLayoutParams(layoutParams);
			}
			ll_pass_points.setVisibility(View.VISIBLE);
		}
		ll_route_info.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.iv_arrow:
					finish();
					break;
				default:
					break;
			}
		}
	}
}
