/*
 * Shows one day's trip as a track on a map: it draws coloured segments between recorded points,
 * marks the start and end, and replays the drive by moving a car icon. When the handler gets
 * message 1, it takes the map renderer and asks the presenter for the trip's points. The success
 * callback stores the points in list, works out the number of playback steps and draws the track.
 * After that, the play button and the seek bar both go through updateCarPosition. That method
 * turns a step number into a point index, and the handler posts one UPDATE_PROGRESS message per
 * second while playback runs.
 */
package com.qualatra.aero.driver.activity.analysis.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.common.mapbar.TubaMapView;
import com.mapbar.map.CalloutStyle;
import com.mapbar.map.CustomAnnotation;
import com.mapbar.map.IconOverlay;
import com.mapbar.map.MapRenderer;
import com.mapbar.map.PolylineOverlay;
import com.mapbar.map.Vector2DF;
import com.mapbar.mapdal.NdsPoint;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.analysis.AnalysisDetailActivity;
import com.qualatra.aero.mvp.entry.TripByDayListInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.analysis.TrackInfo;
import com.qualatra.aero.mvp.presenter.QueryTrackPresenterImpl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TrackFragment extends Fragment implements View.OnClickListener {


    /**
     * Message kind for one playback step; it is not 1, so it cannot be confused with the message
     * that starts the track query.
     */
    private static final int UPDATE_PROGRESS = 2457;
    private SeekBar seekBar;
    private TubaMapView mapView;
    private ImageView mZoomInImageView, mZoomOutImageView, iv_play, iv_icon;

    /**
     * Points of the trip in the order returned by the presenter; it is null until the query
     * succeeds, and drawing, playback and recolouring all check it first.
     */
    private List<TrackInfo> list;

    /**
     * Five colour bands, used by setLine from slowest or lowest (index 0) to the catch-all band
     * (index 4).
     */
    private String[] colorNames = {"#ff0000", "#ff9c00", "#3eba6d", "#169ada", "#9176bd"};//行车轨迹颜色数组
    private IconOverlay iconOverlay;//行车车辆图标
    private MapRenderer mRenderer;
    /**
     * Annotation id for the next start or end marker; addPoint post-increments it, so the two
     * markers get different ids.
     */
    private int index = 1;//道路起始点标记id
    /**
     * Playback step, from 0 up to totalProgress; the handler advances it and a seek-bar drag
     * overwrites it.
     */
    private int currentProgress = 0;
    private int currentIndex = 0;
    /**
     * Number of playback steps, also used as the seek bar's maximum; it stays 0 until a non-empty
     * track arrives.
     */
    private long totalProgress = 0;
    /**
     * Steps per point. For 500 points: round(500 * 0.6) = 300 steps.
     */
    private float intervalTime = 0.6f;

    private boolean isPlay = false;//是否播放
    private boolean isOil = false;//是否为油耗
    private View view_speed, view_oil;
    /**
     * One segment per pair of neighbouring points. Entry i joins point i to point i+1, which lets
     * onClick recolour the segments by index.
     */
    private ArrayList<PolylineOverlay> lineList = new ArrayList<>();
    public MyApplication myApplication;
    public UserInfo userInfo;
    private QueryTrackPresenterImpl queryTrackPresenter;
    private TripByDayListInfo tripByDayListInfo;
    private static final String TAG = "TrackFragment";

    /**
     * Runs on the thread the fragment was created on. Playback relies on this so that only one
     * UPDATE_PROGRESS step is ever pending.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mRenderer = mapView.getMapRenderer();
                    String token = userInfo.getToken();
                    // The query takes its start and end times as text, so the trip's millisecond
                    // timestamps are formatted here.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    queryTrackPresenter.queryTrack(token, tripByDayListInfo.getCarId(), sdf.format(new Date(tripByDayListInfo.getStartTime())), sdf.format(new Date(tripByDayListInfo.getEndTIme())), "1");

                    break;
                // One step per message. While playing, updateCarPosition posts the next one after
                // 1000 ms until the last step, so the timer runs one message at a time.
                case UPDATE_PROGRESS:
                    currentProgress++;
                    updateCarPosition(currentProgress);

                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user's token for the query is read from the application object when the fragment is
        // created.
        myApplication = (MyApplication) getActivity().getApplication();
        userInfo = myApplication.getUserInfo();
        LogUtils.logd(TAG, LogUtils.getThreadName());
        AnalysisDetailActivity trackActivity = (AnalysisDetailActivity) getActivity();
        queryTrackPresenter = new QueryTrackPresenterImpl(trackActivity, new QueryTrackPresenterImpl.CallBack() {

            @Override
            public void onSuccess(List<TrackInfo> trackInfoList, int forumSign) {
                // Only forumSign 2 enables the speed/fuel toggle icon; any other value hides it,
                // so the track stays coloured by speed.
                if (forumSign == 2) {
                    iv_icon.setBackgroundResource(R.drawable.icon_speed);
                    iv_icon.setOnClickListener(TrackFragment.this);
                }else{
                    iv_icon.setVisibility(View.GONE);
                }
                LogUtils.logd(TAG, LogUtils.getThreadName() + "trackInfoList:" + trackInfoList);
                list = trackInfoList;
                if (null != list && list.size() > 0) {
                    // Fewer steps per point for long trips keeps playback short. 2000 points give
                    // 0.06 and round(120) = 120 steps; 10000 points give 0.006 and 60 steps.
                    int size = list.size();
                    if (size <= 1000) {
                        totalProgress = Math.round(size * intervalTime);
                    } else if (size > 1000 && size <= 5000) {
                        intervalTime = intervalTime / 10;
                        totalProgress = Math.round(size * intervalTime);

                    } else {
                        intervalTime = intervalTime / 100;
                        totalProgress = Math.round(size * intervalTime);
                    }
                    // drawLine runs before the seek bar's maximum is set, and it needs mRenderer,
                    // which is taken when message 1 is handled.
                    drawLine();
                    seekBar.setMax((int) totalProgress);

                } else {
                    // With no points, the map is centred on the location stored in the application
                    // object at zoom 13.
                    mRenderer.setWorldCenterNds(new NdsPoint(myApplication.getdLon(), myApplication.getdLat()));
                    mRenderer.setZoomLevel(13.0f);
                }
            }

            @Override
            public void onFail(int resultCode, String message) {
                ToastUtils.getToast(getContext(), message);
                LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
                // A failed query falls back to the same view as an empty track: the stored
                // location at zoom 13.
                mRenderer.setWorldCenterNds(new NdsPoint(myApplication.getdLon(), myApplication.getdLat()));
                mRenderer.setZoomLevel(13.0f);
            }
        });
        // The trip must be passed under the key "TripByDayListInfo". onCreateView and message 1
        // both read its times and car id.
        tripByDayListInfo = (TripByDayListInfo) getArguments().getSerializable("TripByDayListInfo");
        LogUtils.logd(TAG, LogUtils.getThreadName() + "TripByDayListInfo" + tripByDayListInfo);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Passing a null parent here means the layout gets no layout parameters from the
        // container.
        View view = inflater.inflate(R.layout.fragment_track, null);
        mapView = (TubaMapView) view.findViewById(R.id.tuba_mapview);
        // The map view is given this handler, which is the one that handles message 1 and the
        // playback steps.
        mapView.setZoomHandler(handler);
        mZoomInImageView = (ImageView) view.findViewById(R.id.btn_zoom_in);
        mZoomOutImageView = (ImageView) view.findViewById(R.id.btn_zoom_out);
        mZoomInImageView.setOnClickListener(this);
        mZoomOutImageView.setOnClickListener(this);
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        // The play icon follows isPlay, so a view that is made again shows the current play state.
        iv_play.setBackgroundResource(isPlay ? R.drawable.icon_pause : R.drawable.icon_play);
        iv_play.setOnClickListener(this);
        TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
        TextView tv_end = (TextView) view.findViewById(R.id.tv_end);
        // Labels show month, day and time only, while the query in message 1 uses full seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
        tv_start.setText(sdf.format(new Date(tripByDayListInfo.getStartTime())));
        tv_end.setText(sdf.format(new Date(tripByDayListInfo.getEndTIme())));
        seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "progress：" + progress + ",fromUser：" + fromUser);
                // updateCarPosition also calls setProgress, but with fromUser false, so that call
                // does not run this branch again and cause a loop.
                if (fromUser) {
                    // The car icon exists only for two or more points (see drawLine).
                    if (null != list && list.size() > 1) {
                        // Drops the pending step so the drag and the timer do not both move the
                        // car. updateCarPosition schedules the next step again while playing,
                        // unless the end is reached.
                        handler.removeCallbacksAndMessages(null);
                        currentProgress = progress;
                        updateCarPosition(progress);
                    }
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "onStartTrackingTouch");
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                LogUtils.logd(TAG, LogUtils.getThreadName() + "onStopTrackingTouch");
            }
        });
        // These two views hold the speed and fuel legends; onClick shows one and hides the other.
        view_speed = view.findViewById(R.id.view_speed);
        view_oil = view.findViewById(R.id.view_oil);
        iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //地图放大
            case R.id.btn_zoom_in:
                mapView.mapZoomIn(mZoomInImageView, mZoomOutImageView);
                break;
            //地图缩小
            case R.id.btn_zoom_out:
                mapView.mapZoomOut(mZoomInImageView, mZoomOutImageView);
                break;
            //播放
            case R.id.iv_play:
                // Playback needs at least two points, because only then does drawLine create the
                // car icon.
                if (null != list && list.size() > 1) {
                    isPlay = !isPlay;
                    iv_play.setBackgroundResource(isPlay ? R.drawable.icon_pause : R.drawable.icon_play);
                    // Pausing removes the pending step; currentProgress is kept, so play resumes
                    // from the same step. Play waits 1000 ms before the first step.
                    if (!isPlay) {
                        handler.removeCallbacksAndMessages(null);
                    } else {
                        handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
                    }
                }
                break;
            //油耗速率切换
            case R.id.iv_icon:
                // The toggle changes the icon, the legend and the colour of every segment;
                // setCarData then uses the new mode for the car's title at the next step.
                isOil = !isOil;
                iv_icon.setBackgroundResource(isOil ? R.drawable.icon_oil : R.drawable.icon_speed);
                view_speed.setVisibility(isOil ? View.GONE : View.VISIBLE);
                view_oil.setVisibility(isOil ? View.VISIBLE : View.GONE);
                if (null != list && list.size() > 0) {
                    // The loop stops at size - 1 because there is one segment fewer than there are
                    // points. Segment i is coloured by the values at point i, the same start point
                    // that drawLine uses.
                    for (int i = 0; i < list.size() - 1; i++) {
                        TrackInfo trackInfo = list.get(i);
                        PolylineOverlay polyline = lineList.get(i);
                        if (isOil) {
                            setLine("oil", trackInfo.getInstantOils(), polyline);
                        } else {
                            setLine("speed", trackInfo.getSpeeds(), polyline);
                        }
                    }
                }
                break;
        }
    }


    /**
     * 绘制轨迹
     */
    private void drawLine() {
        // Needs a non-empty list; the caller checks this. With one point, start and end are the
        // same, and only the map centre and zoom change.
        NdsPoint start = new NdsPoint(list.get(0).getLons(), list.get(0).getLats());
        NdsPoint end = new NdsPoint(list.get(list.size() - 1).getLons(), list.get(list.size() - 1).getLats());
        mRenderer.setWorldCenterNds(start);
        mRenderer.setZoomLevel(13.0f);
        if (list.size() >= 2) {
            // The segments of a map drawn before (a view made again) are not this map's.
            lineList.clear();
            int pre = 0;
            for (int i = 1; i < list.size(); i++) {
                //获取点坐标
                NdsPoint ndsPoint1 = new NdsPoint(list.get(pre).getLons(), list.get(pre).getLats());
                NdsPoint ndsPoint2 = new NdsPoint(list.get(i).getLons(), list.get(i).getLats());
                //设置地图中两点的点坐标
                PolylineOverlay polyline = new PolylineOverlay(new NdsPoint[]{ndsPoint1, ndsPoint2}, false);
                polyline.setStrokeStyle(0);
                //获取速度值
                TrackInfo trackInfo = list.get(pre);
                long speed = trackInfo.getSpeeds();
                //设置线宽
                polyline.setWidth(10);
                //根据速度值设置线颜色
                setLine("speed", speed, polyline);
                //添加到集合
                lineList.add(polyline);
                mRenderer.addOverlay(polyline);
                pre = i;
            }
            //标记起始点
            addPoint(start, R.drawable.icon_car_start);
            addPoint(end, R.drawable.icon_car_end);
            // The car icon starts at the first point, with its callout anchored at horizontal
            // centre 0.5 and vertical 0.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_car);
            iconOverlay = new IconOverlay(bitmap, true);
            //设置车辆图标气泡的锚点
            CalloutStyle calloutStyle = iconOverlay.getCalloutStyle();
            calloutStyle.anchor.set(0.5f, 0);
            iconOverlay.setCalloutStyle(calloutStyle);
            setCarData(list.get(0));
            mRenderer.addOverlay(iconOverlay);
        }

    }

    /**
     * 标记起始点
     */
    private void addPoint(NdsPoint ndsPoint, int id) {
        // Decodes the marker image and adds it as an annotation at the point, with the next value
        // of index as its id.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
        Vector2DF pivot = new Vector2DF(0.5f, 1f);
        CustomAnnotation ca1 = new CustomAnnotation(2, ndsPoint, index++, pivot, bitmap);
        mRenderer.addAnnotation(ca1);
    }

    /**
     * 设置车辆数据
     *
     * @param trackInfo
     */
    private void setCarData(TrackInfo trackInfo) {
        // The heading is turned into 360 - direction before it is set as the icon's angle; a
        // direction of 90 gives 270.
        long direction = trackInfo.getDirections();
        iconOverlay.setOrientAngle(360.0f - direction);//以正北方向为角度起始点且默认是顺时针旋转
        // The callout title shows the instant fuel use or the speed, whichever mode is active.
        if (isOil) {
            iconOverlay.setTitle(trackInfo.getInstantOils() + "L/100Km");
        } else {
            iconOverlay.setTitle(trackInfo.getSpeeds() + "Km/H");
        }
        iconOverlay.setPositionNds(new NdsPoint(trackInfo.getLons(), trackInfo.getLats()));
    }

    /**
     * 地图播放
     */
    private void updateCarPosition(int progress) {
        seekBar.setProgress(progress);
        TrackInfo trackInfo;
        // Reaching totalProgress shows the last point, stops playback and resets the counters to
        // 0, so the next play starts again from the first point. The seek bar is left at the end.
        if (progress >= totalProgress) {
            trackInfo = list.get(list.size() - 1);
            handler.removeCallbacksAndMessages(null);
            iv_play.setBackgroundResource(R.drawable.icon_play);
            isPlay = false;
            currentIndex = 0;
            currentProgress = 0;
            iconOverlay.showCallout(false);
        } else {
            iconOverlay.showCallout(true);
            // Maps a step to a point index. With 500 points and 300 steps, step 150 gives 250.
            // Because progress is below totalProgress, the index is always below size; step 299
            // gives 498.
            currentIndex = (int) ((double) list.size() / totalProgress * progress);
            trackInfo = list.get(currentIndex);
            // A drag while paused moves the car but starts no timer; play starts it.
            if (isPlay) {
                handler.sendEmptyMessageDelayed(UPDATE_PROGRESS, 1000);
            }
        }
        LogUtils.logd(TAG, LogUtils.getThreadName() + "currentIndex:" + currentIndex);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "currentProgress :" + currentProgress);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "trackInfo:" + trackInfo);
        //设置车辆数据
        setCarData(trackInfo);
        //设置地图中心点
        NdsPoint ndsPoint = new NdsPoint(trackInfo.getLons(), trackInfo.getLats());
        mRenderer.setWorldCenterNds(ndsPoint);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map view is destroyed before its field is cleared.
        if (mapView != null) {
            mapView.onDestroy();
        }
        mapView = null;
        // Pending steps are removed before the handler is cleared, so no step runs against the
        // destroyed map.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * 根据速度或油耗设置线条颜色
     *
     * @param flag
     * @param data
     * @param polyline
     */
    private void setLine(String flag, long data, PolylineOverlay polyline) {
        // Speed bands are 0–30, 31–60, 61–80 and 81–100. Anything else, including negative values
        // or values over 100, takes the last colour; a speed of 45, for example, gets
        // colorNames[1].
        if ("speed".equals(flag)) {
            if (data >= 0 && data <= 30) {
                polyline.setColor(Color.parseColor(colorNames[0]));
            } else if (data >= 31 && data <= 60) {
                polyline.setColor(Color.parseColor(colorNames[1]));
            } else if (data >= 61 && data <= 80) {
                polyline.setColor(Color.parseColor(colorNames[2]));
            } else if (data >= 81 && data <= 100) {
                polyline.setColor(Color.parseColor(colorNames[3]));
            } else {
                polyline.setColor(Color.parseColor(colorNames[4]));
            }

        } else {
            // Fuel bands are 0–10, 11–20, 21–30 and 31–40. Values outside them take the last
            // colour; a value of 25, for example, gets colorNames[2].
            if (data >= 0 && data <= 10) {
                polyline.setColor(Color.parseColor(colorNames[0]));
            } else if (data >= 11 && data <= 20) {
                polyline.setColor(Color.parseColor(colorNames[1]));
            } else if (data >= 21 && data <= 30) {
                polyline.setColor(Color.parseColor(colorNames[2]));
            } else if (data >= 31 && data <= 40) {
                polyline.setColor(Color.parseColor(colorNames[3]));
            } else {
                polyline.setColor(Color.parseColor(colorNames[4]));
            }
        }
    }

}
