/*
 * Lists the routes the user follows and reloads them from the server whenever the fragment resumes
 * or is shown again after being hidden. requestData hides both the list and the empty view and
 * shows the spinner; querySubscribeLineSuccess then refills dataList, which the adapter renders,
 * and shows one of the two. Tapping a route opens its goods sources. The add button opens the add
 * screen unless five routes are already held, and the delete button hands the whole current list
 * to the delete screen.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.GoodsRouteDataInfo;
import com.qualatra.aero.mvp.entry.GoodsRouteInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.QuerySubscribeLinePresenterImpl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PrepareGoodsFragment extends Fragment implements View.OnClickListener,
        QuerySubscribeLinePresenterImpl.QuerySubscribeLineCallback {

    private static final String TAG = PrepareGoodsFragment.class.getSimpleName();

    private AppBaseActivity activity;
    private MyApplication myApplication;
    private UserInfo userInfo;
    private BasePresenter.QuerySubscribeLinePresenter presenter;

    private ProgressBar progressBar;

    private View view_empty;
    private View view_route;
    /**
     * The adapter, the row click handler, the five-route limit and the delete screen all share
     * this list. It is only changed in place and is never reassigned.
     */
    private List<GoodsRouteInfo> dataList = new ArrayList<>();

    private RecyclerView recyclerView;
    private BaseSelectAdapter adapter;

    private Button btnAdd;
    private Button btnDel;
    private Button btnRoute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Both casts require the host activity to be an AppBaseActivity and its application a
        // MyApplication, and either throws otherwise. The user info is read once per view
        // creation.
        activity = (AppBaseActivity) getActivity();
        myApplication = (MyApplication) activity.getApplication();
        userInfo = myApplication.getUserInfo();
        // The presenter is built here, before onResume runs, so requestData always has one to
        // call.
        presenter = new QuerySubscribeLinePresenterImpl(activity, this);
        // Inflating with a null parent means no container supplies layout parameters for the
        // layout's root.
        View view = inflater.inflate(R.layout.fragment_goods_prepare, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        view_empty = view.findViewById(R.id.view_empty);
        view_route = view.findViewById(R.id.view_route);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        btnAdd = (Button) view.findViewById(R.id.btn_add);
        btnDel = (Button) view.findViewById(R.id.btn_del);
        btnRoute = (Button) view.findViewById(R.id.btn_add_route);
        btnAdd.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnRoute.setOnClickListener(this);

        adapter = new BaseSelectAdapter<GoodsRouteInfo>(dataList, R.layout.item_preparegoods_info) {
            @Override
            protected void convert(RecyclerView.ViewHolder viewHolder, GoodsRouteInfo data, int position) {
                TextView tvStart = (TextView) viewHolder.itemView.findViewById(R.id.tv_start);
                TextView tvEnd = (TextView) viewHolder.itemView.findViewById(R.id.tv_end);
                TextView tvCar = (TextView) viewHolder.itemView.findViewById(R.id.tv_car);
                TextView tvCount = (TextView) viewHolder.itemView.findViewById(R.id.tv_count);

                tvStart.setText(data.getFromAddress());
                tvEnd.setText(data.getToAddress());
                String count = data.getGoodsSourceCount();
                // A count that is empty or "0" hides the badge.
                if (TextUtils.isEmpty(count) || "0".equals(count)) {
                    tvCount.setVisibility(View.GONE);
                } else {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(count);
                }

                String type = data.getCarStructRequire();
                String length = data.getCarLength();
                tvCar.setVisibility(View.VISIBLE);
                // Type Flatbed with length 9.6 gives "Flatbed 9.6米", type alone gives just the
                // type, length alone gives "9.6米", and neither hides the label.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(length)) {
                    tvCar.setText(type + " " + length + "米");
                } else if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(length)) {
                    tvCar.setText(type);
                } else if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(length)) {
                    tvCar.setText(length + "米");
                } else {
                    tvCar.setVisibility(View.GONE);
                }

                ((ImageView) viewHolder.itemView.findViewById(R.id.imageview)).setBackgroundResource(R.drawable
                        .icon_arrow_right);
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLister(new BaseSelectAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getContext(), GoodsSourceListActivity.class);
                // position indexes dataList directly, which matches the rows because the adapter
                // was built over this same list.
                GoodsRouteInfo info = dataList.get(position);
                intent.putExtra("route", info);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // This runs on every resume, so returning from the add, delete or goods screens shows the
        // updated route list.
        requestData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "hidden:" + hidden);
        if (!hidden) {
            requestData();
        }
    }

    /**
     * 请求数据
     */
    private void requestData() {
        // Both content views are hidden while loading. The success callback shows exactly one of
        // them again, and the fail callback shows neither.
        view_route.setVisibility(View.GONE);
        view_empty.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        presenter.querySubscribeLineList(userInfo.getToken(), userInfo.getUserId());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.btn_add:
                    // The limit is checked against the list from the last successful load, so it
                    // can differ from the server until the next reload.
                    if (dataList.size() >= 5) {
                        ToastUtils.getToast(getContext(), "您最多可添加5条关注线路，请删除已有线路再添加新线路。");
                    } else {
                        Intent intent = new Intent(getContext(), AddRouteActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_del:
                    Intent delete = new Intent(getContext(), DeleteRouteActivity.class);
                    // ArrayList is Serializable, so the whole list travels in the intent under the
                    // key "route", the same key used for a single route when a row is tapped.
                    delete.putExtra("route", (Serializable) dataList);
                    startActivity(delete);
                    break;
                case R.id.btn_add_route:
                    // This button opens the add screen without the five-route check.
                    Intent intent = new Intent(getContext(), AddRouteActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    }

    @Override
    public void querySubscribeLineSuccess(ApiResponse<GoodsRouteDataInfo> apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
        progressBar.setVisibility(View.GONE);

        GoodsRouteDataInfo info = apiResponse.getData();
        List<GoodsRouteInfo> data = info.getList();
        // Non-empty data replaces the list in place and shows it; an empty or missing list falls
        // to the else branch.
        if (data != null && data.size() > 0) {
            dataList.clear();
            dataList.addAll(data);
            view_route.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            // No route is left, so none stays behind for the limit or the delete screen.
            dataList.clear();
            adapter.notifyDataSetChanged();
            view_empty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void querySubscribeLineFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        ToastUtils.showToast(getContext(), errorMessage);
        // Only the spinner is hidden here. The list and empty views stay hidden from requestData,
        // so the toast is all that is shown.
        progressBar.setVisibility(View.GONE);
    }

}
