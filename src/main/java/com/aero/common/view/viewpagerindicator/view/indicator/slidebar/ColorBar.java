/*
 * Fills a solid rectangle of the given color under a tab.
 */
package com.aero.common.view.viewpagerindicator.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 纯色滑块：画在当前标签的底部，宽度与标签相同.
 */
public class ColorBar {
    private final Paint paint = new Paint();
    private final int height;

    /**
     * @param height 高度（像素）
     */
    public ColorBar(Context context, int color, int height) {
        this.height = height;
        paint.setColor(color);
    }

    public void draw(Canvas canvas, int left, int right, int bottom) {
        // The bar grows up from bottom: height 6 and bottom 48 fill rows 42 to 48.
        canvas.drawRect(left, bottom - height, right, bottom, paint);
    }
}
