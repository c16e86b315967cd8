package com.qualatra.aero.driver.activity.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.view.OnKeyDownAble;
import com.qualatra.aero.driver.view.TitleBarView;

/**
 * 标题栏下显示一个 Fragment 的界面；按键先交给实现 OnKeyDownAble 的 Fragment
 */
public class TitlebarActivity extends FragmentActivity {
    private TitleBarView titleBarView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_titlebar);
        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
    }

    public TitleBarView getTitleBarView() {
        return titleBarView;
    }

    public void showFragment(Fragment fragment, boolean addToBackStack) {
        showFragment(fragment, addToBackStack, null);
    }

    /**
     * @param args 作为 fragment 的参数
     */
    public void showFragment(Fragment fragment, boolean addToBackStack, Bundle args) {
        if (args != null) {
            fragment.setArguments(args);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.fl_fragment, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_fragment);
        if (fragment instanceof OnKeyDownAble && ((OnKeyDownAble) fragment).onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
