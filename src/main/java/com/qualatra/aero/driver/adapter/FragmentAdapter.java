/*
 * Pager adapter over a ready-made fragment list, where list index is page index and list size is
 * page count.
 */
package com.qualatra.aero.driver.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * ViewPager的Fragment适配器，页序即列表顺序.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    /**
     * Kept by reference; FragmentPagerAdapter reuses fragments it already added, so replacing
     * entries after pages were created may not show.
     */
    private ArrayList<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
