/*
 * Custom view that draws a grey full ring and, on top, a colored arc whose sweep is proportional
 * to a 0 to 100 progress value. Both paints share one stroke width, and each setter triggers a
 * redraw.
 */
package com.qualatra.aero.driver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆环进度：灰色底环上从顶部顺时针画出进度（0-100）.
 */
public class CircleView extends View {

    /**
     * Both paints are preconfigured once in the constructor; only currentPaint's color changes
     * later.
     */
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float currentProgress;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 6dp converted to pixels using the screen density.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        backPaint.setStyle(Paint.Style.STROKE);
        backPaint.setStrokeWidth(stroke);
        backPaint.setColor(Color.parseColor("#e5e5e5"));
        currentPaint.setStyle(Paint.Style.STROKE);
        currentPaint.setStrokeWidth(stroke);
        currentPaint.setColor(Color.parseColor("#169ada"));
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    /**
     * @param color 进度颜色，如"#ff0000"
     */
    public void setCurrentPaint(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        currentPaint.setColor(Color.parseColor(color));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the ring's outer edge inside the view bounds instead
        // of being clipped.
        float half = backPaint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, 0, 360, false, backPaint);
        // Starting at -90 degrees puts the arc's start at the top; 3.6 degrees per unit maps 25 to
        // a 90 degree sweep and 100 to a full ring.
        canvas.drawArc(oval, -90, currentProgress * 3.6f, false, currentPaint);
    }
}
