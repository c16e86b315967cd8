/*
 * A horizontal tab bar that builds one equal-width tab per adapter page, restyles the tabs through
 * the text listener, and draws a ColorBar under the current tab after the children. A tab click
 * sets the current item here and then reports it to the item-selected listener, which
 * IndicatorViewPager uses to move the pager. setCurrentItem itself never calls that listener, so
 * updates coming back from the pager do not loop.
 */
package com.aero.common.view.viewpagerindicator.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.aero.common.view.viewpagerindicator.view.indicator.adapter.IndicatorFragmentPagerAdapter;
import com.aero.common.view.viewpagerindicator.view.indicator.indicator.Indicator;
import com.aero.common.view.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.aero.common.view.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;

/**
 * 等分宽度的标签栏：标签横向平铺，各占一份.
 */
public class FixedIndicatorView extends LinearLayout implements Indicator {
    private OnTransitionTextListener transitionListener;
    private ColorBar scrollBar;
    private OnItemSelectedListener itemSelectedListener;
    private int currentItem;

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    @Override
    public void setOnTransitionListener(OnTransitionTextListener listener) {
        this.transitionListener = listener;
        // Reapplies the current selection so existing tabs take the new colors and sizes at once.
        setCurrentItem(currentItem);
    }

    @Override
    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    @Override
    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Tabs are built new with a null convertView after removeAllViews.
            View tab = adapter.getViewForTab(i, null, this);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                    if (itemSelectedListener != null) {
                        itemSelectedListener.onItemSelected(position);
                    }
                }
            });
            // Width 0 with weight 1 splits the width evenly: 300px and 3 tabs give 100px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    @Override
    public void setCurrentItem(int position) {
        currentItem = position;
        if (transitionListener != null) {
            for (int i = 0; i < getChildCount(); i++) {
                transitionListener.onTransition(getChildAt(i), i == position);
            }
        }
        invalidate();
    }

    @Override
    public void setOnItemSelectListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // The bar is drawn after the children so it sits on top. The check skips drawing when the
        // current index has no tab, such as before setAdapter. With tabs 100px wide and current
        // item 1, the bar spans 100 to 200 along the bottom edge.
        if (scrollBar != null && currentItem < getChildCount()) {
            View tab = getChildAt(currentItem);
            scrollBar.draw(canvas, tab.getLeft(), tab.getRight(), getHeight());
        }
    }
}
