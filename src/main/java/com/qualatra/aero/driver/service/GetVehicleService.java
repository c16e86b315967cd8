/*
 * Fetches three vehicle reference lists (types, lengths and truck types) once, when the service is
 * created, and copies each non-empty result into the matching list on the application object. The
 * service cannot be bound, and start commands only log, so all the work happens in initInfo during
 * onCreate. Each success callback replaces its list's contents in place. A null response, an empty
 * list or a failure leaves the list as it was.
 */
package com.qualatra.aero.driver.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.aero.common.utils.LogUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.mvp.entry.VehicleInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.GetCarLengthListPresenterImpl;
import com.qualatra.aero.mvp.presenter.goods.GetCarTypeListForTruckPresenterImpl;
import com.qualatra.aero.mvp.presenter.goods.GetCarTypeListPresenterImpl;

import java.util.List;

public class GetVehicleService extends Service {
    private static final String TAG = "GetVehicleService";
    private MyApplication myApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // The application must be in place before initInfo runs, because every callback writes
        // into its lists; the cast throws if the application class is not MyApplication.
        myApplication = (MyApplication) getApplication();
        initInfo();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Later start commands do not refetch anything, since the fetching is tied to onCreate;
        // the superclass's default return value is kept.
        LogUtils.logd(TAG, LogUtils.getThreadName());
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logd(TAG, LogUtils.getThreadName());
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.logd(TAG, LogUtils.getThreadName());
        // Returning null means clients can only start this service, never bind to it.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    //获取车辆类型
    private void initInfo() {
        // The presenters take an AppBaseActivity, so an anonymous subclass with empty hooks is
        // built only to be passed to them; it is not started here.
        AppBaseActivity activity = new AppBaseActivity() {
            @Override
            protected void initVariables() {

            }

            @Override
            protected void initViews(Bundle savedInstanceState) {

            }

            @Override
            protected void loadData() {

            }
        };

        BasePresenter.GetCarTypeListPresenter typePresenter = new GetCarTypeListPresenterImpl(activity, new GetCarTypeListPresenterImpl.GetCarTypeListCallback() {
            @Override
            public void getCarTypeListSuccess(ApiResponse<List<VehicleInfo>> apiResponse) {
                // Both null checks matter: a null response, null data or a zero-item list all skip
                // the update, so the types cached earlier stay in place.
                if (apiResponse != null) {
                    List<VehicleInfo> typeList = apiResponse.getData();
                    if (typeList != null && typeList.size() > 0) {
                        // Clearing and then adding refills the existing list object instead of
                        // assigning a new one to the field.
                        myApplication.typeList.clear();
                        myApplication.typeList.addAll(typeList);
                    }
                }
            }

            // Failures are ignored, so typeList keeps whatever it held before.
            @Override
            public void getCarTypeListFail(int code, String error) {

            }
        });
        // Each request writes only its own list, so the order in which the three complete does not
        // matter.
        typePresenter.getCarTypeList();


        BasePresenter.GetCarLengthListPresenter lengthPresenter = new GetCarLengthListPresenterImpl(activity, new GetCarLengthListPresenterImpl.GetCarLengthListCallback() {
            @Override
            public void getCarLengthListSuccess(ApiResponse<List<VehicleInfo>> apiResponse) {
                if (apiResponse != null) {
                    // This holds the length list, which is stored in longList.
                    List<VehicleInfo> lengthList = apiResponse.getData();
                    // The same empty-result rule as the type list: only a non-empty answer
                    // replaces longList.
                    if (lengthList != null && lengthList.size() > 0) {
                        myApplication.longList.clear();
                        myApplication.longList.addAll(lengthList);
                    }
                }
            }

            @Override
            public void getCarLengthListFail(int code, String error) {

            }
        });
        lengthPresenter.getCarLengthList();

        BasePresenter.GetCarTypeListForTruckPresenter truckTypePresenter = new GetCarTypeListForTruckPresenterImpl(activity, new GetCarTypeListForTruckPresenterImpl.GetCarTypeListForTruckCallback() {
            @Override
            public void getCarTypeListForTruckSuccess(ApiResponse<List<VehicleInfo>> apiResponse) {
                if (apiResponse != null) {
                    List<VehicleInfo> typeList = apiResponse.getData();
                    if (typeList != null && typeList.size() > 0) {
                        myApplication.truckTypeList.clear();
                        // Truck types go to a list separate from typeList, so the two requests
                        // never overwrite each other.
                        myApplication.truckTypeList.addAll(typeList);
                    }
                }
            }

            @Override
            public void getCarTypeListForTruckFail(int code, String error) {

            }
        });
        truckTypePresenter.getCarTypeListForTruck();

    }

}
