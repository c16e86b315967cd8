/*
 * A ViewPager that, once started, posts a repeating task that moves to the next page every
 * interval milliseconds and wraps from the last page to the first. The task is removed when the
 * view leaves the window and posted again on reattach. With the border mode set, a drag past the
 * first or last page lets the parent intercept the touch again.
 */
package com.common.view.viewflowpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的 ViewPager：startAutoScroll 后每隔 interval 毫秒翻到下一页，最后一页之后回到第一页。
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * 边界滑动模式：在第一页向右滑或最后一页向左滑时，把触摸事件交给父控件
     */
    public static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    private long interval;
    private boolean isAutoScroll = false;
    private int slideBorderMode = 0;
    private float downX;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            scrollOnce();
            // The task reposts itself, so one post keeps the loop going. interval is read on every
            // run, so a new value applies from the next step.
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Removing the task first keeps repeated starts from running two loops at once.
        removeCallbacks(scrollTask);
        postDelayed(scrollTask, interval);
    }

    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        // There is nothing to rotate with no adapter or a single page.
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        // With 4 pages, page 3 gives next = 4, which equals the count and wraps to 0.
        setCurrentItem(next == adapter.getCount() ? 0 : next, true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // 离开窗口后不再轮播，重新挂上时继续
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT && getAdapter() != null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
                int current = getCurrentItem();
                boolean atBorder = (current == 0 && ev.getX() > downX)
                        || (current == getAdapter().getCount() - 1 && ev.getX() < downX);
                if (atBorder && getParent() != null) {
                    // ViewPager blocks parent interception while dragging, and false lifts that
                    // block so the parent can take the gesture. At the border means page 0 with
                    // the finger right of its down point, or the last page with the finger left of
                    // it.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return handled;
    }
}
