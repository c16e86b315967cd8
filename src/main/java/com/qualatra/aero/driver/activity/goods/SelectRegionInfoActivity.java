/*
 * Lets the user pick a place one level at a time, from the nationwide list down through province
 * and city to district, and returns the choice as a SelectRegionInfo. loadData reads the selection
 * passed in, clears its deepest filled levels and re-requests the list those levels were chosen
 * from. Each regionListSuccess then fills the first empty level with the requested code and name,
 * and rebuilds the grid from the reply. Item taps and the back label set regionCode and regionName
 * before each request, and the callbacks read them, so these fields must hold the code being
 * requested until its reply arrives. A reply with no data means the requested code has no lower
 * level, and the activity ends with that code as the district.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.google.gson.Gson;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.RegionInfo;
import com.qualatra.aero.mvp.entry.SelectRegionInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.RegionListPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择出发地或目的地
 */
public class SelectRegionInfoActivity extends AppBaseActivity implements View.OnClickListener, RegionListPresenterImpl.RegionListCallback {
    private static final String TAG = SelectRegionInfoActivity.class.getSimpleName();
    private TextView tv_back;
    private ProgressBar progressBar;
    private RecyclerView recyclerview;
    private UserInfo userInfo;
    private TextView tv_check_title;
    private BaseSelectAdapter adapter;
    /**
     * Items shown in the grid, shared with the adapter built by setData. Index 0 is the added
     * whole-level entry, except on the first level in add-route mode.
     */
    private List<RegionInfo> list = new ArrayList<>();
    /**
     * Selection passed in and handed back. Its levels fill in the order all, province, city,
     * region, and the first empty one tells regionListSuccess which level a reply belongs to.
     */
    private SelectRegionInfo selectRegionInfo;
    /**
     * The selection before a back tap, put back if that tap's request fails; null otherwise.
     */
    private SelectRegionInfo beforeBack;
    private BasePresenter.RegionListPresenter presenter;
    /**
     * Grid index of the tapped item, or -1 when nothing has been tapped since the list was last
     * loaded. At -1 the adapter highlights by the header texts instead.
     */
    private int currentPos = -1;
    private TextView tv_province;
    private TextView tv_city;
    private TextView tv_region;
    // 标题类型：为"start"时标题为“选择始发地”，否则为“选择目的地”
    private String flag;
    /**
     * 添加行程标识：为"addRoute"时，第一级列表不添加“全国”条目，且点击第一级条目时会继续请求下一级
     */
    private String addRouteFlag;

    // 默认的regionCode为全国他的代码为"0"
    private String regionCode = "0";

    // 请求的省市区的code对应的名称
    private String regionName = "全国";

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        setContentView(R.layout.activity_region_check);
        super.onCreate(saveInstanceState);
    }

    @Override
    protected void initVariables() {
        MyApplication myApplication = (MyApplication) getApplication();
        userInfo = myApplication.getUserInfo();
        // The caller must pass a SelectRegionInfo under "regionInfo", since loadData and the
        // callbacks read it without a null check.
        selectRegionInfo = (SelectRegionInfo) getIntent().getSerializableExtra("regionInfo");
        addRouteFlag = getIntent().getStringExtra("addRouteFlag");
        flag = getIntent().getStringExtra("flag");
        LogUtils.logd(TAG,LogUtils.getThreadName()+"selectRegionInfo:"+selectRegionInfo);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_city = (TextView) findViewById(R.id.tv_city);
        tv_region = (TextView) findViewById(R.id.tv_region);
        tv_check_title = (TextView) findViewById(R.id.tv_check_title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        iv_arrow.setOnClickListener(this);
        tv_back.setOnClickListener(this);
        if ("start".equals(flag)) {
            tv_title.setText("选择始发地");
        } else {
            tv_title.setText("选择目的地");
        }
    }

    @Override
    protected void loadData() {
        // The presenter reports back through regionListSuccess and regionListFail on this
        // activity.
        presenter = new RegionListPresenterImpl(this, this);
        // 说明选择了最后一级区县
        if (!TextUtils.isEmpty(selectRegionInfo.getRegionName())) {
            // A district was chosen: the city's list is requested and city and district are
            // cleared, so the reply refills the city level and shows the districts again, with the
            // old one highlighted by its header text.
            regionCode = selectRegionInfo.getCityCode();
            regionName = selectRegionInfo.getCityName();
            presenter.regionList(userInfo.getToken(), regionCode);
            tv_city.setVisibility(View.VISIBLE);
            tv_region.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            tv_province.setText(selectRegionInfo.getProvinceName());
            tv_city.setText(selectRegionInfo.getCityName());
            tv_region.setText(selectRegionInfo.getRegionName());
            selectRegionInfo.setRegionCode("");
            selectRegionInfo.setRegionName("");
            selectRegionInfo.setCityName("");
            selectRegionInfo.setCityCode("");
        }
        // 说明选择了最后一级城市
        else if (!TextUtils.isEmpty(selectRegionInfo.getCityCode())) {
            // A city but no district: the province's list is requested and province and city are
            // cleared, so the reply refills the province level.
            regionCode = selectRegionInfo.getProvinceCode();
            regionName = selectRegionInfo.getProvinceName();
            presenter.regionList(userInfo.getToken(), regionCode);
            tv_city.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            tv_province.setText(selectRegionInfo.getProvinceName());
            tv_city.setText(selectRegionInfo.getCityName());
            selectRegionInfo.setCityCode("");
            selectRegionInfo.setCityName("");
            selectRegionInfo.setProvinceName("");
            selectRegionInfo.setProvinceCode("");
        }
        // 说明已经选择到最后一级省
        else if (!TextUtils.isEmpty(selectRegionInfo.getProvinceCode())) {
            // Only a province: the list under allCode is requested and province and all are
            // cleared, so the reply refills the all level first.
            regionCode = selectRegionInfo.getAllCode();
            regionName = selectRegionInfo.getAllName();
            presenter.regionList(userInfo.getToken(), regionCode);
            tv_province.setText(selectRegionInfo.getProvinceName());
            selectRegionInfo.setProvinceCode("");
            selectRegionInfo.setProvinceName("");
            selectRegionInfo.setAllCode("");
            selectRegionInfo.setAllName("");
        } else if (!TextUtils.isEmpty(selectRegionInfo.getAllCode())) {
            // Only the all level: the same request, clearing just that level so the reply can set
            // it again.
            regionCode = selectRegionInfo.getAllCode();
            regionName = selectRegionInfo.getAllName();
            presenter.regionList(userInfo.getToken(), regionCode);
            tv_province.setText(selectRegionInfo.getAllName());
            selectRegionInfo.setAllCode("");
            selectRegionInfo.setAllName("");
        }
        // 什么都没有选择
        else {
            // Nothing chosen: regionCode keeps its default "0" and regionName its default, and the
            // reply stores them as the all level.
            presenter.regionList(userInfo.getToken(), regionCode);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_arrow:
                    // The arrow finishes without setResult, so the caller gets RESULT_CANCELED
                    // with no data; that code is the same value 0 the selection paths set, so only
                    // the Intent data tells them apart.
                    finish();
                    break;
                case R.id.tv_back:
                    // 只有在选择了市或省的时候点击返回才会给出响应
                    // 选择了城市
                    if (!TextUtils.isEmpty(selectRegionInfo.getCityCode())) {
                        // 将区县恢复成初始的UI
                        tv_region.setVisibility(View.INVISIBLE);
                        tv_region.setText("区县");
                        progressBar.setVisibility(View.VISIBLE);
                        // Back from the district list: the province's list is requested, and
                        // clearing province and city makes the reply refill the province level.
                        regionCode = selectRegionInfo.getProvinceCode();
                        regionName = selectRegionInfo.getProvinceName();
                        presenter.regionList(userInfo.getToken(), regionCode);
                        // Copied before the fields are cleared, because regionListFail puts this
                        // copy back.
                        beforeBack = copy(selectRegionInfo);
                        // 清空选择的市，省
                        selectRegionInfo.setCityName("");
                        selectRegionInfo.setCityCode("");
                        selectRegionInfo.setProvinceName("");
                        selectRegionInfo.setProvinceCode("");
                    }
                    // 选择了省
                    if (!TextUtils.isEmpty(selectRegionInfo.getProvinceCode())) {
                        // 将市恢复成初始的UI
                        tv_city.setVisibility(View.INVISIBLE);
                        // This branch runs only when no city was set on the tap, because the
                        // branch above clears provinceCode; so one tap steps back exactly one
                        // level.
                        tv_city.setText("市");
                        // Hidden because the list requested here is the nationwide one, which has
                        // no level above it.
                        tv_back.setVisibility(View.INVISIBLE);
                        progressBar.setVisibility(View.VISIBLE);
                        // Clearing the all level as well makes the reply refill it from this
                        // request.
                        regionCode = selectRegionInfo.getAllCode();
                        regionName = selectRegionInfo.getAllName();
                        presenter.regionList(userInfo.getToken(), regionCode);
                        beforeBack = copy(selectRegionInfo);
                        // 清空选择的省，全国
                        selectRegionInfo.setProvinceName("");
                        selectRegionInfo.setProvinceCode("");
                        selectRegionInfo.setAllName("");
                        selectRegionInfo.setAllCode("");
                    }
                    break;
            }
        }
    }

    @Override
    public void regionListSuccess(ApiResponse<Object> result) {
        // Any reply ends loading, which lets item taps through again, and drops beforeBack because
        // a back step that gets its reply needs no restore.
        progressBar.setVisibility(View.GONE);
        beforeBack = null;
        LogUtils.logd(TAG,LogUtils.getThreadName()+"apiResponse:"+result);
        Object object = result.getData();
        // 返回的data为null,代表请求的数据没有下一级了
        if (object != null) {
            LogUtils.logd(TAG,LogUtils.getThreadName() + "请求的regionCode:" + regionCode);
            LogUtils.logd(TAG,LogUtils.getThreadName() + "请求的regionName:" + regionName);
            // The list is refilled in place, and setData below builds a new adapter over it.
            list.clear();
            // 因为所有的省市区条目都包含一个全*条目，所以这里手动加上
            RegionInfo regionInfo = new RegionInfo();
            // The whole-level entry gets the requested code. A tap on index 0 does not request it;
            // it returns the selection as it stands.
            regionInfo.setCode(regionCode);
            // The first empty level decides. With no all level, this reply is the nationwide list,
            // and in add-route mode it gets no whole-level entry, so every item is a province.
            if (TextUtils.isEmpty(selectRegionInfo.getAllCode())) {
                selectRegionInfo.setAllCode(regionCode);
                selectRegionInfo.setAllName(regionName);
                if (!"addRoute".equals(addRouteFlag)) {
                    regionInfo.setName(regionName);
                    list.add(regionInfo);
                }
            }else if (TextUtils.isEmpty(selectRegionInfo.getProvinceCode())) {
                selectRegionInfo.setProvinceCode(regionCode);
                selectRegionInfo.setProvinceName(regionName);
                // These four names get the city-wide label, and every other name gets the
                // province-wide one.
                if ("上海".equals(regionName) || "北京".equals(regionName) || "重庆".equals(regionName) || "天津".equals(regionName)) {
                    regionInfo.setName("全市");
                } else {
                    regionInfo.setName("全省");
                }
                tv_province.setText(regionName);
                tv_check_title.setText("选择市");
                // 将市区展示出来
                tv_city.setVisibility(View.VISIBLE);
                // 将返回按钮展示出来
                tv_back.setVisibility(View.VISIBLE);
                list.add(regionInfo);
            } else if (TextUtils.isEmpty(selectRegionInfo.getCityCode())) {
                // With all and province set, this reply lists the districts of the requested city.
                selectRegionInfo.setCityCode(regionCode);
                selectRegionInfo.setCityName(regionName);
                regionInfo.setName("全市");
                tv_city.setText(regionName);
                // 将区县位置展示出来
                tv_region.setVisibility(View.VISIBLE);
                tv_check_title.setText("选择区县");
                list.add(regionInfo);
            }
            // 解析下一级数据
            String data = object.toString();
            //去掉{}两边的括号
            data = data.substring(1, data.length() - 1);
            LogUtils.logd(TAG,LogUtils.getThreadName() + "data:" + data);
            // The data is read from its toString as key=value pairs. For "{a=X, b=Y}" the braces
            // are cut, the comma split gives "a=X" and " b=Y", and after trimming the items are
            // code a with name X and code b with name Y.
            String[] entries = data.split(",");
            // The field regionCode still holds the requested code.
            for (String entry : entries) {
                String[] split = entry.split("=");
                // Blank names are skipped, and so is any 全市 item, because the whole-level entry
                // was already added above.
                if (!TextUtils.isEmpty(split[1].trim()) && !"全市".equals(split[1].trim())) {
                    regionInfo = new RegionInfo();
                    regionInfo.setCode(split[0].trim());
                    regionInfo.setName(split[1].trim());
                    list.add(regionInfo);
                }
            }
            setData(list);
            // Reset so that the new list is highlighted by the header texts and not by a tap index
            // from the old list.
            currentPos = -1;
            adapter.notifyDataSetChanged();
        } else {
            // No lower level: the requested code becomes the district and the selection is
            // returned. A regionCode that is already set skips this, so a second such reply does
            // not finish again.
            if (TextUtils.isEmpty(selectRegionInfo.getRegionCode())) {
                selectRegionInfo.setRegionCode(regionCode);
                selectRegionInfo.setRegionName(regionName);
                Intent intent = new Intent();
                intent.putExtra("regionInfo", selectRegionInfo);
                setResult(0, intent);
                finish();
            }
        }
        LogUtils.logd(TAG,LogUtils.getThreadName()+"selectRegionInfo:"+selectRegionInfo);
    }

    @Override
    public void regionListFail(int resultCode, String message) {
        LogUtils.logd(TAG,LogUtils.getThreadName()+"resultCode:"+resultCode+",message:"+message);
        // Hiding the progress bar re-enables item taps. A failed back tap puts back the selection
        // and the header of the level still shown, so its list is tapped as before.
        ToastUtils.showToast(getApplicationContext(),message);
        progressBar.setVisibility(View.GONE);
        if (beforeBack != null) {
            selectRegionInfo = beforeBack;
            beforeBack = null;
            // The city header and back label are shown again, and the district header only if the
            // restored selection has a city, to match the list still on screen.
            tv_city.setVisibility(View.VISIBLE);
            tv_back.setVisibility(View.VISIBLE);
            tv_region.setVisibility(TextUtils.isEmpty(selectRegionInfo.getCityCode()) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * A copy of the selection, whose fields are all strings.
     */
    private static SelectRegionInfo copy(SelectRegionInfo info) {
        // Round-trips the selection through JSON with Gson, so the setters that clear the live
        // selection afterward do not touch the copy.
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(info), SelectRegionInfo.class);
    }

    /**
     * 将市，行政区展示出来
     */
    private void setData(final List<RegionInfo> list) {
        // A new adapter is built on each reply and binds each RegionInfo into one cell of a
        // four-column grid.
        adapter = new BaseSelectAdapter<RegionInfo>(list, R.layout.item_vehicle_info) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, RegionInfo regionInfo, int position) {
                String msg = regionInfo.getName();
                TextView textView = (TextView) holder.itemView.findViewById(R.id.tv_msg);
                // Names of six characters or more use 12sp and shorter ones 14sp; a five-character
                // name stays at 14.
                if (msg.length() >= 6) {
                    textView.setTextSize(12);
                } else {
                    textView.setTextSize(14);
                }
                textView.setText(regionInfo.getName());
                // After a tap, only the tapped index is drawn as selected.
                if (currentPos != -1) {
                    if (currentPos == position) {
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.drawable.vehicle_select);
                    } else {
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setBackgroundResource(R.drawable.vehicle_normal);
                    }
                } else {
                    // Before any tap, an item is highlighted when its name equals the province,
                    // city or district header text.
                    String region = tv_region.getText().toString();
                    String city = tv_city.getText().toString();
                    String province = tv_province.getText().toString();
                    // 未点击条目时，高亮已选中的省、市或区县
                    if ((!TextUtils.isEmpty(city) && city.equals(msg))
                            || (!TextUtils.isEmpty(province) && province.equals(msg))
                            || (!TextUtils.isEmpty(region) && region.equals(msg))) {
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.drawable.vehicle_select);
                    } else {
                        textView.setTextColor(Color.parseColor("#999999"));
                        textView.setBackgroundResource(R.drawable.vehicle_normal);
                    }
                }
            }
        };
        recyclerview.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickLister(new BaseSelectAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View v, int position) {
                // 当请求正在加载的过程中，点击条目不会给出响应
                if (progressBar.getVisibility() == View.GONE) {
                    // On the first level in add-route mode there is no whole-level entry, so every
                    // index, 0 included, requests that item's children.
                    if ("addRoute".equals(addRouteFlag) && TextUtils.isEmpty(selectRegionInfo.getProvinceCode())) {
                        currentPos = position;
                        RegionInfo regionInfo = list.get(position);
                        regionCode = regionInfo.getCode();
                        regionName = regionInfo.getName();
                        progressBar.setVisibility(View.VISIBLE);
                        // regionCode and regionName are set before this request because the reply
                        // stores them as the next level.
                        presenter.regionList(userInfo.getToken(), regionCode);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Index 0 is the whole-level entry, so it returns the selection as it
                        // stands instead of requesting further.
                        if (position != 0) {
                            currentPos = position;
                            RegionInfo regionInfo = list.get(position);
                            regionCode = regionInfo.getCode();
                            regionName = regionInfo.getName();
                            progressBar.setVisibility(View.VISIBLE);
                            presenter.regionList(userInfo.getToken(), regionCode);
                            adapter.notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("regionInfo", selectRegionInfo);
                            setResult(0, intent);
                            finish();
                        }
                    }
                    LogUtils.logd(TAG,LogUtils.getThreadName()+"selectRegionInfo:"+selectRegionInfo);
                }
            }
        });
    }
}
