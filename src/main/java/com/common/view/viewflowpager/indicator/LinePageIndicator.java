/*
 * Draws one short line per page of the attached ViewPager and highlights the current one. It
 * registers itself as a page-change listener on the pager to track the current page, and forwards
 * every event to an optional outside listener. setViewPager must come before setCurrentItem, which
 * drives the pager directly.
 */
package com.common.view.viewflowpager.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 线形页码指示器：每页画一条短线，居中排列，当前页的线为白色，其余为半透明。
 */
public class LinePageIndicator extends View implements PageIndicator {
    private final Paint paintUnselected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintSelected = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineWidth;
    private final float gapWidth;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener listener;
    private int currentPage;

    public LinePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Sizes are dp values scaled to pixels: at density 2, lines are 24px long, gaps are 8px
        // and strokes are 4px thick.
        lineWidth = 12 * density;
        gapWidth = 4 * density;
        paintUnselected.setStrokeWidth(2 * density);
        paintUnselected.setColor(0x88FFFFFF);
        paintSelected.setStrokeWidth(2 * density);
        paintSelected.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // Centers the row of lines. At width 300 with 3 pages and density 2, the row is 3*24 + 2*8
        // = 88px, so lines begin at 106, 138 and 170. With 0 pages the loop draws nothing.
        float left = (getWidth() - (count * lineWidth + (count - 1) * gapWidth)) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float startX = left + i * (lineWidth + gapWidth);
            canvas.drawLine(startX, y, startX + lineWidth, y, i == currentPage ? paintSelected : paintUnselected);
        }
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (viewPager != null) {
            // Unregistering from the previous pager stops it from updating this indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page rather than 0.
        currentPage = viewPager.getCurrentItem();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        // Throws NullPointerException if no pager has been set yet.
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the page before the redraw so onDraw highlights it, then forwards to the outside
        // listener.
        currentPage = position;
        invalidate();
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }
}
