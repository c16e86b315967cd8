/*
 * Loads the driver's car list once and, when at least one car comes back, shows the goods area
 * with a find page and a prepare page in one container; with no cars it shows the add-car area
 * instead. Two tab buttons restyle themselves and swap the pages by hiding one fragment and
 * showing the other, and the prepare page is created on its first tap. fragmentManager and
 * findGoodsFragment are only set in driverCarListSuccess, so the tab buttons depend on that call
 * having run first.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.mycenter.mycar.AddCarByCarNumActivity;
import com.qualatra.aero.mvp.entry.CarInfo;
import com.qualatra.aero.mvp.entry.CarInfoData;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.entry.UserInfoBean;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.mycenter.DriverCarListPresenterImpl;

import java.util.List;

public class MyGoodsActivity extends AppBaseActivity implements View.OnClickListener, DriverCarListPresenterImpl.DriverCarListCallback {

    private static final String TAG = "MyGoodsActivity";
    /**
     * Created on the first prepare tap, or found by tag after a re-creation; null means the find
     * page is the only one added.
     */
    private PrepareGoodsFragment prepareGoodsFragment;
    private FindGoodsFragment findGoodsFragment;
    /**
     * Null until the car list arrives with at least one car.
     */
    private FragmentManager fragmentManager;
    private ProgressBar progressBar;
    private MyApplication application;
    private UserInfoBean userInfoBean;
    /**
     * Shown when the car list is empty.
     */
    private View mycar;
    /**
     * Shown when the car list holds at least one car.
     */
    private View mygoods;
    private Button btn_find;
    private Button btn_prepare;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_goods);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        application = (MyApplication) getApplication();
        userInfoBean = application.getUserInfoBean();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        ImageView iv_arrow_car = (ImageView) findViewById(R.id.iv_arrow_car);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mycar = findViewById(R.id.mycar);
        mygoods = findViewById(R.id.mygoods);

        Button btn_add = (Button) findViewById(R.id.btn_add);
        btn_find = (Button) findViewById(R.id.btn_find);
        btn_prepare = (Button) findViewById(R.id.btn_prepare);

        iv_arrow.setOnClickListener(this);
        iv_arrow_car.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_find.setOnClickListener(this);
        btn_prepare.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Only the first 20 cars are requested; the reply is only checked for holding any car at
        // all, so one page is enough.
        UserInfo userInfo = application.getUserInfo();
        BasePresenter.DriverCarListPresenter presenter = new DriverCarListPresenterImpl(this, this);
        presenter.driverCarList(userInfo.getToken(), 1, 20);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                // Both back arrows close the screen.
                case R.id.iv_arrow:
                case R.id.iv_arrow_car:
                    finish();
                    break;
                case R.id.btn_add:
                    // This screen is finished after opening the add-car screen, so going back from
                    // there does not return here.
                    Intent intent = new Intent(this, AddCarByCarNumActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case R.id.btn_find:
                    // The find button takes the selected colours and background and the prepare
                    // button the unselected ones.
                    btn_find.setTextColor(Color.parseColor("#169ada"));
                    btn_prepare.setTextColor(Color.parseColor("#ffffff"));
                    btn_find.setBackgroundResource(R.drawable.goods_title_left_true);
                    btn_prepare.setBackgroundResource(R.drawable.goods_title_right_false);
                    // If the prepare page was never created, the find page is still the one shown,
                    // so no transaction is needed.
                    if (prepareGoodsFragment != null) {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.hide(prepareGoodsFragment).show(findGoodsFragment);
                        ft.commit();
                    }
                    break;
                case R.id.btn_prepare:
                    btn_find.setTextColor(Color.parseColor("#ffffff"));
                    btn_prepare.setTextColor(Color.parseColor("#169ada"));
                    btn_find.setBackgroundResource(R.drawable.goods_title_left_false);
                    btn_prepare.setBackgroundResource(R.drawable.goods_title_right_true);
                    // Created on first use under the goods_prepare tag, the same tag the success
                    // callback looks up after a re-creation.
                    if (prepareGoodsFragment == null) {
                        prepareGoodsFragment = new PrepareGoodsFragment();
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.add(R.id.framelayout, prepareGoodsFragment, getString(R.string.goods_prepare));
                        // Hiding the find page assumes the success callback has already created
                        // it.
                        ft.hide(findGoodsFragment).show(prepareGoodsFragment);
                        ft.commit();
                    } else {
                        FragmentTransaction ft = fragmentManager.beginTransaction();
                        ft.hide(findGoodsFragment).show(prepareGoodsFragment);
                        ft.commit();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void driverCarListSuccess(ApiResponse<CarInfoData> apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
        progressBar.setVisibility(View.GONE);
        CarInfoData carInfoData = apiResponse.getData();
        // A reply without data hides the spinner but shows neither the goods area nor the add-car
        // area.
        if (carInfoData != null) {
            List<CarInfo> list = carInfoData.getList();
            if (list != null && list.size() >= 1) {
                mygoods.setVisibility(View.VISIBLE);
                fragmentManager = getSupportFragmentManager();
                // A screen closed (or turned) while the list was loading takes no page any more.
                if (fragmentManager.isDestroyed()) {
                    return;
                }
                // After a re-creation (phone turned) the pages the FragmentManager restored are
                // reused, found by the tab's name as tag, and the find tab shows as the buttons do.
                findGoodsFragment = (FindGoodsFragment) fragmentManager.findFragmentByTag(getString(R.string.goods_find));
                prepareGoodsFragment = (PrepareGoodsFragment) fragmentManager.findFragmentByTag(getString(R.string.goods_prepare));
                FragmentTransaction ft = fragmentManager.beginTransaction();
                // A find page is added only when none was restored under its tag, so a re-creation
                // does not stack a second copy.
                if (findGoodsFragment == null) {
                    findGoodsFragment = new FindGoodsFragment();
                    ft.add(R.id.framelayout, findGoodsFragment, getString(R.string.goods_find));
                }
                // A restored prepare page is hidden so that the find page shows, matching the find
                // button's default look.
                if (prepareGoodsFragment != null) {
                    ft.hide(prepareGoodsFragment);
                }
                ft.show(findGoodsFragment);
                // The list may arrive after the screen was left and its state saved; a re-creation
                // loads the list again, so the page is added all the same.
                ft.commitAllowingStateLoss();
            } else {
                // No cars: the add-car area is shown and no page is added.
                mycar.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void driverCarListFail(int resultCode, String errorMessage) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + errorMessage);
        // On failure the message is shown and neither area is made visible.
        ToastUtils.showToast(getApplicationContext(), errorMessage);
        progressBar.setVisibility(View.GONE);
    }

}
