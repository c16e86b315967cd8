/*
 * Login screen with two pages in a ViewPager, username login and quick login, switched either by
 * tapping the tabs or by swiping. An indicator line under the tabs is one page-share of the screen
 * wide and slides with the pager's scroll offset. Tab colours follow the current page. The
 * register link opens RegisterActivity. A LoginMsgEvent on the default EventBus jumps to the
 * quick-login page; the subscription spans onCreate to onDestroy.
 */
package com.qualatra.aero.driver.activity.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.adapter.FragmentAdapter;
import com.qualatra.aero.driver.eventmsg.LoginMsgEvent;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Module Desc: 登录界面
 */
public class LoginActivity extends AppBaseActivity implements View.OnClickListener{
    private static final String TAG = LoginActivity.class.getSimpleName();

    private TextView tab_username;
    private TextView tab_phone;
    private TextView tv_register;
    private View indicate_line;
    private ViewPager view_pager;
    /**
     * List order fixes the page indices: 0 is username login and 1 is quick login, as used by
     * onClick and setTitle.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private int indicateLineWidth = 0;


    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);

        view_pager = (ViewPager) findViewById(R.id.viewpager);
        indicate_line = findViewById(R.id.indicate_line);
        tab_username = (TextView) findViewById(R.id.tab_username);
        tab_phone = (TextView) findViewById(R.id.tab_phone);
        tv_register = (TextView) findViewById(R.id.tv_register);

        fragments.add(new UsernameLoginFragment());
        fragments.add(new QuickLoginFragment());

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);

        // Must run after both fragments are added, because setWidth divides by fragments.size();
        // an empty list would throw ArithmeticException.
        setWidth();
        setTitle();

        tab_username.setOnClickListener(this);
        tab_phone.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Uses integer division of the pixel offset. With a 1080 px screen and 2 pages,
                // indicateLineWidth is 540. At position 0 with a 1080 px offset this gives 0 +
                // 1080 / 2 = 540, so one full page swipe moves the line one tab width.
                float translatePosition = indicateLineWidth * position + positionOffsetPixels / fragments.size();
                ViewHelper.setTranslationX(indicate_line, translatePosition);
            }

            @Override
            public void onPageSelected(int position) {
                setTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Registered after view_pager is assigned, since onLoginMsgEvent uses it.
        EventBus.getDefault().register(this);//订阅者注册
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void setTitle() {
        int currentPage = view_pager.getCurrentItem();
        // The selected tab gets R.color.bgColor and the other gets grey #666666. The page-to-tab
        // mapping is the same 0/1 order as the fragment list.
        tab_username.setTextColor(currentPage == 0 ? getResources().getColor(R.color.bgColor) : Color.parseColor("#666666"));
        tab_phone.setTextColor(currentPage == 1 ? getResources().getColor(R.color.bgColor) : Color.parseColor("#666666"));
    }

    private void setWidth() {
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // Line width is the screen width split evenly across the pages, e.g. 1080 / 2 = 540.
        indicateLineWidth = screenWidth / fragments.size();
        indicate_line.getLayoutParams().width = indicateLineWidth;
        indicate_line.requestLayout();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tab_username:
                view_pager.setCurrentItem(0);
                break;
            case R.id.tab_phone:
                view_pager.setCurrentItem(1);
                break;
            case R.id.tv_register:
                Intent register = new Intent(this, RegisterActivity.class);
                startActivity(register);
                break;
        }
    }

    /**
     * Uses greenrobot's default POSTING mode, so it runs on the thread that posted the event; it
     * switches the pager to page 1 (quick login).
     */
    @Subscribe
    public void onLoginMsgEvent(LoginMsgEvent event) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "event:" + event);
        view_pager.setCurrentItem(1);
    }
}
