/*
 * Supplies both parts of each page: ViewPager gets the fragment through getItem, and the Indicator
 * gets a tab view from getViewForTab. Subclasses still provide getCount.
 */
package com.aero.common.view.viewpagerindicator.view.indicator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 标签 + Fragment 页面的适配器：第 position 页的标签由 getViewForTab 给出，页面由 getFragmentForPage 给出.
 */
public abstract class IndicatorFragmentPagerAdapter extends FragmentPagerAdapter {

    public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when it has none for that position yet, so
        // this should return a new instance.
        return getFragmentForPage(position);
    }

    public abstract View getViewForTab(int position, View convertView, ViewGroup container);

    public abstract Fragment getFragmentForPage(int position);
}
