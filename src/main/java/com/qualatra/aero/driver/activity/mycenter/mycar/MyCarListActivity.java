/*
 * Shows the driver's cars as a paged, pull-to-refresh list and lets the driver pick one as the
 * current car. Loads go through the list presenter, which answers in driverCarListSuccess or
 * driverCarListFail; page_number and the list's enabled flag are shared by all loads, and that
 * flag marks a load in flight. Pulling from the top reloads page 1, and reaching the last row asks
 * for the next page while page_total allows. A row tap opens the car's detail screen. In
 * set-current-car mode a tap only marks the row, and pressing the toggle again submits the mark;
 * on success the chosen car is stored in the user info and page 1 is reloaded.
 */
package com.qualatra.aero.driver.activity.mycenter.mycar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.adapter.listview.ViewHolder;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.CarInfo;
import com.qualatra.aero.mvp.entry.CarInfoData;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.DriverCarListPresenterImpl;
import com.qualatra.aero.mvp.presenter.mycenter.SetCurrentCarPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/** 
 * 
 *   我的车队 - 车辆列表
 *   
 */

public class MyCarListActivity extends AppBaseActivity implements DriverCarListPresenterImpl.DriverCarListCallback, SetCurrentCarPresenterImpl.SetCurrentCarCallback,
		View.OnClickListener {

	private final static String TAG = MyCarListActivity.class.getSimpleName();

	/**
	 * car_list holds the rows and is shown once a load returns cars; car_empty is shown instead
	 * when the first page comes back empty.
	 */
	private View car_list, car_empty;
	private PullToRefreshListView pull_refresh_list; // 支持上拉下拉刷新View
	private Button btnAdd;
	private TextView tv_set_car;
	private ProgressBar progressBar;

	private CommonAdapter<CarInfo> adapter; // 车辆列表适配器
	private BasePresenter.DriverCarListPresenter presenter; // 车辆列表（presenter）
    /**
     * Last successful page response, kept only to read page_total when paging; it stays null until
     * the first load succeeds.
     */
    private CarInfoData data;

	/**
	 * 1-based page last requested; paging raises it before the request, and a failed load lowers
	 * it again.
	 */
	private int page_number = 1; // 查询页码
	private int page_size = 10; // 每页显示记录的数量
	private List<CarInfo> dataList = new ArrayList<>(); // 车辆列表
	/**
	 * True while the set-current-car mode is on; tv_set_car switches it.
	 */
	private boolean isSetCar = false; // 是否选择车辆
	/**
	 * True once a row has been tapped in set mode, so the tapped row's icon is drawn instead of
	 * the current car's.
	 */
	private boolean isCheckCar = false; // 是否已选择车辆
	/**
	 * Data index of the row tapped in set mode, which is the car submitted when the mode ends.
	 */
	private int selectPosition = -1; // 已选择车辆项索引
	/**
	 * Filled in by convert with the position of a row whose status is 1 as rows are bound, and set
	 * back to -1 before each page-1 load.
	 */
	private int currentPosition = -1; // 当前车辆索引
	/**
	 * Car submitted as the current car, kept so setCurrentCarSuccess can copy its id, code and VIN
	 * into the user info.
	 */
	private CarInfo carInfo;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so any view lookups during the
		// superclass's onCreate already see this layout.
		setContentView(R.layout.activity_my_car);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initVariables() {

	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		car_list = findViewById(R.id.car_list);
		car_empty = findViewById(R.id.car_empty);
		pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		tv_set_car = (TextView) findViewById(R.id.tv_set_car);
		btnAdd = (Button) findViewById(R.id.btn_add);

		iv_arrow.setOnClickListener(this);
		btnAdd.setOnClickListener(this);
		tv_set_car.setOnClickListener(this);

		// The adapter is built over dataList, and later pages are added through appendBottom,
		// whose result replaces dataList.
		adapter = new CommonAdapter<CarInfo>(getApplicationContext(), R.layout.item_mycar_info, dataList) {
			@Override
			protected void convert(ViewHolder viewHolder, CarInfo item, int position) {
				// Blank car code or driver names are shown as "无" rather than an empty cell.
				String carCode = "无"; // 车辆编号
				String mainDriver = "无"; // 主驾驶
				String subDriver = "无"; // 副驾驶
				if (!TextUtils.isEmpty(item.getCarCode())) {
					carCode = item.getCarCode();
				}
				if (!TextUtils.isEmpty(item.getMainDriver())) {
					mainDriver = item.getMainDriver();
				}
                if (!TextUtils.isEmpty(item.getSubDriver())) {
                    subDriver = item.getSubDriver();
                }
				viewHolder.setText(R.id.tv_carCode, carCode);
				viewHolder.setText(R.id.tv_mainDriver, mainDriver);
				viewHolder.setText(R.id.tv_subDriver, subDriver);

				TextView tvStatus = viewHolder.getView(R.id.tv_status); // 默认车辆
				int status = item.getStatus(); // 默认车辆状态（1：默认）
				if (1 == status) {
					tvStatus.setVisibility(View.VISIBLE);
					currentPosition = position;
				} else {
					tvStatus.setVisibility(View.GONE);
				}

				ImageView imageView = viewHolder.getView(R.id.imageview);
				// Row icon: with a pending pick, only the picked row is checked; in set mode with
				// no pick, the current car's row is checked; outside set mode every row shows an
				// arrow. For example, isSetCar true, isCheckCar false and currentPosition 2 give a
				// check on row 2 and empty boxes on the others.
				if (isCheckCar) {
					if (selectPosition != -1 && selectPosition == position) {
						imageView.setBackgroundResource(R.drawable.icon_check);
					} else{
						imageView.setBackgroundResource(R.drawable.icon_uncheck);
					}
				} else if (isSetCar){
					if (currentPosition != -1 && currentPosition == position) {
						imageView.setBackgroundResource(R.drawable.icon_check);
					} else {
						imageView.setBackgroundResource(R.drawable.icon_uncheck);
					}
				} else {
					imageView.setBackgroundResource(R.drawable.icon_arrow_right);
				}
			}
		};
		pull_refresh_list.setAdapter(adapter);
		initPullToRefreshListView();
	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void onStart() {
		super.onStart();

		progressBar.setVisibility(View.VISIBLE);

		presenter = new DriverCarListPresenterImpl(this, this);
		// This runs on every start, including returning from the detail screen, so the list is
		// loaded again from its first page, as a pull-to-refresh does.
		currentPosition = -1;
		page_number = 1;
		presenter.driverCarList(userInfo.getToken(), page_number, page_size);
	}

	private void initPullToRefreshListView() {
		// 上拉下拉刷新
		pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A disabled list means a load is in flight or set mode is on, so a pull then
				// starts no second request; the load callbacks enable it again.
				if (pull_refresh_list.isEnabled()) {
					currentPosition = -1;
					page_number = 1;
					pull_refresh_list.setEnabled(false);
					progressBar.setVisibility(View.VISIBLE);
					presenter.driverCarList(userInfo.getToken(), page_number, page_size);
				}
			}
		});

		pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

			@Override
			public void onLastItemVisible() {
				// With no page response yet there is no page_total, so paging waits for the first
				// successful load.
				if (pull_refresh_list.isEnabled() && data != null) {
                    int total = data.getPage_total();
					// With page_total 3 and page_number 2, page 3 is requested; at page 3 only the
					// "no more data" toast is shown.
					if (total > page_number) {
						page_number++;
						pull_refresh_list.setEnabled(false);
						progressBar.setVisibility(View.VISIBLE);
						presenter.driverCarList(userInfo.getToken(), page_number, page_size);
					} else {
						ToastUtils.showToast(getApplicationContext(), "暂无更多数据");
					}
				}
			}
		});
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表头部占用第一个位置，数据索引为 position - 1
				if (dataList.size() >= position) {
					CarInfo carInfo = dataList.get(position - 1);

					// In set mode a tap only records the pick and redraws the icons; otherwise the
					// tapped car is passed to the detail screen under the "carInfo" extra.
					if (isSetCar) {
						selectPosition = position - 1;
						isCheckCar = true;
						adapter.notifyDataSetChanged();
					} else {
						Intent intent = new Intent(getApplicationContext(), MyCarDetailActivity.class);
						intent.putExtra("carInfo", carInfo);
						startActivity(intent);
					}
				}
			}
        });
	}

	@Override
	public void driverCarListSuccess(ApiResponse<CarInfoData> apiResponse) {
		LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);

		// Whatever the payload, the spinner and refresh indicator stop and the list is enabled
		// again, ending the in-flight state.
		progressBar.setVisibility(View.GONE);
		pull_refresh_list.onRefreshComplete();
		pull_refresh_list.setEnabled(true);

        CarInfoData carInfoData = apiResponse.getData();
		if (carInfoData != null) {
            data = carInfoData;
            ArrayList<CarInfo> list = (ArrayList<CarInfo>) carInfoData.getList();
            if (list != null) {
                // An empty first page clears the rows and shows the empty view. An empty later
                // page leaves the existing rows untouched.
                if (page_number == 1 && list.size() == 0) {
                    adapter.cleanData();
                    adapter.notifyDataSetChanged();
                    car_empty.setVisibility(View.VISIBLE);
                } else {
                    if (list.size() > 0) {
                        car_list.setVisibility(View.VISIBLE);
                        if (page_number == 1) {
                            adapter.cleanData();
                        }
                        // dataList takes the adapter's returned list, so the tap handler and the
                        // set-current step read the same rows the adapter shows.
                        dataList = adapter.appendBottom(list);
                        adapter.notifyDataSetChanged();
                    }
                    // The set-current-car toggle appears after any load that is not an empty first
                    // page.
                    tv_set_car.setVisibility(View.VISIBLE);
                }
            }
		}
	}

	@Override
	public void driverCarListFail(int resultCode, String errorMessage) {
		LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
		ToastUtils.showToast(getApplicationContext(), errorMessage);

		progressBar.setVisibility(View.GONE);
		pull_refresh_list.onRefreshComplete();
		pull_refresh_list.setEnabled(true);

		// Undoes the page step taken before the request, so the next scroll to the bottom asks for
		// the same page again; if page 2 fails, page_number goes back to 1, and a page-1 failure
		// leaves it at 1.
		if (page_number > 1) {
			page_number--;
		}
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			switch (v.getId()) {
				case R.id.iv_arrow:
					finish();
					break;
				case R.id.btn_add:
					// Adding a car also closes this list.
					Intent intent = new Intent(MyCarListActivity.this, AddCarByCarNumActivity.class);
					startActivity(intent);
					finish();
					break;
				case R.id.tv_set_car:
					isSetCar = !isSetCar;

					if (isSetCar) {
						// While choosing, the list stays disabled so pulls and paging start no
						// loads.
						pull_refresh_list.setEnabled(false);
						adapter.notifyDataSetChanged();
						tv_set_car.setText("完成");
					} else {
						// Leaving set mode with a pick submits it; the toggle stays disabled until
						// a set-current callback runs resetData.
						if (isCheckCar) {
							progressBar.setVisibility(View.VISIBLE);
							tv_set_car.setEnabled(false);

							BasePresenter.SetCurrentCarPresenter presenter = new SetCurrentCarPresenterImpl(this, this);
							// Kept in the field because setCurrentCarSuccess reads it back.
							carInfo = dataList.get(selectPosition);
							presenter.setCurrentCar(userInfo.getToken(), carInfo.getCarId());
						} else {
							// Leaving set mode without a pick just re-enables loading and redraws
							// the arrows.
							pull_refresh_list.setEnabled(true);
							adapter.notifyDataSetChanged();
						}
						tv_set_car.setText("设置当前车辆");
					}
					break;

                default:
                    break;
			}
		}
	}

	@Override
	public void setCurrentCarSuccess() {
		ToastUtils.showToast(getApplicationContext(), "设置成功");
		// Clears set mode first, so the reloaded rows show arrows again.
		resetData();

		userInfoBean.setCarId(carInfo.getCarId());
		userInfoBean.setCarNo(carInfo.getCarCode());
		userInfoBean.setCarVin(carInfo.getCarVin());

		// The updated user info is stored again under the user's phone number.
		myApplication.setUserInfoBean(userInfoBean.getPhone(), userInfoBean);

		page_number = 1;
		// presenter here is the list presenter field, not the local one from onClick; reloading
		// page 1 moves the status-1 badge to the new car, and the load callbacks hide the spinner
		// and re-enable the list.
		presenter.driverCarList(userInfo.getToken(), page_number, page_size);
	}

	@Override
	public void setCurrentCarFail(int resultCode, String errorMessage) {
		LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
		ToastUtils.showToast(getApplicationContext(), errorMessage);

		// The pick is dropped and the redraw turns the icons back into arrows.
		resetData();

		pull_refresh_list.setEnabled(true);
		progressBar.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Used by both set-current outcomes; clearing isCheckCar means the next set mode starts with
	 * the current car checked.
	 */
	private void resetData() {
		tv_set_car.setEnabled(true);
		tv_set_car.setText("设置当前车辆");

		isCheckCar = false;
		isSetCar = false;
	}

}
