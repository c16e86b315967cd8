/*
 * Contract for an indicator that follows a ViewPager: it is itself a page-change listener,
 * attaches with an optional starting page, and accepts an outer listener.
 */
package com.common.view.viewflowpager.indicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    public void setViewPager(ViewPager view);

    public void setViewPager(ViewPager view, int initialPosition);
    
    public void notifyDataSetChanged();

    public void setCurrentItem(int item);

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
