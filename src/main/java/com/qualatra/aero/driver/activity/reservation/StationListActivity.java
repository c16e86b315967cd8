/*
 * Shows nearby service stations either as a paged pull-to-refresh list or as pins on a map, with a
 * five-column filter menu above the list. onCreate builds one QueryStationRequest with defaults,
 * and every query goes through requestData to the presenter, which answers in onSuccess or onFail.
 * The list view's enabled flag acts as the in-flight guard: the first query, a pull and a
 * next-page load disable it before requesting, and both callbacks enable it again. Filter choices
 * edit the shared request in place, reset it to page one and query again. Pins are drawn only once
 * the map has sent message 1 to the handler; after that each successful query and each list/map
 * toggle redraws them from dataList.
 */
package com.qualatra.aero.driver.activity.reservation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.baiiu.filter.DropDownMenu;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.typeview.SingleListView;
import com.common.mapbar.TubaMapView;
import com.common.ui.CustomProgressDialog;
import com.common.view.dropdownmenu.entity.FilterUrl;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mapbar.map.CustomAnnotation;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.Vector2DF;
import com.mapbar.mapdal.NdsPoint;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.reservation.adapter.DropMenuAdapter;
import com.qualatra.aero.driver.adapter.StationsListAdapter;
import com.qualatra.aero.driver.utils.MyMessageDialog;
import com.qualatra.aero.mvp.entry.StationInfo;
import com.qualatra.aero.mvp.entry.request.QueryStationRequest;
import com.qualatra.aero.mvp.entry.response.QueryStationResponse;
import com.qualatra.aero.mvp.presenter.QueryStationPresenterImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 类描述：排队页 - - 附近服务站页 <br>
 * 包含：filter筛选工具 加载更多
 * 
 */
public class StationListActivity extends AppBaseActivity implements OnFilterDoneListener,View.OnClickListener,QueryStationPresenterImpl.CallBack {
	private static final String TAG = "StationListActivity";
    private TextView tv_empty;
	/**
	 * Reused for every query: filters and paging change its fields in place, and each query sends
	 * whatever it currently holds.
	 */
	private QueryStationPresenterImpl queryStationPresenter;
    private QueryStationRequest queryStationRequest;
    /**
     * Last successful response, read by the last-item listener for its page_number and page_total;
     * null until the first query succeeds.
     */
    private QueryStationResponse queryStationResponse;
    private CustomProgressDialog customProgress;
    private DropDownMenu dropDownMenu;
    private DropMenuAdapter dropMenuAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private CommonAdapter stationsListAdapter;
   
    /**
     * Stations shown so far, as returned by the adapter after each appended page; used for item
     * clicks and map pins, and null until the first success.
     */
    private List<StationInfo> dataList;
    private TubaMapView mapView;
    private ImageView mZoomOutImageView;// 地图缩放按钮
	private ImageView mZoomInImageView;
	private ImageView topbar_map;
	private boolean isShowMap = false;
	/**
	 * Set only by the handler on message 1, after mRenderer is assigned; addPoints uses mRenderer,
	 * so every caller checks this first.
	 */
	private boolean isMapInit = false;
	private MapRenderer mRenderer;
	/**
	 * Passed to each new annotation and then incremented; it is never reset, so the values keep
	 * growing across redraws, starting from -1.
	 */
	private int index = -1;
	private View view_map;
	private View view_station;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_station_list);

      initView();
      
      initFilterDropDownView();

      customProgress = new CustomProgressDialog(this);
      
      initPullRefreshListView();

      queryStationRequest = new QueryStationRequest();
      queryStationRequest.setCarId(userInfoBean.getCarId());
      // These defaults match the menu's first labels: position type "1" is what choosing "车辆位置"
      // sets, and "200" is the distance for option id 103.
      queryStationRequest.setPositionType("1");
      queryStationRequest.setDistance("200");
      queryStationRequest.setPage_number(1);
      queryStationRequest.setPage_size(20);
      
      queryStationPresenter = new QueryStationPresenterImpl(this,this);
      // The first query is in flight like any other, so a pull meanwhile starts no second one.
      mPullRefreshListView.setEnabled(false);
      requestData();
    }
    
	/**
	 * Left empty; all setup runs from onCreate instead.
	 */
	@Override
	protected void initVariables() {
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
	}

	@Override
	protected void loadData() {
	}
	
	/**
	 * The map icon reflects isShowMap, which starts false, so the list view is shown first.
	 */
	private void initView(){
		ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
		ImageView topbar_search = (ImageView) findViewById(R.id.topbar_search);
		tv_empty = (TextView) findViewById(R.id.tv_empty);
		topbar_map = (ImageView) findViewById(R.id.topbar_map);
		topbar_map.setBackgroundResource(isShowMap ? R.drawable.top_station : R.drawable.topbar_map);
		iv_arrow.setOnClickListener(this);
		topbar_search.setOnClickListener(this);
		topbar_map.setOnClickListener(this);
		
		view_map = findViewById(R.id.view_map);
		view_station = findViewById(R.id.view_station);
		//mapView
		mapView = (TubaMapView) findViewById(R.id.tuba_mapview);
		// The map signals readiness through this handler; the handler field is already built here
		// because field initialisers run before onCreate.
		mapView.setZoomHandler(handler);
		mZoomInImageView = (ImageView) findViewById(R.id.btn_zoom_in);
		mZoomOutImageView = (ImageView) findViewById(R.id.btn_zoom_out);
		mZoomInImageView.setOnClickListener(this);
		mZoomOutImageView.setOnClickListener(this);
		
	}

	private void initFilterDropDownView(){
		dropDownMenu = (DropDownMenu) findViewById(R.id.dropDownMenu);
		// The five titles are the starting column labels; their order matches filter positions 0
		// to 4 handled in onFilterDone.
		String[] titleList = {"车辆位置","200公里","星级","类型","排序"};
		dropMenuAdapter = new DropMenuAdapter(this,titleList,this);
	    dropDownMenu.setMenuAdapter(dropMenuAdapter);
	}
	
	/**
	 * The adapter starts empty and the list only pulls from the top; loading further pages is left
	 * to the last-item listener.
	 */
	private void initPullRefreshListView(){
		stationsListAdapter = new StationsListAdapter(this, R.layout.activity_station_list_item,new ArrayList<StationInfo>());
		mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
	    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	    mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			 @Override
			 public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				 // Skips the pull while a query is still running, so a second request never
				 // overlaps it.
				 if (mPullRefreshListView.isEnabled()){
					 mPullRefreshListView.setEnabled(false);
					 resetData();
					 requestData();
				 }
			 }
		 });
	    
	    mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
	    	 @Override
	    	 public void onLastItemVisible() {
	    		 LogUtils.log(TAG, LogUtils.getThreadName());
	    		 // Until a query succeeds there is no response and so no next page.
	    		 if (mPullRefreshListView.isEnabled() && queryStationResponse != null){
	    			 int page_number = queryStationResponse.getPage_number();
					 int page_total = queryStationResponse.getPage_total();
					 // For example, with page_number 1 and page_total 3 page 2 is requested; once
					 // page_number equals page_total nothing more is loaded.
					 if (page_total > page_number){
						 mPullRefreshListView.setEnabled(false);
						 queryStationRequest.setPage_number(++page_number);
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
					// List positions run one ahead of dataList, so position 1 maps to index 0; a
					// null dataList or an out-of-range position throws, and the exception is only
					// printed.
					StationInfo stationInfo = dataList.get(position-1);
					Intent intent = new Intent(StationListActivity.this,StationDetailActivity.class);
					intent.putExtra("stationInfo", stationInfo);
					startActivity(intent);
					
				} catch (Exception e) {
					e.printStackTrace();
				}

				
			}
	    	
		});
	}
	
	/**
	 * Clears the rows and restarts paging at page one but keeps every filter; dataList and
	 * queryStationResponse stay until the next success replaces them.
	 */
	private void resetData(){
		stationsListAdapter.cleanData();
		queryStationRequest.setPage_number(1);
	}
	
	/**
	 * Shows the progress dialog and hides the empty text before sending the user's token with the
	 * request; the answer arrives in onSuccess or onFail.
	 */
	private void requestData(){
	    if(customProgress!=null){
			customProgress.show();
		}
	    
	    tv_empty.setVisibility(View.GONE);
	    queryStationPresenter.queryStation(userInfo.getToken(), queryStationRequest);
	    
	}
	
	@Override
	public void onFilterDone(int position, String positionTitle, String urlValue) {
		
		final FilterUrl mFilterUrl = FilterUrl.instance();
		int filterPosition = mFilterUrl.position;
		LogUtils.logd(TAG, LogUtils.getThreadName() + "：" + mFilterUrl.toString());
		LogUtils.logd(TAG, LogUtils.getThreadName() + "filterUrl.position：" + filterPosition);
		
		switch (filterPosition) {
		case 0:
			String posItem = mFilterUrl.posListChooise;
			if (!TextUtils.isEmpty(posItem)) {
				LogUtils.logd(TAG,LogUtils.getThreadName() + "pos 用户选择了 " + posItem);
				
				// Car position clears any coordinates, so only the position type and car id
				// describe the location.
				if (TextUtils.equals(posItem, "车辆位置")) {
					queryStationRequest.setPositionType("1");
					queryStationRequest.setLat(null);
					queryStationRequest.setLon(null);
					dropDownMenu.setPositionText(filterPosition, posItem);
				} else if (TextUtils.equals(posItem, "手机位置")) {
					
					// With location off, the dialog opens, the first row is checked again and the
					// menu closes; the return skips the requery, leaving the request unchanged.
					if (!isSetGps()) {
						SingleListView single =(SingleListView)dropDownMenu.findViewAtPosition(0);
						single.setItemChecked(0, true);
						if (!dropDownMenu.isClosed()){
							dropDownMenu.close();
						}
						return;
					}
					
					queryStationRequest.setPositionType("2");
					// Phone position sends the coordinates held by the application object as
					// strings.
					double lat =myApplication.getdLat();
					double lon =myApplication.getdLon();
					queryStationRequest.setLat(String.valueOf(lat));
					queryStationRequest.setLon(String.valueOf(lon));
					dropDownMenu.setPositionText(filterPosition, posItem);
				}
				queryStationRequest.setCarId(userInfoBean.getCarId());
			}
			break;
			
		case 1:
			
			if (mFilterUrl.rightChooise != null){
				String name = mFilterUrl.rightChooise.name;
				String id = mFilterUrl.rightChooise.id;
				// Both fields are cleared first, so only one of distance or id is ever sent after
				// this choice.
				queryStationRequest.setDistance(null);
				queryStationRequest.setId(null);
				//当位置选择 车辆位置
				if (mFilterUrl.leftPosition == 0){
					if ("101".equals(id)){
						queryStationRequest.setDistance("50");
					}else if ("102".equals(id)){
						queryStationRequest.setDistance("100");
					}else if ("103".equals(id)){
						queryStationRequest.setDistance("200");
					}else if ("104".equals(id)){
						queryStationRequest.setDistance("500");
					}
				}else{
					queryStationRequest.setId(id);
				}
				LogUtils.logd(TAG, LogUtils.getThreadName() + "item：" + name);
				dropDownMenu.setPositionText(filterPosition,name);
			}
			
			break;
			
		case 2:
			String levelItem = mFilterUrl.levelListChooise;
			if (!TextUtils.isEmpty(levelItem)){
				dropDownMenu.setPositionText(filterPosition,levelItem);
				LogUtils.logd(TAG,LogUtils.getThreadName() + "level 用户选择了 " + levelItem);
				// "全部" becomes an empty level; the star labels become "3", "4" and "5", and any
				// other text is sent unchanged.
				if (TextUtils.equals(levelItem, "全部")){
					levelItem = "";
				}else if (TextUtils.equals(levelItem, "三星")){
					levelItem = "3";
				}else if (TextUtils.equals(levelItem, "四星")){
					levelItem = "4";
				}else if (TextUtils.equals(levelItem, "五星")){
					levelItem = "5";
				}
				queryStationRequest.setLevel(levelItem);
			}else{
				dropDownMenu.setPositionText(filterPosition,"星级");
			}
			
			break;
			
		case 3:
			String typeItem = mFilterUrl.typeListChooise;
			if (!TextUtils.isEmpty(typeItem)) {
				// "全部" sends central flag "0" and the core-station choice sends "1"; other text
				// leaves the flag and label as they were.
				if (TextUtils.equals(typeItem, "全部")) {
					dropDownMenu.setPositionText(filterPosition,typeItem);
					queryStationRequest.setCentralFlag("0");
					LogUtils.logd(TAG, LogUtils.getThreadName() + "type 用户选择了：全部");
				}else if (TextUtils.equals(typeItem, "查看核心服务站")) {
					dropDownMenu.setPositionText(filterPosition,typeItem);
					queryStationRequest.setCentralFlag("1");
					LogUtils.logd(TAG, LogUtils.getThreadName() + "type 用户选择了：查看核心服务站");
				}
			}else{
				dropDownMenu.setPositionText(filterPosition,"类型");
			}

			break;
			
		case 4:
			String sortItem = mFilterUrl.sortListChooise;
			if (!TextUtils.isEmpty(sortItem)) {
				// "星级优先" sends sort type "1" and "距离优先" sends "2"; the log line runs for any
				// non-empty choice.
				if ("星级优先".equals(sortItem)) {
					queryStationRequest.setSortType("1");
					dropDownMenu.setPositionText(filterPosition,sortItem);
				} else if ("距离优先".equals(sortItem)) {
					queryStationRequest.setSortType("2");
					dropDownMenu.setPositionText(filterPosition,sortItem);
				}
				LogUtils.logd(
						TAG,
						LogUtils.getThreadName() + "sort 用户选择了:"
								+ mFilterUrl.sortListChooise);
			}else{
				dropDownMenu.setPositionText(filterPosition,"排序");
			}
		default:
			break;
		}
		
		// Every filter change, including an empty one, closes the menu, drops loaded rows and
		// queries page one again.
		if (!dropDownMenu.isClosed()){
			dropDownMenu.close();
		}
		resetData();
		requestData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The map view gets the activity's resume and pause, guarded because onDestroy sets it to
		// null.
		if (mapView != null){
			mapView.onResume();
		}
	}
	
	@Override
	protected void onPause() {
	
		super.onPause();
		if (mapView != null){
			mapView.onPause();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LogUtils.logd(TAG, LogUtils.getThreadName() + "onDestroy");
		if (mapView != null){
			mapView.onDestroy();
		}
		// Pending map messages are removed and the handler dropped, and the FilterUrl singleton is
		// cleared so the next instance starts with fresh filter state.
		mapView = null;
		handler.removeCallbacksAndMessages(null);
		handler = null;
		FilterUrl.instance().clear();
	}
	
	@Override
	public void onClick(View v) {
		if (v != null){
			switch (v.getId()) {
			case R.id.iv_arrow:
				finish();
				break;
				
			case R.id.topbar_search:
				Intent intent = new Intent(this,StationSearchActivity.class);
				startActivity(intent);
				break;
				
			case R.id.topbar_map:
				// Toggles which of the two views is visible and swaps the top icon; pins are
				// redrawn only if the map is already ready.
				isShowMap = !isShowMap;
				view_station.setVisibility(isShowMap ? View.GONE : View.VISIBLE);
				view_map.setVisibility(isShowMap ? View.VISIBLE : View.GONE);
				topbar_map.setBackgroundResource(isShowMap ? R.drawable.top_station : R.drawable.topbar_map);
				if (isMapInit){
					addPoints();
				}
				break;
				
			case R.id.btn_zoom_in:
				// Both zoom buttons are passed to the map view on each zoom step.
				mapView.mapZoomIn(mZoomInImageView, mZoomOutImageView);
				break;
				
			case R.id.btn_zoom_out:
				mapView.mapZoomOut(mZoomInImageView, mZoomOutImageView);
				break;
	
			default:
				break;
			}
		}

	}
	
	 private Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Message 1 means the map is ready: the renderer is fetched, the ready flag set
				// and the current stations drawn.
				case 1:
					LogUtils.logd(TAG, LogUtils.getThreadName() + ">>>>>handleMessage");
					mRenderer = mapView.getMapRenderer();
					isMapInit = true;
					// 地图初始化完成后添加所有点位
					addPoints();
					break;
		
				default:
					break;
				}
			}
		};
		
		/**
		 * Removes all pins, adds one per station whose latitude and longitude are both nonzero,
		 * then animates the map to fit those stations; with no stations or no valid coordinates
		 * only the removal happens. The icon bitmap is decoded again for each station.
		 */
		private void addPoints(){
			mRenderer.removeAllAnnotations();
			if (dataList != null && dataList.size() > 0){
				List<Integer> longitudelist = new ArrayList<Integer>();
				List<Integer> latitudelist = new ArrayList<Integer>();
				for (StationInfo stationInfo:dataList){
					Vector2DF pivot = new Vector2DF(0.5f, 1.0f);
					double lat= stationInfo.getLatitude();
					double lon = stationInfo.getLongitude();
					if (lat != 0 && lon != 0){
						//添加图钉
						Bitmap stationIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_station);
						CustomAnnotation station = new CustomAnnotation(2,new NdsPoint(lon, lat), index++,pivot, stationIcon);
						mRenderer.addAnnotation(station);
						//添加当前点位
						int lonInt = Double.valueOf(100000 * lon).intValue();
						int latInt = Double.valueOf(100000 * lat).intValue();
						longitudelist.add(lonInt);
						latitudelist.add(latInt);
					}
				}
				
				// 没有有效坐标时不调整地图范围
				if (longitudelist.isEmpty()){
					return;
				}
				
				//添加当前地图显示范围
				Collections.sort(longitudelist);
				Collections.sort(latitudelist);
				// The area grows by 2% of each coordinate value, not of the spread, outwards also for
				// negative (southern or western) values. For example, 11639000 gives 11406220 as the
				// minimum and 11871780 as the maximum.
				int minLongitude = (int)(longitudelist.get(0) - Math.abs(longitudelist.get(0)) * 0.02);
				int maxLongitude = (int)(longitudelist.get(longitudelist.size() - 1) + Math.abs(longitudelist.get(longitudelist.size() - 1)) * 0.02);
				int minLatitude = (int)(latitudelist.get(0) - Math.abs(latitudelist.get(0)) * 0.02);
				int maxLatitude = (int)(latitudelist.get(latitudelist.size() - 1) + Math.abs(latitudelist.get(latitudelist.size() - 1)) * 0.02);
				// Longitude gives the left and right edges and latitude the top and bottom.
				Rect rect = new Rect(minLongitude,minLatitude,maxLongitude,maxLatitude);
				mRenderer.beginAnimations();
				mRenderer.fitWorldArea(new Rect(rect));
				mRenderer.commitAnimations(300, 0); // 300ms 过渡完成
			}
		}

	@Override
	public void onSuccess(QueryStationResponse response) {
		if(customProgress!=null){
			customProgress.dismiss();
		}
		LogUtils.logd(TAG, LogUtils.getThreadName() + "请求数据成功");
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setEnabled(true);
		
		queryStationResponse = response; 
		int total = queryStationResponse.getTotal();
		int pageTotal = queryStationResponse.getPage_total();
		int pageSize = queryStationResponse.getPage_size();
		int pageNumber = queryStationResponse.getPage_number();
		LogUtils.logd(TAG, LogUtils.getThreadName() + "total:" + total);
		LogUtils.logd(TAG, LogUtils.getThreadName() + "pageTotal:" + pageTotal);
		LogUtils.logd(TAG, LogUtils.getThreadName() + "pageSize:" + pageSize);
		LogUtils.logd(TAG, LogUtils.getThreadName() + "pageNumber:" + pageNumber);
		
		//如果分页，则需要append到dataList
		dataList = stationsListAdapter.appendBottom(queryStationResponse.getList()); 
		LogUtils.logd(TAG, LogUtils.getThreadName() + "dataList.size():" + dataList.size());
		stationsListAdapter.notifyDataSetChanged();
		
		// Pins are redrawn from the whole list, not only the new page.
		if (isMapInit){
			addPoints();
		}
		
		// The empty text shows only when no rows are loaded at all, not when a later page comes
		// back empty.
		if (dataList.size() == 0){
			tv_empty.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onFail(int resultCode, String message) {
		if(customProgress!=null){
			customProgress.dismiss();
		}
		mPullRefreshListView.onRefreshComplete();
		mPullRefreshListView.setEnabled(true);
		ToastUtils.showToast(this, message);
	}
	
	//判断GPS是否开启的方法  
    private boolean isSetGps(){  
        //获取位置管理服务  
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean isGpsSet =  locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkSet =  locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "GPS:" + isGpsSet);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "network:" + isNetworkSet);
        if(!isGpsSet){
        	//初始化自定义MyDialog样式  
            final MyMessageDialog myDialog=new MyMessageDialog(this, R.style.myStyle); 
            myDialog.setCancelable(false);
            myDialog.setOnKeyListener(keylistener);
            myDialog.setMessage("请在设置中开启定位，方便我们知道您的位置", false);
            myDialog.setTitle("定位服务未开启");
            myDialog.setConfirmText("去开启" );
            myDialog.show(); 
            myDialog.setOnConfirm(new MyMessageDialog.OnConfirmListener() {
				 @Override  
                 public void onConfirm() {  
         			Intent gps= new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);  
                    startActivityForResult(gps,0);//回调  
                    myDialog.dismiss();  
                 }

				@Override
				public void onCancel() {
				}  
             }); 
        } 

        return isGpsSet;
    }

}
