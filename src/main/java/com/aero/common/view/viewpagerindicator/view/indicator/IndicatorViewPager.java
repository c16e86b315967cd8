/*
 * Connects an Indicator and a ViewPager both ways. A tab click moves the pager, and each page
 * selection, whether from a swipe or from that click, updates the indicator. Both listeners are
 * registered in the constructor, so setAdapter only has to load the shared adapter.
 */
package com.aero.common.view.viewpagerindicator.view.indicator;

import android.support.v4.view.ViewPager;

import com.aero.common.view.viewpagerindicator.view.indicator.adapter.IndicatorFragmentPagerAdapter;
import com.aero.common.view.viewpagerindicator.view.indicator.indicator.Indicator;

/**
 * 把标签栏和 ViewPager 连起来：点标签翻页，翻页时标出当前标签.
 */
public class IndicatorViewPager {
    private final Indicator indicator;
    private final ViewPager viewPager;

    public IndicatorViewPager(Indicator indicator, final ViewPager viewPager) {
        this.indicator = indicator;
        this.viewPager = viewPager;
        indicator.setOnItemSelectListener(new Indicator.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                IndicatorViewPager.this.indicator.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        // The pager is set first, then the tabs, and then the tabs take the pager's current page.
        // That last step also applies the text styles, which new tabs do not have yet.
        viewPager.setAdapter(adapter);
        indicator.setAdapter(adapter);
        indicator.setCurrentItem(viewPager.getCurrentItem());
    }
}
