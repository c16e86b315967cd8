/*
 * Searches service stations by a typed keyword and shows the results in a pull-to-refresh list
 * that loads further pages when the user reaches its end. The search button, a pull-down and each
 * filter change all go through resetData and requestData. These fill the one QueryStationRequest
 * and pass it to QueryStationPresenterImpl, whose callback appends the results or shows an error.
 * The list's enabled flag serves as a busy marker: it is cleared when a pull or a next-page load
 * starts, and set again in either callback, or at once when there is no keyword to search. Filter
 * choices come from the shared FilterUrl4Search instance, which is cleared when the screen is
 * destroyed.
 */
package com.qualatra.aero.driver.activity.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.common.ui.CustomProgressDialog;
import com.common.view.dropdownmenu.entity.FilterUrl4Search;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.reservation.adapter.SearchDropMenuAdapter;
import com.qualatra.aero.driver.adapter.StationsListAdapter;
import com.qualatra.aero.mvp.entry.StationInfo;
import com.qualatra.aero.mvp.entry.request.QueryStationRequest;
import com.qualatra.aero.mvp.entry.response.QueryStationResponse;
import com.qualatra.aero.mvp.presenter.QueryStationPresenterImpl;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings(value= { "unchecked","rawtypes" })
public class StationSearchActivity extends AppBaseActivity implements
        OnFilterDoneListener,View.OnClickListener{

    private static final String TAG = "StationSearchActivity";
    private DropDownMenu dropDownMenu;
    private SearchDropMenuAdapter dropMenuAdapter;

    private EditText title_bar_tv_title;
    private TextView tv_empty;
    


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        title_bar_tv_title = (EditText) findViewById(R.id.title_bar_tv_title);

        ImageView topbar_search = (ImageView) findViewById(R.id.topbar_search);

        ImageView title_bar_left_image = (ImageView) findViewById(R.id.title_bar_left_image);

        tv_empty = (TextView)findViewById(R.id.tv_empty);

        topbar_search.setOnClickListener(this);
        title_bar_left_image.setOnClickListener(this);

    }

    @Override
    protected void loadData() {

    }

    private PullToRefreshListView mPullRefreshListView;
    private CommonAdapter stationsListAdapter;

    private CustomProgressDialog customProgress;

    private QueryStationRequest queryStationRequest;
    private QueryStationResponse queryStationResponse;
    private QueryStationPresenterImpl queryStationPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The layout is set before super.onCreate, so its views exist when the base class's
        // onCreate runs.
        setContentView(R.layout.activity_station_search);
        super.onCreate(savedInstanceState);

        initFilterDropDownView();

        initPullRefreshListView();

        customProgress = new CustomProgressDialog(this);

        // Both callbacks dismiss the progress dialog, re-enable the list and end the refresh
        // animation, undoing what requestData and the list listeners set up before a request.
        queryStationPresenter = new QueryStationPresenterImpl(this,new QueryStationPresenterImpl.CallBack() {
            @Override
            public void onSuccess(QueryStationResponse response) {
                /*关闭dialog*/
                if(customProgress != null){
                    customProgress.dismiss();
                }

                LogUtils.logd(TAG,LogUtils.getThreadName()+"请求数据成功");
                /*激活控件*/
                mPullRefreshListView.setEnabled(true);

                /*关闭动画*/
                mPullRefreshListView.onRefreshComplete();

                // Kept for paging: hasNextPage and increase read the page number and page total
                // from the latest response.
                queryStationResponse = response;

                int total = response.getTotal();
                int pageTotal = response.getPage_total();
                int pageSize = response.getPage_size();
                int pageNumber = response.getPage_number();

                LogUtils.logd(TAG,LogUtils.getThreadName()+"total:"+total);
                LogUtils.logd(TAG,LogUtils.getThreadName()+"pageTotal:"+pageTotal);
                LogUtils.logd(TAG,LogUtils.getThreadName()+"pageSize:"+pageSize);
                LogUtils.logd(TAG,LogUtils.getThreadName()+"pageNumber:"+pageNumber);

                List<StationInfo> list = response.getList();

                // Results are appended, never replaced; resetData empties the adapter before a new
                // search, so page 2 lands under page 1. dataList takes the list the adapter
                // returns, which the item click handler indexes. An empty or missing list shows
                // the empty text and leaves any existing rows as they are.
                if(list != null && list.size() > 0){
                    dataList = stationsListAdapter.appendBottom(response.getList());
                    LogUtils.logd(TAG,LogUtils.getThreadName()+"dataList.size():"+dataList.size());
                    stationsListAdapter.notifyDataSetChanged();
                }else{
                    tv_empty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                LogUtils.logd(TAG,LogUtils.getThreadName()+"resultCode:"+resultCode+",message:"+message);
                if(customProgress != null){
                    customProgress.dismiss();
                }
                mPullRefreshListView.setEnabled(true);
                mPullRefreshListView.onRefreshComplete();
                ToastUtils.showToast(StationSearchActivity.this,message);
            }
        });

        // The request is built once and reused; the search button, the filters and paging only
        // change fields on it. It starts at page 1 with 20 rows per page and the car id of the
        // logged-in user.
        queryStationRequest = new QueryStationRequest();
        queryStationRequest.setPage_number(1);
        queryStationRequest.setPage_size(20);
        queryStationRequest.setCarId(userInfoBean.getCarId());
        queryStationRequest.setPositionType("1");
    }

    private List<StationInfo> dataList;
    private void initPullRefreshListView() {
        stationsListAdapter = new StationsListAdapter(this,
                R.layout.activity_station_list_item, new ArrayList());

        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                    @Override
                    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                        // The enabled check drops a pull made while a request is running; the list
                        // stays disabled until a callback or requestData enables it again.
                        if(mPullRefreshListView.isEnabled()){
                            mPullRefreshListView.setEnabled(false);
                            resetData();
                            requestData();
                        }
                    }
                });

        mPullRefreshListView
                .setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
                    @Override
                    public void onLastItemVisible() {
                        LogUtils.log(TAG, LogUtils.getThreadName());

                        if(mPullRefreshListView.isEnabled()){
                            // A next page is requested only if the last response says more pages
                            // exist. Before any response (no search yet, or it failed) there is none.
                            if(queryStationResponse != null && hasNextPage(queryStationResponse)){
                                // Disabled first, so a second last-item event during the load is
                                // ignored.
                                mPullRefreshListView.setEnabled(false);
                                increase();
                                requestData();
                            }
                        }
                    }
                });




        ListView listView = mPullRefreshListView.getRefreshableView();

        listView.setAdapter(stationsListAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log(TAG, LogUtils.getThreadName() + "position:" + position);
                try {
                    // Subtracting 1 turns the list view position into the dataList index; for
                    // example, the row at position 1 reads index 0. A position of 0, or a dataList
                    // still null, ends in the catch and opens no screen.
                    StationInfo stationInfo = dataList.get(position - 1);
                    Intent intent = new Intent(StationSearchActivity.this, StationDetailActivity.class);
                    intent.putExtra("stationInfo", stationInfo);

                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 依据分页信息，判断是否有下一页
     * @param response
     * @return true：有下一页
     */
    private boolean hasNextPage(QueryStationResponse response){
        int page_number = response.getPage_number();
        int page_total = response.getPage_total();
        // For example, page 2 of 5 gives true, while page 5 of 5 gives false, and so does a
        // response with both values 0.
        return page_total > page_number;
    }


    /**
     * 增加pageNumber
     */
    private void increase(){
        int pageTotal = queryStationResponse.getPage_total();
        int pageNumber = queryStationResponse.getPage_number();
        // The next page number is taken from the response, not the request; for example, a
        // response for page 2 sets the request to page 3.
        if(pageTotal > pageNumber){
            queryStationRequest.setPage_number(pageNumber + 1);
        }
    }


    private void initFilterDropDownView() {
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
        // These are the starting labels of the menu's three columns, at positions 0, 1 and 2,
        // which onFilterDone later overwrites.
        String[] titleList = {"星级","类型","排序"};

        dropMenuAdapter = new SearchDropMenuAdapter(this, titleList, this);

        dropDownMenu.setMenuAdapter(dropMenuAdapter);
    }

    @Override
    public void onFilterDone(int position, String positionTitle, String urlValue) {
        LogUtils.logd(TAG,LogUtils.getThreadName()+"："+ FilterUrl4Search.instance().toString());
        FilterUrl4Search filterUrl = FilterUrl4Search.instance();

        if(!TextUtils.isEmpty(filterUrl.levelListChooise)){
            String level = filterUrl.levelListChooise;
            dropDownMenu.setPositionText(0,level);

            LogUtils.logd(TAG,LogUtils.getThreadName()+"level 用户选择了 "+ level);
            // The star labels map to "3", "4" and "5", and "全部" maps to an empty level; any other
            // label is sent unchanged.
            if(TextUtils.equals(level,"全部")){
                level = "";
            }else if(TextUtils.equals(level,"三星")){
                level = "3";
            }else if(TextUtils.equals(level,"四星")){
                level = "4";
            }else if(TextUtils.equals(level,"五星")){
                level = "5";
            }

            queryStationRequest.setLevel(level);
        }else{
            dropDownMenu.setPositionText(0,"星级");
        }

        if(!TextUtils.isEmpty(filterUrl.typeListChooise)){
            String type = filterUrl.typeListChooise;
            // A type other than these two labels changes neither the column text nor the central
            // flag.
            if(TextUtils.equals(type,"全部")){
                dropDownMenu.setPositionText(1,"全部");
                queryStationRequest.setCentralFlag("0");//0:全部
                LogUtils.logd(TAG,LogUtils.getThreadName()+"type 用户选择了：全部");
            }else if(TextUtils.equals(type,"查看核心服务站")){
                dropDownMenu.setPositionText(1,"查看核心服务站");
                queryStationRequest.setCentralFlag("1"); //0:全部 ；1：核心
                LogUtils.logd(TAG,LogUtils.getThreadName()+"type 用户选择了：查看核心服务站");
            }

        }else{
            dropDownMenu.setPositionText(1,"类型");
        }

        if(!TextUtils.isEmpty(filterUrl.sortListChooise)){
            if("距离优先".equals(filterUrl.sortListChooise)){
                queryStationRequest.setSortType("0"); // 0:距离； 1：星级
                dropDownMenu.setPositionText(2,"距离优先");
            }else if("星级优先".equals(filterUrl.sortListChooise)){
                queryStationRequest.setSortType("1");
                dropDownMenu.setPositionText(2,"星级优先");
            }

            LogUtils.logd(TAG,LogUtils.getThreadName()+"sort 用户选择了:"+filterUrl.sortListChooise);
        }else{
            dropDownMenu.setPositionText(2,"排序");
        }
        if (!dropDownMenu.isClosed()) {
            dropDownMenu.close();
        }

        // If no keyword has been searched yet, this only shows the prompt toast and sends nothing.
        resetData();
        requestData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // FilterUrl4Search is shared; the next search starts with no earlier choices.
        FilterUrl4Search.instance().clear();
    }

    /**
     * 重置数据
     */
    private void resetData(){

        // Page 1 is set here. Every path that calls requestData calls this first, except the
        // next-page load, which calls increase instead.
        stationsListAdapter.cleanData();
        queryStationRequest.setPage_number(1);
    }

    /**
     * 向服务器请求数据
     */
    private void requestData(){
        // keyWord is set only by the search button, so pulls, filters and next pages reuse the
        // last searched word; until a search is made, no request is sent.
        if(!TextUtils.isEmpty(keyWord)){
            tv_empty.setVisibility(View.GONE);
            customProgress.show();
            queryStationRequest.setKeyWord(keyWord);
            // The keyword is copied into the request just before each call, and the call also
            // carries the user's token.
            queryStationPresenter.queryStation(userInfo.getToken(),queryStationRequest);

        }else{
            /*没有请求时恢复下拉刷新控件*/
            mPullRefreshListView.setEnabled(true);
            mPullRefreshListView.onRefreshComplete();
            ToastUtils.showToast(getApplicationContext(),"请输入服务站名称");
        }
    }


    private String keyWord = "";

    @Override
    public void onClick(View v) {
        if(v != null){
            switch(v.getId()){
                case R.id.topbar_search:
                    String inputKeyWord = title_bar_tv_title.getText().toString();

                    // When sIsSaveLog is set, the raw input is also shown as a toast.
                    if(LogUtils.sIsSaveLog){
                        ToastUtils.showToast(StationSearchActivity.this,"inputKeyWord:"+inputKeyWord);
                    }

                    // An empty input leaves keyWord and the list unchanged.
                    if(TextUtils.isEmpty(inputKeyWord) || queryStationRequest == null){
                        ToastUtils.showToast(getApplicationContext(),"请输入服务站名称");
                    }else{
                        keyWord = inputKeyWord;
                        resetData();
                        requestData();
                    }
                    break;
                case R.id.title_bar_left_image:
                    finish();
                    break;
            }
        }
    }
}
