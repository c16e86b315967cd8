/*
 * Shows the user's position and a station's position as markers on a map and animates the view to
 * a box that fits both. onCreate reads the StationDetail extra, gives the map view this activity's
 * handler and wires the back and zoom buttons. The marker and framing work runs only when that
 * handler receives a message whose what is 1. The lifecycle callbacks forward resume, pause and
 * destroy to the map view, and onDestroy also drops pending handler messages, so the drawing code
 * cannot run after the map view is released.
 */
package com.qualatra.aero.driver.activity.reservation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.aero.common.utils.LogUtils;
import com.common.mapbar.TubaMapView;
import com.mapbar.map.CustomAnnotation;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.Vector2DF;
import com.mapbar.mapdal.NdsPoint;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.StationDetail;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StationMapActivity extends AppBaseActivity implements View.OnClickListener{

    private MapRenderer mRenderer;
    private String TAG = getClass().getSimpleName();

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    private ImageView mZoomInImageView;
    private ImageView mZoomOutImageView;

    private TubaMapView mapView;

    private StationDetail stationDetail;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so its views already exist when the base
        // class's onCreate runs.
        setContentView(R.layout.activity_station_map);

        super.onCreate(savedInstanceState);

        // Read here but used only in the handler; if the extra is missing, the handler's getLat
        // call throws a NullPointerException.
        stationDetail = (StationDetail) getIntent().getSerializableExtra("stationDetail");

        /*返回按钮*/
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

        mapView = (TubaMapView)findViewById(R.id.tuba_mapview);

        // Registering the handler is what lets the map view deliver messages to it; case 1 below
        // is the only one acted on.
        mapView.setZoomHandler(handler);

        mZoomInImageView  = (ImageView) findViewById(R.id.btn_zoom_in);
        mZoomOutImageView = (ImageView) findViewById(R.id.btn_zoom_out);

        iv_arrow.setOnClickListener(this);

        mZoomInImageView.setOnClickListener(this);
        mZoomOutImageView.setOnClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        if(mapView != null){
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mapView != null){
            mapView.onPause();
        }

    }


    /**
     * 用于存放所有的经度值
     */
    private List<Integer> longitudelist = new ArrayList<>();

    /**
     * 用于存放所有的纬度值
     */
    private List<Integer> latitudelist = new ArrayList<>();

    /**
     * For a message with what 1, centres the map on the user and adds a marker for the user. If
     * the station has non-zero coordinates, it adds a second marker for the station. It then fits
     * the view to the points collected so far. Both coordinate lists are fields, so points added
     * by an earlier message stay in them and widen the box.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1:
                    mRenderer = mapView.getMapRenderer();
                    //用户所在位置
                    double cLat = myApplication.getdLat();
                    double cLon = myApplication.getdLon();

                    mRenderer.setWorldCenter(new NdsPoint(cLon, cLat).toPoint());

                    Vector2DF pivot = new Vector2DF(0.5f, 1.0f);
                    Bitmap centerIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_point);
                    CustomAnnotation centerMarker = new CustomAnnotation(2,
                            new NdsPoint(cLon, cLat),
                            2,
                            pivot,
                            centerIcon);
                    mRenderer.addAnnotation(centerMarker);


                    // Degrees are scaled by 100000 and truncated toward zero, so they fit the
                    // integer Rect below; for example, 40.5 becomes 4050000 and 116.25 becomes
                    // 11625000.
                    int cLatInt = Double.valueOf(cLat * 100000).intValue();
                    int cLonInt = Double.valueOf(cLon * 100000).intValue();

                    longitudelist.add(cLonInt);
                    latitudelist.add(cLatInt);

                    //服务站位置
                    double lat = stationDetail.getLat();
                    double lon = stationDetail.getLon();

                    LogUtils.logd(TAG,LogUtils.getThreadName() + "lat:" + lat);
                    LogUtils.logd(TAG,LogUtils.getThreadName() + "lon:" + lon);

                    // A zero latitude or longitude counts as no station position: no station
                    // marker is added, and the box is built around the user point alone.
                    if(lat != 0 && lon != 0){
                        Bitmap serviceIcon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_station);
                        CustomAnnotation serviceMarker = new CustomAnnotation(2,
                                new NdsPoint(lon, lat),
                                1,
                                pivot,
                                serviceIcon);
                        mRenderer.addAnnotation(serviceMarker);

                        int lonInt = Double.valueOf(lon * 100000).intValue();
                        int latInt = Double.valueOf(lat * 100000).intValue();

                        longitudelist.add(lonInt);
                        latitudelist.add(latInt);
                    }

                    /*根据经度和纬度找到相对应的值,组成左下角和右上角区域*/
                    Collections.sort(longitudelist);
                    Collections.sort(latitudelist);

                    // Each bound moves outwards by 2% of its value, also for negative (southern or
                    // western) coordinates.
                    //区域的起点
                    int minLongitude = (int) (longitudelist.get(0) - Math.abs(longitudelist.get(0)) * 0.02);
                    //区域的终点
                    int maxLongitude = (int) (longitudelist.get(longitudelist.size() - 1) + Math.abs(longitudelist.get(longitudelist.size() - 1)) * 0.02);
                    //区域的起点
                    int minLatitude = (int) (latitudelist.get(0) - Math.abs(latitudelist.get(0)) * 0.02);
                    //区域的终点
                    int maxLatitude = (int) (latitudelist.get(latitudelist.size() - 1) + Math.abs(latitudelist.get(latitudelist.size() - 1)) * 0.02);
                    // Longitudes form the Rect's left and right, and latitudes its top and bottom,
                    // in the same scaled units as above.
                    Rect rect = new Rect(minLongitude, minLatitude,
                            maxLongitude, maxLatitude);

                    mRenderer.beginAnimations();
                    mRenderer.fitWorldArea(new Rect(rect));
                    mRenderer.commitAnimations(300, 0);
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        LogUtils.logd(TAG,LogUtils.getThreadName());

        if(mapView != null){
            mapView.onDestroy();
        }

        mapView = null;

        // Removing every pending message before the handler is nulled keeps a queued message from
        // reaching handleMessage, which dereferences mapView, after mapView is already null.
        handler.removeCallbacksAndMessages(null);

        handler = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.btn_zoom_in:
                mapView.mapZoomIn(mZoomInImageView,mZoomOutImageView);

                break;
            case R.id.btn_zoom_out:
                mapView.mapZoomOut(mZoomInImageView,mZoomOutImageView);

                break;
        }
    }
}
