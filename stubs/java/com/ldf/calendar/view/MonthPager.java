// Stand-in for SuperCalendar's MonthPager (com.ldf.calendar, not served): a ViewPager of month pages, six rows high.
package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MonthPager extends ViewPager {
    /**
     * The page of the month the adapter starts from; earlier months lie to its left.
     */
    public static int CURRENT_DAY_INDEX = 1000;
    private int rowHeight;

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height of one week row in px.
     */
    public void setViewheight(int rowHeight) {
        this.rowHeight = rowHeight;
        requestLayout();
    }

    public int getCurrentPosition() {
        return getCurrentItem();
    }

    public void selectOtherMonth(int offset) {
        setCurrentItem(getCurrentItem() + offset);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(rowHeight * 6, MeasureSpec.EXACTLY));
    }
}
