/*
 * Home tab with a banner carousel and a three-column grid of feature entries. Entries are built in
 * a fixed order, and that same list backs the adapter and the click lookup, so a grid position is
 * always an index into items. Most entries launch their target activity; the customer service
 * entry has none and instead opens a service session through a presenter, and the maintenance
 * entry can be redirected by a stored flag. Banners are requested once per view creation with the
 * user's token from the application.
 */
package com.qualatra.aero.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.SharedPreferenceUtils;
import com.aero.common.utils.ToastUtils;
import com.common.view.AdvertisingGalleryLayout;
import com.infrastructure.net.ApiResponse;
import com.nim.MessageClient;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.hengrui.HengRuiActivity;
import com.qualatra.aero.driver.activity.hengrui.activity.AnchoreActivity;
import com.qualatra.aero.driver.activity.analysis.AnalysisActivity;
import com.qualatra.aero.driver.activity.drivermanager.DriverManagerActivity;
import com.qualatra.aero.driver.activity.drivermanager.DriverManagerSettingActivity;
import com.qualatra.aero.driver.activity.fault.FaultActivity;
import com.qualatra.aero.driver.activity.forum.ForumActivity;
import com.qualatra.aero.driver.activity.goods.MyGoodsActivity;
import com.qualatra.aero.driver.activity.mycenter.AboutActivity;
import com.qualatra.aero.driver.activity.mycenter.AuthenticationActivity;
import com.qualatra.aero.driver.activity.mycenter.UserInfoActivity;
import com.qualatra.aero.driver.activity.mycenter.mycar.MyCarListActivity;
import com.qualatra.aero.driver.activity.ni_news.NewsHomeActivity;
import com.qualatra.aero.driver.activity.reservation.StationListActivity;
import com.qualatra.aero.driver.activity.urgentcall.UrgentCallActivity;
import com.qualatra.aero.driver.adapter.HomeItemInfo;
import com.qualatra.aero.driver.adapter.RecyclerViewAdapter;
import com.qualatra.aero.mvp.entry.CreateDialogInfo;
import com.qualatra.aero.mvp.entry.GetBannerInfoBean;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.CreateDialogPresenterImpl;
import com.qualatra.aero.mvp.presenter.GetBannerInfoPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：广告轮播和功能入口.
 */
public class IndexPageFragment extends Fragment implements RecyclerViewAdapter.OnItemClickListener {

    private static final String TAG = "IndexPageFragment";
    /**
     * 客服未读消息数，大于0时"联系客服"入口显示红点
     */
    public static int unreadNum = 0;

    private AppBaseActivity activity;
    private UserInfo userInfo;
    private AdvertisingGalleryLayout galleryLayout;
    private RecyclerViewAdapter adapter;
    private List<HomeItemInfo> items = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index_page, container, false);
        // The host activity must be an AppBaseActivity; any other host fails this cast.
        activity = (AppBaseActivity) getActivity();
        // The token and user id from this object are sent with the banner and service requests.
        userInfo = ((MyApplication) activity.getApplication()).getUserInfo();
        // The gallery finds its views inside the fragment's root view, so it is built after
        // inflation.
        galleryLayout = new AdvertisingGalleryLayout(activity, view);
        // Items must be filled before the adapter is created, since the adapter receives this same
        // list.
        initItems();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        // Three columns, so the 15 entries lay out as 5 rows.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new RecyclerViewAdapter(activity, items);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // Runs after the grid is set up; the result only touches the gallery.
        getBannerInfo();
        return view;
    }

    /**
     * 首页入口：一行一个（名称、图标、打开的页面）
     */
    private void initItems() {
        // Cleared first because onCreateView runs again when the view is recreated, and appending
        // twice would duplicate every entry.
        items.clear();
        // A null target makes onItemClick fall through to the name check instead of starting an
        // activity.
        items.add(new HomeItemInfo("联系客服", R.drawable.icon_customer_service, null));
        items.add(new HomeItemInfo("个人资料", R.drawable.icon_userinfo, UserInfoActivity.class));
        items.add(new HomeItemInfo("我的车队", R.drawable.icon_mycar, MyCarListActivity.class));
        items.add(new HomeItemInfo("找货", R.drawable.icon_goods, MyGoodsActivity.class));
        items.add(new HomeItemInfo("认证", R.drawable.icon_authentication, AuthenticationActivity.class));
        items.add(new HomeItemInfo("关于", R.drawable.icon_about, AboutActivity.class));
        items.add(new HomeItemInfo("服务站", R.drawable.icon_home_station, StationListActivity.class));
        items.add(new HomeItemInfo("行程分析", R.drawable.icon_trip_analysis, AnalysisActivity.class));
        items.add(new HomeItemInfo("衡睿商城", R.drawable.icon_hengrui, HengRuiActivity.class));
        items.add(new HomeItemInfo("挂靠服务", R.drawable.icon_anchore, AnchoreActivity.class));
        items.add(new HomeItemInfo("新闻资讯", R.drawable.icon_news, NewsHomeActivity.class));
        items.add(new HomeItemInfo("论坛", R.drawable.icon_forum, ForumActivity.class));
        items.add(new HomeItemInfo("紧急呼叫", R.drawable.icon_urgent_call, UrgentCallActivity.class));
        items.add(new HomeItemInfo("车辆体检", R.drawable.icon_fault, FaultActivity.class));
        items.add(new HomeItemInfo("保养管理", R.drawable.icon_maintain, DriverManagerActivity.class));
    }

    @Override
    public void onResume() {
        // Rebinding every row on resume lets a changed unreadNum show up on returning to this tab.
        super.onResume();
        // 红点只在绑定时读取unreadNum
        adapter.notifyDataSetChanged();
    }

    private void getBannerInfo() {
        new GetBannerInfoPresenterImpl(activity, new GetBannerInfoPresenterImpl.CallBack() {
            @Override
            public void onSuccess(List<GetBannerInfoBean> bannerInfoList) {
                // A null list leaves the gallery as it was.
                if (bannerInfoList != null) {
                    galleryLayout.setImageUrllist(bannerInfoList);
                    galleryLayout.loadingNewAdData();
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                // Failure is only logged; the carousel keeps its current content.
                LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",errorMessage:" + errorMessage);
            }
        }).getBannerInfo(userInfo.getToken(), "1");
    }

    @Override
    public void onItemClick(View view, int position) {
        // Valid because the adapter was built on this same list in this same order.
        HomeItemInfo item = items.get(position);
        Class<?> target = item.getTarget();
        // 保养：保养后或设置未完成时直接进入保养设置
        if (target == DriverManagerActivity.class && SharedPreferenceUtils.getBooleanValue(activity, "EnterDriverManagerSetting")) {
            target = DriverManagerSettingActivity.class;
        }
        if (target != null) {
            startActivity(new Intent(activity, target));
        } else if ("联系客服".equals(item.getName())) {
            createDialog();
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * 联系客服：先创建客服会话，再打开客服对话
     */
    private void createDialog() {
        // The service chat opens only after the session request succeeds; on failure the server's
        // message is toasted.
        new CreateDialogPresenterImpl(activity, new CreateDialogPresenterImpl.CreateDialogCallback() {
            @Override
            public void createDialogSuccess(ApiResponse<CreateDialogInfo> response) {
                MessageClient.startKefuDialog(activity);
            }

            @Override
            public void createDialogtFail(int resultCode, String response) {
                ToastUtils.showToast(activity, response);
            }
        }).createDialog(userInfo.getToken(), userInfo.getUserId());
    }
}
