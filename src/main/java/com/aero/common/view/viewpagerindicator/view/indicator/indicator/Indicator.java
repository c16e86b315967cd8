/*
 * Defines how IndicatorViewPager drives a tab bar such as FixedIndicatorView.
 */
package com.aero.common.view.viewpagerindicator.view.indicator.indicator;

import com.aero.common.view.viewpagerindicator.view.indicator.adapter.IndicatorFragmentPagerAdapter;
import com.aero.common.view.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.aero.common.view.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

/**
 * 标签栏：每页一个标签，标出当前页，点击标签切换页面.
 */
public interface Indicator {

    /**
     * 选中/未选中标签的文字样式
     */
    void setOnTransitionListener(OnTransitionTextListener listener);

    /**
     * 当前标签下方的滑块
     */
    void setScrollBar(ColorBar scrollBar);

    /**
     * 按 adapter 重建标签（每页一个 getViewForTab）
     */
    void setAdapter(IndicatorFragmentPagerAdapter adapter);

    /**
     * Marks the tab at position as current. In FixedIndicatorView this does not fire the
     * item-selected listener, which keeps pager-driven updates from looping.
     */
    void setCurrentItem(int position);

    /**
     * The listener receives the position of the tab the user clicked.
     */
    void setOnItemSelectListener(OnItemSelectedListener listener);

    interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
