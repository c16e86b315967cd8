/*
 * Shows a paged, pull-to-refresh list of goods listings, filtered by start region, end region and
 * vehicle type and length, and opens a listing's detail screen once the user's verification status
 * allows it. Lifecycle callbacks and the refresh and scroll listeners all fill the shared
 * queryGoodsInfo and call the presenter. The presenter answers through goodsSourceListSuccess or
 * goodsSourceListFail, which update dataList, data and the adapter. The list's enabled state acts
 * as a busy flag: each paging request disables it, and either callback enables it again. Filter
 * pickers write into queryGoodsInfo, and the next reload sends those values.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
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
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.mycenter.AuthenticationActivity;
import com.qualatra.aero.driver.utils.DateUtils;
import com.qualatra.aero.driver.utils.MyMessageDialog;
import com.qualatra.aero.mvp.entry.GoodsDataInfo;
import com.qualatra.aero.mvp.entry.GoodsInfo;
import com.qualatra.aero.mvp.entry.QueryGoodsInfo;
import com.qualatra.aero.mvp.entry.SelectRegionInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserStatusInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.GoodsSourceListPresenterImpl;
import com.qualatra.aero.mvp.presenter.goods.ValidateUserStatusPresenterImpl;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's callback, so the fragment both sends list requests and receives their
 * results.
 */
public class FindGoodsFragment extends Fragment implements View.OnClickListener,GoodsSourceListPresenterImpl.GoodsSourceListCallback {

    private static final String TAG = FindGoodsFragment.class.getSimpleName();

    private AppBaseActivity activity;
    private MyApplication   myApplication;
    private PullToRefreshListView pull_refresh_list;
    private LinearLayout start,end,vehicle ;
    private TextView tv_start,tv_end,tv_vehicle,tv_empty;
    private ProgressBar progressBar;
    private UserInfo userInfo;

    /**
     * Binds dataList rows to item_findgoods_info; created in initView before the ListView gets it.
     */
    private CommonAdapter adapter;

    /**
     * 1-based page sent in the request; raised by scrolling, reset to 1 by a reload, and lowered
     * again when a request fails.
     */
    private int page_number = 1;
    private int page_size = 10;

    /**
     * After the first non-empty result, this holds the list returned by adapter.appendBottom, so
     * clicks and the end-marker check read the adapter's own rows.
     */
    private List<GoodsInfo> dataList = new ArrayList<GoodsInfo>();
    /**
     * Most recent non-null response; supplies the total for paging and the truck token passed to
     * detail screens.
     */
    private GoodsDataInfo data;

    private BasePresenter.GoodsSourceListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Casting assumes the host activity is an AppBaseActivity; its keylistener and application
        // are used later.
        activity = (AppBaseActivity) getActivity();
        myApplication = (MyApplication) activity.getApplication();
        userInfo = myApplication.getUserInfo();

        View view = inflater.inflate(R.layout.fragment_goods_find, null);
        initView(view);
        initPullRefreshListView();
        // The presenter is created after the listeners are attached, but they only use it when a
        // user gesture or a lifecycle call fires.
        presenter = new GoodsSourceListPresenterImpl(activity,this);

        return view;
    }

    private void initView(View view) {
        pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        start= (LinearLayout) view.findViewById(R.id.view_start);
        end= (LinearLayout) view.findViewById(R.id.view_end);
        vehicle= (LinearLayout) view.findViewById(R.id.view_vehicle);
        tv_start= (TextView) view.findViewById(R.id.tv_start);
        tv_end= (TextView) view.findViewById(R.id.tv_end);
        tv_vehicle= (TextView) view.findViewById(R.id.tv_vehicle);
        tv_empty = (TextView) view.findViewById(R.id.tv_empty);
        progressBar= (ProgressBar) view.findViewById(R.id.progressBar);
        start.setOnClickListener(this);
        end.setOnClickListener(this);
        vehicle.setOnClickListener(this);
        adapter = new CommonAdapter<GoodsInfo>(getContext(),R.layout.item_findgoods_info,dataList) {

            @Override
            protected void convert(ViewHolder viewHolder, final GoodsInfo item, final int position) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "position:" + position);

                viewHolder.setText(R.id.tv_start_city,item.getFromCity());
                viewHolder.setText(R.id.tv_end_city,item.getToCity());
                viewHolder.setText(R.id.tv_start_region,item.getFromRegion());
                viewHolder.setText(R.id.tv_end_region,item.getToRegion());
                viewHolder.setText(R.id.tv_pos,item.getFromAddress());
                viewHolder.setText(R.id.tv_source,"信息来源："+item.getDataSources());

                // If parsing fails, tv_time is emptied, so a reused row shows no other item's time.
                try {
                    viewHolder.setText(R.id.tv_time, DateUtils.showTime(item.getReleaseDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    viewHolder.setText(R.id.tv_time, "");
                }

                String dataSourcesType = item.getDataSourcesType();

                // Reset to visible first, because a recycled row may have been hidden by the
                // previous item's branch.
                viewHolder.setVisible(R.id.tv_goods_type, true);
                // Type "1" builds the goods text from the name and an optional weight range. For
                // example, weight "5" and max "10" give "name 5-10". A lone weight or a lone max
                // is appended by itself. With no weights and no name, the view is hidden. Any
                // other type shows the name, the weight count and the unit code.
                if ("1".equals(dataSourcesType)) {
                    String goodsName = item.getGoodsName();
                    String goodsWeight = item.getGoodsWeight();
                    String goodsWeightMax = item.getGoodsWeightMax();

                    if (!TextUtils.isEmpty(goodsWeight) && !TextUtils.isEmpty(goodsWeightMax)) {
                        viewHolder.setText(R.id.tv_goods_type, goodsName + " " + goodsWeight + "-" + goodsWeightMax);
                    } else if(!TextUtils.isEmpty(goodsWeight) && TextUtils.isEmpty(goodsWeightMax)){
                        viewHolder.setText(R.id.tv_goods_type,goodsName+" "+ goodsWeight);
                    } else if(TextUtils.isEmpty(goodsWeight) && !TextUtils.isEmpty(goodsWeightMax)){
                        viewHolder.setText(R.id.tv_goods_type,goodsName+" "+goodsWeightMax);
                    } else if(TextUtils.isEmpty(goodsName)){
                        viewHolder.setVisible(R.id.tv_goods_type, false);
                    } else {
                        viewHolder.setText(R.id.tv_goods_type,goodsName);
                    }
                } else {
                    viewHolder.setText(R.id.tv_goods_type,item.getGoodsName() + " " + item.getGoodsWeightCount() + item.getGoodsUnitCode());
                }

                String carType = item.getCarStructRequire();
                String carLength = item.getCarLengthMin();
                String carLengthMax = item.getCarLengthMax();
                viewHolder.setVisible(R.id.tv_car_type, true);
                // For type "2", a minimum length of "0" shows only the structure. Otherwise the
                // length follows the same pattern as the weight: "4.2" and "9.6" give "type
                // 4.2-9.6米".
                if ("0".equals(carLength) && "2".equals(dataSourcesType)) {
                    viewHolder.setText(R.id.tv_car_type,carType);
                } else if(!TextUtils.isEmpty(carLength) && !TextUtils.isEmpty(carLengthMax)) {
                    viewHolder.setText(R.id.tv_car_type,carType+" "+carLength+"-"+carLengthMax+"米");
                } else if(!TextUtils.isEmpty(carLength) && TextUtils.isEmpty(carLengthMax)){
                    viewHolder.setText(R.id.tv_car_type,carType+" "+carLength+"米");
                } else if(TextUtils.isEmpty(carLength) && !TextUtils.isEmpty(carLengthMax)){
                    viewHolder.setText(R.id.tv_car_type,carType+" "+carLengthMax+"米");
                } else if(TextUtils.isEmpty(carType)) {
                    viewHolder.setVisible(R.id.tv_car_type, false);
                } else {
                    viewHolder.setText(R.id.tv_car_type,carType);
                }

                TextView textView = viewHolder.getView(R.id.tv_none);
                // Shows the end-of-list marker under the last row of the last page. With pageTotal
                // 25 and page_size 10, the last page is (25 + 9) / 10 = 3, and with 20 it is 2. This
                // reads data, so it relies on a response having arrived before rows are bound.
                if(page_number == ((data.getPageTotal() + page_size - 1) / page_size) && position == dataList.size()-1) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }

            }

        };
        pull_refresh_list.setAdapter(adapter);
    }

    private void initPullRefreshListView() {
        // Only pull-down is enabled; later pages load through the last-item listener instead of
        // pull-up.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A disabled list means a request is still pending, so the pull is ignored until a
                // callback enables the list again.
                if(pull_refresh_list.isEnabled()) {
                    page_number = 1;
                    // The current filters stay in queryGoodsInfo, so refreshing reloads page 1 of
                    // the same search. The old rows stay on screen until success clears them.
                    queryGoodsInfo.setPage_number(page_number);
                    pull_refresh_list.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.goodsSourceList(queryGoodsInfo);
                }
            }
        });

        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // The data check stops paging before the first response has arrived.
                if (pull_refresh_list.isEnabled() && data != null) {
                    int page_total = data.getPageTotal();
                    // The total is compared against rows requested so far. With a total of 25,
                    // page 2 asks for page 3 because 25 > 20. After page 3, 25 > 30 fails and
                    // paging stops.
                    if (page_total > (page_number * page_size)) {
                        page_number++;
                        queryGoodsInfo.setPage_number(page_number);
                        pull_refresh_list.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        presenter.goodsSourceList(queryGoodsInfo);
                    }
                }
            }
        });
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                if(dataList.size() >= position) {
                    // Each click runs a fresh status check on the server before opening details,
                    // using the stored token and user id.
                    BasePresenter.ValidateUserStatusPresenter presenter = new ValidateUserStatusPresenterImpl(activity,new ValidateUserStatusPresenterImpl.ValidateUserStatusCallback() {
                        @Override
                        public void validateUserStatusSuccess(ApiResponse<UserStatusInfo> apiResponse) {

                            UserStatusInfo statusInfo = apiResponse.getData();
                            // item positions are shifted by one for the list header
                            final GoodsInfo goodsInfo = dataList.get(position - 1);
                            String status = statusInfo.getStatus();
                            String type = goodsInfo.getDataSourcesType();

                            // Status 3 opens a detail screen chosen by the listing's source type.
                            // Type "1" also passes the truck token from the latest list response.
                            // Any other type opens nothing.
                            if (String.valueOf(3).equals(status)) {

                                if("1".equals(type)) {
                                    Intent intent = new Intent(getContext(), TruckGoodsDetailActivity.class);
                                    intent.putExtra("truckToken", data.getTruckToken());
                                    intent.putExtra("goodsId",goodsInfo.getId());
                                    startActivity(intent);
                                } else if("2".equals(type)) {
                                    Intent intent = new Intent(getContext(),NavinfoGoodsDetailActivity.class);
                                    intent.putExtra("goodsId",goodsInfo.getId());
                                    startActivity(intent);
                                }

                            } else {
                                // Statuses 0, 1 and 2 each set their own message. The dialog can't
                                // be dismissed by cancelling, and confirming sends the user to the
                                // verification screen.
                                final MyMessageDialog myDialog = new MyMessageDialog(activity, R.style.myStyle);
                                myDialog.setCancelable(false);
                                myDialog.setOnKeyListener(activity.keylistener);
                                if (String.valueOf(0).equals(status)) {
                                    myDialog.setMessage("查看货源详情需要进行资料认证",true);
                                } else if (String.valueOf(1).equals(status)) {
                                    myDialog.setMessage("您的认证信息正在审核中请耐心等待",true);
                                } else if (String.valueOf(2).equals(status)) {
                                    myDialog.setMessage("您的信息认证失败请更新信息",true);
                                }
                                myDialog.show();
                                myDialog.setOnConfirm(new MyMessageDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        Intent intent = new Intent(getContext(), AuthenticationActivity.class);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                            }
                        }

                        // A failed status check shows its message.
                        @Override
                        public void validateUserStatusFail(int resultCode, String message) {
                            ToastUtils.showToast(getContext(), message);
                        }

                    });
                    presenter.validateUserStatus(userInfo.getToken(),userInfo.getUserId());
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Runs on every resume, including the return from a filter picker, so the list is rebuilt
        // from page 1 with the current filters.
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "hidden:" + hidden);

        // Showing the fragment again, for example when switching tabs, also triggers a full
        // reload.
        if(!hidden) {
            requestData();
        }

    }

    /**
     * Initialized with the fragment instance, before onCreateView, so the listeners and filter
     * setters always have a query object to write into.
     */
    private QueryGoodsInfo queryGoodsInfo = new QueryGoodsInfo();
    /**
     * Clears the visible rows and resets to page 1 before requesting. Filters set earlier in
     * queryGoodsInfo are kept. Token, user id and page size are written again on every call.
     */
    private void requestData() {
        progressBar.setVisibility(View.VISIBLE);
        dataList.clear();
        adapter.notifyDataSetChanged();
        tv_empty.setVisibility(View.GONE);
        page_number = 1;
        queryGoodsInfo.setToken(userInfo.getToken());
        queryGoodsInfo.setUserId(userInfo.getUserId());
        queryGoodsInfo.setPage_number(page_number);
        queryGoodsInfo.setPage_size(page_size);
        presenter.goodsSourceList(queryGoodsInfo);
    }

    @Override
    public void goodsSourceListSuccess(ApiResponse<GoodsDataInfo> apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
        progressBar.setVisibility(View.GONE);
        pull_refresh_list.onRefreshComplete();
        // Re-enabling the list releases the busy flag set by the refresh and paging listeners.
        pull_refresh_list.setEnabled(true);
        GoodsDataInfo goodsDataInfo = apiResponse.getData();
        if (goodsDataInfo != null) {
            // A null payload leaves data and the rows unchanged, so paging keeps using the
            // previous total.
            data = goodsDataInfo;
            List<GoodsInfo> list = goodsDataInfo.getList();
            if (list != null && list.size() > 0) {
                tv_empty.setVisibility(View.GONE);
                // A first page replaces the existing rows, and later pages are appended.
                if(page_number == 1) {
                    adapter.cleanData();
                }
                dataList = adapter.appendBottom(list);
                adapter.notifyDataSetChanged();
            } else if (page_number == 1) {
                dataList.clear();
                adapter.notifyDataSetChanged();
                tv_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void goodsSourceListFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.showToast(getContext(),message);
        progressBar.setVisibility(View.GONE);
        pull_refresh_list.setEnabled(true);
        pull_refresh_list.onRefreshComplete();
        // Undoes the increment made by the last-item listener, so the next scroll asks for the
        // same page again. For example, if page 3 fails, page_number goes back to 2.
        if(page_number > 1){
            page_number--;
        }
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            // Request codes 0, 1 and 2 are how onActivityResult tells the start, end and vehicle
            // pickers apart. Each picker receives the current selection.
            switch (v.getId()) {
                case R.id.view_start:
                    Intent start = new Intent(getActivity(),SelectRegionInfoActivity.class);
                    start.putExtra("regionInfo", startRegionInfo);
                    start.putExtra("flag","start");
                    startActivityForResult(start,0);
                    break;
                case R.id.view_end:
                    Intent end = new Intent(getActivity(),SelectRegionInfoActivity.class);
                    end.putExtra("regionInfo", endRegionInfo);
                    end.putExtra("flag","end");
                    startActivityForResult(end,1);
                    break;
                case R.id.view_vehicle:
                    Intent vehicle = new Intent(getActivity(),SelectVehicleInfoActivity.class);
                    vehicle.putExtra("typePos",typePos);
                    vehicle.putExtra("longPos",longPos);
                    startActivityForResult(vehicle,2);
                    break;
            }
        }
    }

    /**
     * Indexes into myApplication.typeList and longList; 0 means no selection.
     */
    private int typePos = 0;
    private int longPos = 0;
    private SelectRegionInfo endRegionInfo = new SelectRegionInfo();
    private SelectRegionInfo startRegionInfo = new SelectRegionInfo();
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A null result intent leaves the filters unchanged. resultCode is not checked, so any
        // returned intent is applied.
        if (intent != null) {
            if(requestCode == 0) {
                startRegionInfo = (SelectRegionInfo) intent.getSerializableExtra("regionInfo");
                setData(startRegionInfo,tv_start,0);
            }
            if(requestCode == 1) {
                endRegionInfo = (SelectRegionInfo) intent.getSerializableExtra("regionInfo");
                setData(endRegionInfo,tv_end,1);
            }
            if(requestCode == 2) {
                typePos = intent.getIntExtra("typePos",0);
                longPos = intent.getIntExtra("longPos",0);
                // When both indexes are 0, the label goes back to its grey placeholder and both
                // query fields are set to empty.
                if(typePos == 0 && longPos == 0) {
                    tv_vehicle.setText("车型车长");
                    tv_vehicle.setTextColor(Color.parseColor("#999999"));
                    queryGoodsInfo.setCarType("");
                    queryGoodsInfo.setCarLength("");
                } else if(typePos != 0 && longPos != 0) {
                    // The type is sent as its code, but the length is sent as the displayed value,
                    // and "米" is added only to the label.
                    String type = myApplication.typeList.get(typePos).getCodeValue();
                    String typeCode = myApplication.typeList.get(typePos).getCode();
                    String length = myApplication.longList.get(longPos).getCodeValue();
                    tv_vehicle.setText(type + "\n" + length + "米");
                    tv_vehicle.setTextColor(Color.parseColor("#169ada"));
                    queryGoodsInfo.setCarType(typeCode);
                    queryGoodsInfo.setCarLength(length);
                } else if(typePos != 0) {
                    String type = myApplication.typeList.get(typePos).getCodeValue();
                    String typeCode = myApplication.typeList.get(typePos).getCode();
                    tv_vehicle.setText(type);
                    tv_vehicle.setTextColor(Color.parseColor("#169ada"));
                    queryGoodsInfo.setCarType(typeCode);
                    queryGoodsInfo.setCarLength("");
                } else {
                    String length = myApplication.longList.get(longPos).getCodeValue();
                    tv_vehicle.setText(length + "米");
                    tv_vehicle.setTextColor(Color.parseColor("#169ada"));
                    queryGoodsInfo.setCarType("");
                    queryGoodsInfo.setCarLength(length);
                }
            }
        }
    }

    /**
     * Uses the most specific level that has a name: region first, then city, then province. Its
     * code goes to the from field when flag is 0 and to the to field otherwise. For example, if
     * the region name is empty and a city name is set, the city name is shown and the city code is
     * sent.
     */
    private void setData(SelectRegionInfo selectRegionInfo,TextView textView,int flag) {
        if (!TextUtils.isEmpty(selectRegionInfo.getRegionName())) {
            textView.setText(selectRegionInfo.getRegionName());
            textView.setTextColor(Color.parseColor("#169ada"));
            if(flag == 0) {
                queryGoodsInfo.setFromRegionCode(selectRegionInfo.getRegionCode());
            } else {
                queryGoodsInfo.setToRegionCode(selectRegionInfo.getRegionCode());
            }
        } else if(!TextUtils.isEmpty(selectRegionInfo.getCityName())) {
            textView.setText(selectRegionInfo.getCityName());
            textView.setTextColor(Color.parseColor("#169ada"));
            if(flag == 0) {
                queryGoodsInfo.setFromRegionCode(selectRegionInfo.getCityCode());
            } else {
                queryGoodsInfo.setToRegionCode(selectRegionInfo.getCityCode());
            }
        } else if(!TextUtils.isEmpty(selectRegionInfo.getProvinceName())){
            textView.setText(selectRegionInfo.getProvinceName());
            textView.setTextColor(Color.parseColor("#169ada"));
            if(flag == 0) {
                queryGoodsInfo.setFromRegionCode(selectRegionInfo.getProvinceCode());
            } else {
                queryGoodsInfo.setToRegionCode(selectRegionInfo.getProvinceCode());
            }
        } else if(!TextUtils.isEmpty(selectRegionInfo.getAllCode())) {
            if(flag == 0) {
                textView.setText("始发地");
                queryGoodsInfo.setFromRegionCode("");
            } else {
                textView.setText("目的地");
                queryGoodsInfo.setToRegionCode("");
            }
            textView.setTextColor(Color.parseColor("#999999"));
        }
    }
}
