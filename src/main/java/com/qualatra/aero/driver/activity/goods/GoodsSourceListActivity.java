/*
 * Shows a paged list of goods sources for the route passed in the "route" intent extra, loading
 * each page through a presenter whose result comes back to this activity's queryGoodsSource
 * callbacks. A resume or a pull-down asks for page 1 again, and reaching the last row asks for the
 * next page while the server's pageTotal exceeds the rows already requested. Pull-down and
 * load-more requests disable the list view until either callback re-enables it, so the same
 * gesture cannot start a second request meanwhile. Tapping a row first checks the user's status
 * with a second presenter; status "3" opens a detail screen picked by the item's source type, and
 * statuses "0" to "2" show a dialog.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.qualatra.aero.driver.activity.mycenter.AuthenticationActivity;
import com.qualatra.aero.driver.utils.DateUtils;
import com.qualatra.aero.mvp.entry.GoodsDataInfo;
import com.qualatra.aero.mvp.entry.GoodsInfo;
import com.qualatra.aero.mvp.entry.GoodsRouteInfo;
import com.qualatra.aero.mvp.entry.UserStatusInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.QueryGoodsSourceByIdPresenterImpl;
import com.qualatra.aero.mvp.presenter.goods.ValidateUserStatusPresenterImpl;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class GoodsSourceListActivity extends AppBaseActivity implements QueryGoodsSourceByIdPresenterImpl.QueryGoodsSourceCallback {

    private static final String TAG = "GoodsSourceListActivity";

    /**
     * The page most recently requested, counted from 1; the fail callback steps it back one so the
     * next load-more retries the same page.
     */
    private int page_number = 1;
    /**
     * Sent with every query and used both in the load-more test and in the last-page test inside
     * convert.
     */
    private int page_size = 10;
    /**
     * The caller must put a GoodsRouteInfo under "route"; without it info is null and reading its
     * id throws.
     */
    private GoodsRouteInfo info;
    /**
     * The route's id, sent as the sub-line id on every page request.
     */
    private String id;
    private PullToRefreshListView pull_refresh_list;
    private ProgressBar progressBar;
    private TextView tv_empty;
    private TextView tv_address, tv_car;
    private BasePresenter.QueryGoodsSourceBySubLineIdPresenter presenter;
    private CommonAdapter adapter;
    /**
     * Rows behind the adapter, and the list the click handler reads items from; success reassigns
     * it to whatever appendBottom returns.
     */
    private List<GoodsInfo> dataList = new ArrayList<>();
    /**
     * Latest non-null page response, null until the first success; its pageTotal drives load-more
     * and the end marker, and its truck token goes to the truck detail screen.
     */
    private GoodsDataInfo data;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_goods_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        info = (GoodsRouteInfo) getIntent().getSerializableExtra("route");
        id = info.getId();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsSourceListActivity.this.finish();
            }
        });
        tv_empty = (TextView) findViewById(R.id.tv_empty);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_car = (TextView) findViewById(R.id.tv_car);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        initPullRefreshListView();

        // Each row is filled from its GoodsInfo in convert.
        adapter = new CommonAdapter<GoodsInfo>(getApplicationContext(), R.layout.item_findgoods_info, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, GoodsInfo item, final int position) {

                viewHolder.setText(R.id.tv_start_city, item.getFromCity());
                viewHolder.setText(R.id.tv_end_city, item.getToCity());
                viewHolder.setText(R.id.tv_start_region, item.getFromRegion());
                viewHolder.setText(R.id.tv_end_region, item.getToRegion());
                viewHolder.setText(R.id.tv_pos, item.getFromAddress());
                viewHolder.setText(R.id.tv_source, "信息来源：" + item.getDataSources());

                try {
                    viewHolder.setText(R.id.tv_time, DateUtils.showTime(item.getReleaseDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    // a reused row shows no other item's time
                    viewHolder.setText(R.id.tv_time, "");
                }

                String goodsName;
                String goodsWeight;
                String goodsWeightMax;
                String dataSourcesType = item.getDataSourcesType();
                // Rows are reused, so the label is made visible again before a branch below may
                // hide it.
                viewHolder.setVisible(R.id.tv_goods_type, true);
                // Source type "1" gives weights as strings and shows a range when both ends are
                // set, e.g. "5" and "8" give name + " 5-8吨"; with one end only that end is shown,
                // and with no weights and no name the label is hidden.
                if ("1".equals(dataSourcesType)) {

                    goodsName = item.getGoodsName();
                    goodsWeight = item.getGoodsWeight();
                    goodsWeightMax = item.getGoodsWeightMax();
                    if (!TextUtils.isEmpty(goodsWeight) && !TextUtils.isEmpty(goodsWeightMax)) {
                        viewHolder.setText(R.id.tv_goods_type, goodsName + " " + goodsWeight + "-" + goodsWeightMax + "吨");
                    } else if (!TextUtils.isEmpty(goodsWeight) && TextUtils.isEmpty(goodsWeightMax)) {
                        viewHolder.setText(R.id.tv_goods_type, goodsName + " " + goodsWeight + "吨");
                    } else if (TextUtils.isEmpty(goodsWeight) && !TextUtils.isEmpty(goodsWeightMax)) {
                        viewHolder.setText(R.id.tv_goods_type, goodsName + " " + goodsWeightMax + "吨");
                    } else if (TextUtils.isEmpty(goodsName)) {
                        viewHolder.setVisible(R.id.tv_goods_type, false);
                    } else {
                        viewHolder.setText(R.id.tv_goods_type, goodsName);
                    }

                } else {
                    // Any other source type shows the count followed by the unit code, with no
                    // empty-value checks.
                    goodsName = item.getGoodsName();
                    goodsWeight = item.getGoodsWeightCount() + "";
                    viewHolder.setText(R.id.tv_goods_type, goodsName + " " + goodsWeight + item.getGoodsUnitCode());
                }

                String carType;
                String carLength;
                String carLengthMax;
                carType = item.getCarStructRequire();
                carLength = item.getCarLengthMin();
                carLengthMax = item.getCarLengthMax();
                // Reset for the same row-reuse reason as the goods label.
                viewHolder.setVisible(R.id.tv_car_type, true);
                // A minimum length of "0" on a type "1" item shows only the car structure; for
                // other types "0" is printed, e.g. "0" and "9.6" give carType + " 0-9.6米".
                if ("0".equals(carLength) && "1".equals(dataSourcesType)) {
                    viewHolder.setText(R.id.tv_car_type, carType);
                } else if (!TextUtils.isEmpty(carLength) && !TextUtils.isEmpty(carLengthMax)) {
                    viewHolder.setText(R.id.tv_car_type, carType + " " + carLength + "-" + carLengthMax + "米");
                } else if (!TextUtils.isEmpty(carLength) && TextUtils.isEmpty(carLengthMax)) {
                    viewHolder.setText(R.id.tv_car_type, carType + " " + carLength + "米");
                } else if (TextUtils.isEmpty(carLength) && !TextUtils.isEmpty(carLengthMax)) {
                    viewHolder.setText(R.id.tv_car_type, carType + " " + carLengthMax + "米");
                } else if (TextUtils.isEmpty(carType)) {
                    viewHolder.setVisible(R.id.tv_car_type, false);
                } else {
                    viewHolder.setText(R.id.tv_car_type, carType);
                }

                TextView textView = viewHolder.getView(R.id.tv_none);
                // Marks the last page's final row: pageTotal is used as a total item count, so
                // with 25 items and page_size 10, (25 + 9) / 10 = 3 (20 items give 2), and tv_none
                // shows under the last item once that page is loaded. data is non-null here
                // because it is assigned before any rows are appended.
                if (page_number == ((data.getPageTotal() + page_size - 1) / page_size) && position == (dataList.size() - 1)) {
                    textView.setVisibility(View.VISIBLE);
                } else {
                    textView.setVisibility(View.GONE);
                }
            }
        };
        // The adapter is given to the pull-to-refresh wrapper, which passes it on to its inner
        // list view.
        pull_refresh_list.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

        // The header shows the route as "from-to".
        tv_address.setText(info.getFromAddress() + "-" + info.getToAddress());

        // Same fallback as the rows: type and length when both are set, either alone otherwise,
        // and the view is hidden when both are empty.
        String type = info.getCarStructRequire();
        String length = info.getCarLength();
        if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(length)) {
            tv_car.setText(type + " " + length + "米");
        } else if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(length)) {
            tv_car.setText(type);
        } else if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(length)) {
            tv_car.setText(length + "米");
        } else {
            tv_car.setVisibility(View.GONE);
        }

        // onResume and the list listeners call presenter, so it has to exist before the first
        // onResume.
        presenter = new QueryGoodsSourceByIdPresenterImpl(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume reloads from page 1, and success clears the rows for page 1, so returning
        // here replaces the list; unlike a pull-down, this request does not disable the list view.
        progressBar.setVisibility(View.VISIBLE);
        page_number = 1;
        presenter.queryGoodsSourceBySubLineId(userInfo.getToken(), userInfo.getUserId(), id, page_number, page_size);
    }

    private void initPullRefreshListView() {
        // 设置模式
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // 下拉刷新
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A disabled list means a request is still running, so the pull is ignored and
                // page_number is kept.
                if (pull_refresh_list.isEnabled()) {
                    page_number = 1;
                    pull_refresh_list.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.queryGoodsSourceBySubLineId(userInfo.getToken(), userInfo.getUserId(), id, page_number, page_size);
                }
            }
        });
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // No paging before the first page has arrived. With pageTotal 25 and page_size 10,
                // page 2 asks for page 3 because 25 > 20, and page 3 stops because 25 > 30 is
                // false.
                if (pull_refresh_list.isEnabled() && data != null) {
                    int count = data.getPageTotal();
                    if (count > page_number * page_size) {
                        page_number++;
                        pull_refresh_list.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        presenter.queryGoodsSourceBySubLineId(userInfo.getToken(), userInfo.getUserId(), id, page_number, page_size);
                    }
                }
            }
        });

        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // The item is later read at position - 1, so positions run one ahead of dataList;
                // this test keeps position - 1 below the list size.
                if (dataList.size() >= position) {

                    // 点击货源之前 检查其用户状态
                    BasePresenter.ValidateUserStatusPresenter presenter = new ValidateUserStatusPresenterImpl(GoodsSourceListActivity.this, new ValidateUserStatusPresenterImpl.ValidateUserStatusCallback() {

                        @Override
                        public void validateUserStatusSuccess(ApiResponse<UserStatusInfo> apiResponse) {
                            UserStatusInfo statusInfo = apiResponse.getData();
                            // The item is looked up when the status reply arrives, from dataList
                            // as it is then.
                            GoodsInfo goodsInfo = dataList.get(position - 1);
                            String status = statusInfo.getStatus();

                            String type = goodsInfo.getDataSourcesType();
                            // Only status "3" opens a detail screen: type "1" goes to the truck
                            // detail with the page's truck token, type "2" to the other detail
                            // with only the goods id, and any other type does nothing.
                            if (String.valueOf(3).equals(status)) {
                                if ("1".equals(type)) {
                                    // 进入卡车货源详情
                                    Intent intent = new Intent(getApplicationContext(), TruckGoodsDetailActivity.class);
                                    intent.putExtra("truckToken", data.getTruckToken());
                                    intent.putExtra("goodsId", goodsInfo.getId());
                                    startActivity(intent);
                                } else if ("2".equals(type)) {
                                    Intent intent = new Intent(getApplicationContext(), NavinfoGoodsDetailActivity.class);
                                    intent.putExtra("goodsId", goodsInfo.getId());
                                    startActivity(intent);
                                }

                            } else if (String.valueOf(0).equals(status)) {
                                showDialog("查看货源详情需要进行资料认证", true);
                            } else if (String.valueOf(1).equals(status)) {
                                showDialog("您的认证信息正在审核中请耐心等待", true);
                            } else if (String.valueOf(2).equals(status)) {
                                showDialog("您的信息认证失败请更新信息", true);
                            }
                        }

                        // A failed status check shows its message.
                        @Override
                        public void validateUserStatusFail(int resultCode, String errorMessage) {
                            ToastUtils.showToast(getApplicationContext(), errorMessage);
                        }
                    });

                    presenter.validateUserStatus(userInfo.getToken(), userInfo.getUserId());


                }

            }
        });

    }

    @Override
    public void queryGoodsSourceSuccess(ApiResponse<GoodsDataInfo> apiResponse) {
        // Both callbacks end the spinner and the refresh and re-enable the list, which lets the
        // next pull or load-more through.
        progressBar.setVisibility(View.GONE);
        pull_refresh_list.onRefreshComplete();
        pull_refresh_list.setEnabled(true);
        GoodsDataInfo goodsDataInfo = apiResponse.getData();
        // A reply without data leaves rows, data and page_number as they were.
        if (goodsDataInfo != null) {
            data = goodsDataInfo;
            List<GoodsInfo> list = goodsDataInfo.getList();
            if (list != null && list.size() > 0) {
                tv_empty.setVisibility(View.GONE);
                // Page 1 replaces the rows, so a refresh does not duplicate them; later pages
                // append to the end.
                if (page_number == 1) {
                    adapter.cleanData();
                }
                dataList = adapter.appendBottom(list);
                adapter.notifyDataSetChanged();
            } else {
                // An empty page 1 clears the rows and shows the empty text; an empty later page
                // leaves the existing rows in place.
                if (page_number == 1) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void queryGoodsSourceFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        progressBar.setVisibility(View.GONE);
        pull_refresh_list.setEnabled(true);
        pull_refresh_list.onRefreshComplete();
        // Undoes the increment made by load-more; page 1 is never taken below 1.
        if (page_number > 1) {
            page_number--;
        }
    }

    @Override
    public void onConfirm() {
        // onConfirm opens the authentication screen.
        Intent intent = new Intent(getApplicationContext(), AuthenticationActivity.class);//资料认证
        startActivity(intent);
    }
}
