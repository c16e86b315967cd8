/*
 * Fetches a vehicle's track for a time range through HttpApi.queryTrack and turns the reply into a
 * list of TrackInfo points for the caller's CallBack. On success, the request callback built in
 * queryTrack calls parseData. parseData decodes each number column with NumeralCoder, rebuilds
 * absolute values from differences with change, and joins the columns by index into trackInfos.
 * The decoded columns and trackInfos are instance fields that each parse overwrites, so the list
 * passed to CallBack.onSuccess reflects the latest reply. Failures skip parsing entirely.
 */
package com.qualatra.aero.mvp.presenter;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.infrastructure.net.RequestCallback;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.utils.NumeralCoder;
import com.qualatra.aero.mvp.entry.analysis.TrackData;
import com.qualatra.aero.mvp.entry.analysis.TrackInfo;
import com.qualatra.aero.mvp.model.HttpApi;

import java.util.ArrayList;
import java.util.List;

public class QueryTrackPresenterImpl implements BasePresenter.QueryTrackPresenter {

    private final static String TAG = "QueryTrackPresenterImpl";
    private AppBaseActivity appBaseActivity;
    private CallBack callBack;

    /**
     * Decoded column values from the latest reply; each parse assigns new lists to these fields
     * instead of appending.
     */
    private List<Long> lons = new ArrayList<>();
    private List<Long> lats = new ArrayList<>();
    private List<Long> speeds = new ArrayList<>();
    private List<Long> times = new ArrayList<>();
    private List<Long> instantOils = new ArrayList<>();
    private List<Long> directions = new ArrayList<>();
    private List<Long> levels = new ArrayList<>();
    private List<TrackInfo> trackInfos = new ArrayList<>();

    public QueryTrackPresenterImpl(AppBaseActivity appBaseActivity, CallBack callBack) {
        this.appBaseActivity = appBaseActivity;
        this.callBack = callBack;
    }

    @Override
    public void queryTrack(String token, String carId, String beginDate, String endDate, String zoom) {
        // AbstractRequestCallback is an inner class of AppBaseActivity, so it is created through
        // the activity instance with a qualified new expression, and that activity must not be
        // null.
        RequestCallback<TrackData> requestCallback = appBaseActivity.new AbstractRequestCallback<TrackData>() {
            @Override
            public void onSuccess(ApiResponse<TrackData> apiResponse) {
                if (callBack != null) {
                    TrackData trackData = apiResponse.getData();
                    // A reply without data still counts as success, but the listener gets a null
                    // list and -1 as the forum sign, so it must handle both.
                    if (trackData != null) {
                        parseData(trackData);
                        callBack.onSuccess(trackInfos, trackData.getForumSign());
                    } else {
                        callBack.onSuccess(null, -1);
                    }
                }
            }

            @Override
            public void onFail(int resultCode, String errorMessage) {
                LogUtils.logd(TAG, LogUtils.getThreadName());
                if (callBack != null) {
                    callBack.onFail(resultCode, errorMessage);
                }

            }
        };

        // Parsing happens only inside the callback above, so the fields of this presenter keep
        // their previous values until the request completes.
        HttpApi.queryTrack(appBaseActivity, requestCallback, token, carId, beginDate, endDate, zoom);
    }

    /**
     * 解析数据：解码——》转换
     */
    private void parseData(TrackData trackData) {
        // 解密数据（解码）
        lons = NumeralCoder.decodeNumber(trackData.getLons());
        lats = NumeralCoder.decodeNumber(trackData.getLats());
        speeds = NumeralCoder.decodeNumber(trackData.getSpeeds());
        times = NumeralCoder.decodeNumber(trackData.getTimes());
        instantOils = NumeralCoder.decodeNumber(trackData.getInstantOils());
        directions = NumeralCoder.decodeNumber(trackData.getDirections());
        levels = NumeralCoder.decodeNumber(trackData.getLevels());
        LogUtils.logd(TAG, LogUtils.getThreadName() + "转换前===========:");
        LogUtils.logd(TAG, LogUtils.getThreadName() + "lons:" + lons);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "lats:" + lats);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "speeds:" + speeds);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "times:" + times);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "instantOils:" + instantOils);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "directions:" + directions);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "levels:" + levels);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "firstTime:" + trackData.getFirstTime());

        // 解密数据（差分变换）
        lons = change(0, lons);
        lats = change(0, lats);
        speeds = change(0, speeds);
        // Timestamps start from the reply's firstTime rather than their own first entry;
        // Long.parseLong throws NumberFormatException if that string is null or not a plain
        // integer.
        long firstTime = Long.parseLong(trackData.getFirstTime());
        times = change(firstTime, times);
        instantOils = change(0, instantOils);
        directions = change(0, directions);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "转换后===========:");
        LogUtils.logd(TAG, LogUtils.getThreadName() + "lons:" + lons);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "lats:" + lats);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "speeds:" + speeds);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "times:" + times);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "instantOils:" + instantOils);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "directions:" + directions);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "levels:" + levels);

        // Each query delivers its own points, not those of an earlier query on this presenter.
        trackInfos = new ArrayList<>();
        // The loop length comes from lons, and every other column is read at the same index, so
        // each column needs at least as many entries as lons or get(i) throws.
        for (int i = 0; i < lons.size(); i++) {
            TrackInfo trackInfo = new TrackInfo();
            // 转换
            long lon = lons.get(i);
            long lat = lats.get(i);
            long speed = speeds.get(i);
            long time = times.get(i);
            long instantOil = instantOils.get(i);
            long directione = directions.get(i);

            // 设置
            trackInfo.setLons((double) lon / 100000.0);
            trackInfo.setLats((double) lat / 100000.0);
            trackInfo.setSpeeds(speed);
            trackInfo.setTimes(time);
            trackInfo.setInstantOils(instantOil);
            trackInfo.setDirections(directione);

            // 添加到总集合中
            trackInfos.add(trackInfo);
        }
        LogUtils.logd(TAG, LogUtils.getThreadName() + ">>>>>>>>> trackInfos.size():" + trackInfos.size());
        LogUtils.logd(TAG, LogUtils.getThreadName() + ">>>>>>>>> trackInfos:" + trackInfos);
    }

    /**
     * 差分变换：只有第一个点存全值其余是差值，
     * 第二个点=第一个点+第二个点的值，
     * 以此类推真实的值
     */
    private List<Long> change(long defalutBase, List<Long> values) {
        List<Long> realValues = new ArrayList<>();
        if (values == null || values.size() <= 0) {
            return realValues;
        }
        long baseValue = values.get(0);
        // Only a positive base overrides; 0 or a negative base keeps the list's own first entry as
        // the start.
        if (defalutBase > 0) {
            baseValue = defalutBase;
        }
        if (values.size() == 1) {
            realValues.add(baseValue);
        } else if (values.size() > 1) {
            realValues.add(baseValue);
            long temp = baseValue;
            for (int i = 1; i < values.size(); i++) {
                Long value = values.get(i);
                temp += value;
                realValues.add(temp);
            }
        }
        return realValues;
    }

    /**
     * Receives the parsed points and the reply's forum sign on success, or the server's result
     * code and message on failure.
     */
    public interface CallBack {
        void onSuccess(List<TrackInfo> trackInfos, int isForumSign);

        void onFail(int resultCode, String errorMessage);
    }
}
