/*
 * Keeps periodic location updates running and publishes the latest coordinates to the application
 * object. The location client is created lazily on the first start command, set to 30-second GPS
 * and network scan intervals, and registered with this service as its listener. onDestroy stops
 * the client and removes its listeners. The reverse-geocoding handler only logs each event, and
 * reads the result on the completion event.
 */
package com.qualatra.aero.driver.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.aero.common.utils.LogUtils;
import com.mapbar.android.location.LocationClient;
import com.mapbar.android.location.LocationClientOption;
import com.mapbar.poiquery.ReverseGeocoder;
import com.mapbar.poiquery.ReverseGeocoderDetail;
import com.qualatra.aero.driver.MyApplication;

public class LocationService extends Service implements LocationListener, ReverseGeocoder.EventHandler {
    private static final String TAG = "LocationService";
    private LocationClient mLocationClient;
    private MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Stored for onLocationChanged, which writes the coordinates into it.
        myApplication = (MyApplication) getApplication();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Only the first start command creates the client; later ones keep it running.
        if (mLocationClient == null) {
            initLocation();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // The client is null if no start command ever arrived or if setup failed before the client
        // was constructed.
        if (mLocationClient != null) {
            // Updates are stopped first, and then the listeners are removed, so no further
            // callbacks reach this service.
            mLocationClient.stop();
            mLocationClient.removeAllListener();
            LogUtils.logd(TAG, LogUtils.getThreadName() + "---移除定位---");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /*
     * 初始化定位
     */
    private void initLocation() {
        // Any setup exception is caught and logged, and the service keeps running without updates;
        // if the exception comes after the client exists, mLocationClient stays non-null and later
        // start commands do not retry.
        try {
            LocationClientOption clientOption = new LocationClientOption();
            mLocationClient = new LocationClient(getApplicationContext(), clientOption, "YOUR_MAPBAR_LOCATION_KEY", null);
            // The options are changed after the client has been constructed with them, and are
            // applied explicitly through setOption before start.
            clientOption.setPriority(17);
            // 1000 * 30 = 30,000 ms, so GPS scans, network scans and GPS expiry are each 30
            // seconds.
            clientOption.setScanSpanGPS(1000 * 30);
            clientOption.setScanSpanNetWork(1000 * 30);
            clientOption.setGpsExpire(1000 * 30);
            mLocationClient.setOption(clientOption);
            mLocationClient.addListener(this);
            mLocationClient.start();
            LogUtils.logd(TAG, LogUtils.getThreadName() + "-----开始定位");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.loge(TAG, LogUtils.getThreadName(), e);
        }
    }


    @Override
    public void onLocationChanged(Location location) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "-----收到定位反馈 -- " + location);
        double dLat = location.getLatitude();
        double dLon = location.getLongitude();
        // A fix is stored only when both coordinates are non-zero; for example, (31.2, 0.0) is
        // logged but not saved, and the application keeps its previous values.
        if(dLat!=0&&dLon!=0) {
            myApplication.setdLat(dLat);
            myApplication.setdLon(dLon);
        }
        // Every fix is logged, including ones that were not stored.
        LogUtils.log(TAG, LogUtils.getThreadName() + "dLat:" + dLat + "，dLon:" + dLon);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onReverseGeoRequest(ReverseGeocoder reverseGeocoder, int event, int error, Object object) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + ">>>>>>>>>>");
        switch (event) {
            case 1://逆地理编码任务已经启动
                LogUtils.logd(TAG, LogUtils.getThreadName() + "started");
                break;
            case 2://逆地理编码任务已经完成，可以查询结果
                // The result is read only for the completion event, the one case where it is
                // available.
                ReverseGeocoderDetail result = reverseGeocoder.getResult();
                LogUtils.logd(TAG, LogUtils.getThreadName() + "succeeded:" + result.toString());
                break;
            case 0://逆地理编码处于未请求状态
                LogUtils.logd(TAG, LogUtils.getThreadName() + "none");
                break;
            case 3://逆地理编码任务已失败
                LogUtils.logd(TAG, LogUtils.getThreadName() + "failed");
                break;
        }
    }


}
