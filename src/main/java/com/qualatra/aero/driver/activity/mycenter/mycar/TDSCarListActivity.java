/*
 * Shows a paged list of vehicles from a TDS lookup and lets the driver claim one that nobody holds
 * yet. The first page arrives through the intent as TDSCarInfoData, together with the identity
 * card and invoice number, and those two values are sent again with every later page request
 * through the car-list presenter. Pulling down reloads page 1 and reaching the last row loads the
 * next page; the list's enabled flag works as a guard so only one request runs at a time. Tapping
 * an unclaimed row opens a plate-number dialog whose confirm button calls the add-car presenter,
 * and a successful claim closes the screen.
 */
package com.qualatra.aero.driver.activity.mycenter.mycar;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.adapter.listview.ViewHolder;
import com.aero.common.utils.DensityUtil;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.TDSCarInfo;
import com.qualatra.aero.mvp.entry.TDSCarInfoData;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.AddCarForNotFormalPresenterImpl;
import com.qualatra.aero.mvp.presenter.mycenter.GetCarListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：TDS车辆列表
 */

public class TDSCarListActivity extends AppBaseActivity implements
        AddCarForNotFormalPresenterImpl.AddCarForNotFormalCallback,
        GetCarListPresenterImpl.GetCarListCallback, View.OnClickListener {

    private static final String TAG = "TDSCarListActivity";

    //获取车辆列表
    private BasePresenter.GetCarListPresenter getCarListPresenter;
    /**
     * Sends the claim for the row picked in the dialog; its results arrive in
     * addCarForNotFormalSuccess and addCarForNotFormalFail.
     */
    private BasePresenter.AddCarForNotFormalPresenter addCarForNotFormalPresenter;

    //下拉刷新控件
    private PullToRefreshListView pull_refresh_list;

    /**
     * 1-based number of the last page requested; raised before a next-page request and lowered
     * again if that request fails.
     */
    private int page_number = 1;
    private int page_size = 10;

    /**
     * Created only when the first page has rows, so pull-to-refresh and paging are set up only in
     * that case.
     */
    private CommonAdapter<TDSCarInfo> adapter;

    /**
     * Rows backing the adapter; starts as the first page from the intent and is replaced by the
     * list the adapter returns after each successful load.
     */
    private List<TDSCarInfo> dataList = new ArrayList<TDSCarInfo>();

    //正在加载圈圈
    private ProgressBar progressBar;

    //对话框
    private Dialog dialog;
    //车牌号码输入框
    private EditText et_carnum;

    /**
     * Row whose add dialog is open; its id is what the confirm button sends.
     */
    private TDSCarInfo tdsCarInfo;

    private String identityCard; //身份证
    private String invoiceNo; //发票号

    /**
     * Latest page data; its page total decides whether scrolling to the end asks for another page.
     */
    private TDSCarInfoData tdsCarInfoData;

    private TextView tv_empty;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups made during the base
        // class's setup can find these views.
        setContentView(R.layout.activity_tdscar_list);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        tdsCarInfoData = (TDSCarInfoData) intent.getSerializableExtra("TDSCarInfoData");
        identityCard = intent.getStringExtra("identityCard");
        invoiceNo = intent.getStringExtra("invoiceNo");
        // The list inside the "TDSCarInfoData" extra is read straight away, so the intent must
        // carry that extra.
        dataList.addAll(tdsCarInfoData.getList());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        //返回箭头
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(this);

        //下拉刷新控件
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        tv_empty = (TextView) findViewById(R.id.tv_empty);

        // With no rows at all, only the empty text shows and no adapter or listeners are attached.
        if (dataList.size() == 0) {
            pull_refresh_list.setVisibility(View.GONE);
            tv_empty.setVisibility(View.VISIBLE);
        } else {
            // UI
            adapter = new CommonAdapter<TDSCarInfo>(getApplicationContext(), R.layout.item_tdscar_info, dataList) {

                @Override
                protected void convert(ViewHolder viewHolder, final TDSCarInfo item, int position) {
                    viewHolder.setText(R.id.tv_carType, item.getCarType());
                    viewHolder.setText(R.id.tv_vin, "VIN：" + item.getVin());
                    TextView textView = viewHolder.getView(R.id.tv_add);
                    // Only statuses 0 and 1 fix the label width at 60 dp, and only status 0 gets
                    // the orange bordered background; status 2 keeps the layout's width, and any
                    // other value hides the label.
                    int status = item.getStatus();
                    //0（无记录）显示：添加 1：显示已添加 2：显示已被别人添加
                    if (status == 0) {
                        ViewGroup.LayoutParams params = textView.getLayoutParams();
                        params.width = DensityUtil.dip2px(getApplicationContext(), 60f);
                        textView.setLayoutParams(params);

                        textView.setText("添加");
                        textView.setTextColor(Color.parseColor("#ff9c00"));
                        textView.setBackgroundResource(R.drawable.shape_text);
                        textView.setVisibility(View.VISIBLE);
                    } else if (1 == status) {
                        ViewGroup.LayoutParams params = textView.getLayoutParams();
                        params.width = DensityUtil.dip2px(getApplicationContext(), 60f);
                        textView.setLayoutParams(params);

                        textView.setText("已添加");
                        textView.setTextColor(getResources().getColor(R.color.textTipColor));
                        textView.setVisibility(View.VISIBLE);
                    } else if (2 == status) {
                        textView.setText("已被别人添加");
                        textView.setTextColor(getResources().getColor(R.color.textTipColor));
                        textView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setVisibility(View.GONE);
                    }
                }
            };

            pull_refresh_list.setAdapter(adapter);

            //设置刷新和点击监听
            initPullToRefreshListView();
        }
    }

    @Override
    protected void loadData() {
        getCarListPresenter = new GetCarListPresenterImpl(this, this);
        addCarForNotFormalPresenter = new AddCarForNotFormalPresenterImpl(this, this);
    }

    /**
     * Only pull-down is turned on; next pages come from the last-item listener rather than from a
     * pull-up.
     */
    private void initPullToRefreshListView() {
        // Mode.BOTH：同时支持上拉下拉
        // Mode.PULL_FROM_START：只支持下拉Pulling Down
        // Mode.PULL_FROM_END：只支持上拉Pulling Up
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // 下拉刷新
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // While a request is running the list is disabled, so a second pull or scroll
                // sends nothing until a success or fail callback re-enables it.
                if (pull_refresh_list.isEnabled()) {
                    // A refresh always restarts at page 1; the old rows are cleared only once that
                    // page succeeds.
                    page_number = 1;

                    pull_refresh_list.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    getCarListPresenter.getCarList(userInfo.getToken(), page_number, page_size, invoiceNo, identityCard);
                }
            }
        });

        // 滑动底部监听器
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                if (pull_refresh_list.isEnabled() && tdsCarInfoData != null) {
                    int page_total = tdsCarInfoData.getPage_total();
                    // Example: with page_total 3 and page_number 2 this asks for page 3; at page 3
                    // it only shows the "no more data" toast.
                    if (page_total > page_number) {
                        page_number++;

                        pull_refresh_list.setEnabled(false);
                        progressBar.setVisibility(View.VISIBLE);
                        tv_empty.setVisibility(View.GONE);
                        getCarListPresenter.getCarList(userInfo.getToken(), page_number, page_size, invoiceNo, identityCard);
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "暂无更多数据");
                    }
                }
            }
        });

        //ListView的Item事件处理
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is one more than the row's index in dataList, so position 1
                // reads dataList.get(0).
                if (dataList.size() >= position) {
                    tdsCarInfo = dataList.get(position - 1);
                    int status = tdsCarInfo.getStatus();
                    //0（无记录）显示：添加 1：显示已添加 2：显示已被别人添加
                    if (status == 0) {
                        // Only unclaimed rows (status 0) open the dialog; taps on other rows do
                        // nothing.
                        showDialog();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    //用户点击返回按钮
                    finish();
                    break;

                case R.id.btn_confirm:
                    // The plate text is trimmed, so input made only of spaces is refused with a
                    // toast.
                    String carnum = et_carnum.getText().toString().trim();
                    if (TextUtils.isEmpty(carnum)) {
                        ToastUtils.showToast(getApplicationContext(), "请输入车辆车牌号");
                    } else {
                        progressBar.setVisibility(View.VISIBLE);
                        addCarForNotFormalPresenter.addCarForNotFormal(userInfo.getToken(), tdsCarInfo.getId(), carnum);
                        // The dialog closes as soon as the request is sent; the spinner stays
                        // until a callback hides it.
                        dialog.dismiss();
                    }
                    break;

                case R.id.btn_cancel:
                    dialog.dismiss();
                    break;
            }
        }
    }

    @Override
    public void getCarListSuccess(ApiResponse<TDSCarInfoData> apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);

        progressBar.setVisibility(View.GONE);
        pull_refresh_list.onRefreshComplete();
        // Re-enabling the list lets the next pull or scroll send a request again.
        pull_refresh_list.setEnabled(true);

        TDSCarInfoData data = apiResponse.getData();
        // Keeping the newest response means the next scroll compares against the page total the
        // server just returned.
        tdsCarInfoData = data;
        ArrayList<TDSCarInfo> arrayList = (ArrayList<TDSCarInfo>) data.getList();
        // A null page or an empty later page changes nothing. An empty first page (a refresh)
        // clears the old rows and shows the empty text.
        if (arrayList != null && (arrayList.size() > 0 || page_number == 1)) {
            //防止刷新时重复数据
            if (page_number == 1) {
                // A refresh replaces the rows instead of appending page 1 under what is already
                // shown.
                adapter.cleanData();
            }

            //UI
            dataList = adapter.appendBottom(arrayList);
            adapter.notifyDataSetChanged();

            // With the guard above, an empty list here comes from a refresh that returned no rows.
            if(dataList.size() == 0){
                tv_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void getCarListFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);

        ToastUtils.showToast(getApplicationContext(), errorMessage);

        progressBar.setVisibility(View.GONE);
        pull_refresh_list.onRefreshComplete();
        pull_refresh_list.setEnabled(true);

        //错误的时候刷新失败，把page_number返回到刷新前
        if (page_number > 1) {
            // Example: a failed request for page 3 moves page_number back to 2, so the next scroll
            // asks for page 3 again; a failed refresh stays at 1.
            page_number--;
        }

        // The empty text hidden when the request began is shown again if there are still no rows.
        if(dataList.size() == 0){
            tv_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addCarForNotFormalSuccess() {
        progressBar.setVisibility(View.GONE);
        ToastUtils.showToast(getApplicationContext(), "添加车辆成功");

        // After a successful claim the screen closes rather than reloading the list.
        finish();
    }

    @Override
    public void addCarForNotFormalFail(int resultCode, String errorMessage) {
        progressBar.setVisibility(View.GONE);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);

        ToastUtils.showToast(getApplicationContext(), errorMessage);
    }

    /**
     * 内置的对话框
     */
    private void showDialog() {
        // A new dialog and plate field are built on each tap, so onClick reads the field of the
        // dialog now on screen.
        dialog = new Dialog(this, R.style.myStyle);
        View view = View.inflate(getApplicationContext(), R.layout.activity_dialog_carnum, null);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        et_carnum = (EditText) view.findViewById(R.id.et_carnum);
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);

        dialog.setContentView(view);
        // Back presses and outside taps do not close it, leaving closing to the buttons and the
        // key listener set next.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(keylistener);
        dialog.show();
    }
}
