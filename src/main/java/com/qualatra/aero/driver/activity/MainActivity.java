package com.qualatra.aero.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.signin.SignInFragment;
import com.qualatra.aero.driver.eventmsg.PushMsgEvent;
import com.qualatra.aero.driver.fragment.IndexPageFragment;
import com.qualatra.aero.driver.fragment.MyMessageFragment;
import com.qualatra.aero.driver.service.GetVehicleService;
import com.qualatra.aero.driver.service.LocalCacheDataService;
import com.qualatra.aero.driver.service.LocationService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页：底部标签（首页、消息），启动后台服务；有新推送消息时消息标签显示标记.
 * 通知栏点击重启应用时带有flag=reStart，直接显示消息标签.
 */
public class MainActivity extends AppBaseActivity {

    private static final String TAG = "MainActivity";
    private String flag;
    private LinearLayout llTabs;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();
    private int messageTab;
    private View messageMark;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initVariables() {
        flag = getIntent().getStringExtra("flag");
        LogUtils.logd(TAG, LogUtils.getThreadName() + "flag:" + flag);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        llTabs = (LinearLayout) findViewById(R.id.ll_tabs);
        // 底部标签：一行一个
        addTab("首页", new IndexPageFragment());
        messageTab = fragments.size();
        messageMark = addTab("消息", new MyMessageFragment());
        addTab("签到", new SignInFragment());
        selectTab("reStart".equals(flag) ? messageTab : 0);
    }

    @Override
    protected void loadData() {
        startService(new Intent(this, GetVehicleService.class));
        startService(new Intent(this, LocationService.class));
        startService(new Intent(this, LocalCacheDataService.class));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 添加一个底部标签，返回它的新消息标记
     */
    private View addTab(String name, Fragment fragment) {
        final int index = fragments.size();
        // 重建时（如旋转屏幕）沿用FragmentManager恢复的同名标签页
        Fragment restored = getSupportFragmentManager().findFragmentByTag(name);
        fragments.add(restored != null ? restored : fragment);
        View tab = LayoutInflater.from(this).inflate(R.layout.item_main_tab, llTabs, false);
        TextView tvName = (TextView) tab.findViewById(R.id.tab_text);
        tvName.setText(name);
        tabTexts.add(tvName);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        llTabs.addView(tab);
        return tab.findViewById(R.id.tab_mark);
    }

    private void selectTab(int index) {
        for (int i = 0; i < tabTexts.size(); i++) {
            tabTexts.get(i).setSelected(i == index);
        }
        if (index == messageTab) {
            messageMark.setVisibility(View.GONE);
        }
        // 标签页添加后只隐藏、显示，不销毁（签到页延迟加载网页时仍有视图）；
        // 消息标签再次显示时重建视图，以重新查询消息
        Fragment selected = fragments.get(index);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : fragments) {
            if (fragment != selected && fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        if (!selected.isAdded()) {
            transaction.add(R.id.fl_content, selected, tabTexts.get(index).getText().toString());
        } else if (index == messageTab) {
            transaction.show(selected).detach(selected).attach(selected);
        } else {
            transaction.show(selected);
        }
        transaction.commitNow();
    }

    @Subscribe
    public void onPushMsgEvent(PushMsgEvent event) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "event:" + event.getMessage());
        if ("visible".equals(event.getMessage())) {
            messageMark.setVisibility(View.VISIBLE);
        } else if ("invisible".equals(event.getMessage())) {
            messageMark.setVisibility(View.GONE);
        }
    }
}
