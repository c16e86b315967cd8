/*
 * Pager adapter for the emergency call screen that asks FragmentFactory for a new fragment per
 * page, with a page count fixed by the caller.
 */
package com.qualatra.aero.driver.activity.urgentcall;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * 紧急呼叫的页面：第 position 页由 FragmentFactory 给出.
 */
public class UrgentCallAdapter extends FragmentPagerAdapter {
    /**
     * Must not exceed the number of positions FragmentFactory can build a fragment for.
     */
    private int count;

    public UrgentCallAdapter(FragmentManager fm, int count) {
        super(fm);
        this.count = count;
    }

    @Override
    public Fragment getItem(int position) {
        return FragmentFactory.createFragment(position);
    }

    @Override
    public int getCount() {
        return count;
    }
}
