/*
 * Title bar that inflates its layout into itself and exposes a title plus a right-hand action that
 * is either one text button or one image button. Each show method hides the other kind before
 * showing its own, so only one right-side control is visible at a time.
 */
package com.qualatra.aero.driver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.aero.driver.R;

/**
 * 标题栏：标题，右侧一个文字按钮或一个图片按钮
 */
public class TitleBarView extends LinearLayout {
    private TextView tvTitle;
    private TextView tvRight;
    private ImageView ivRight;

    public TitleBarView(Context context) {
        // Delegates with no attributes, for building the bar in code.
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this layout, so the lookups below find the bar's own children.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvRight = (TextView) findViewById(R.id.tv_right);
        ivRight = (ImageView) findViewById(R.id.iv_right);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * 右侧只显示一个图片按钮
     */
    public void showOneRightImageButton(int resId, OnClickListener listener) {
        // The text button is hidden first so the two right-side controls never show together.
        tvRight.setVisibility(GONE);
        ivRight.setImageResource(resId);
        ivRight.setOnClickListener(listener);
        ivRight.setVisibility(VISIBLE);
    }

    /**
     * Same behaviour as showOneRightImageButton.
     */
    public void setRightImageButton(int resId, OnClickListener listener) {
        showOneRightImageButton(resId, listener);
    }

    /**
     * 右侧只显示一个文字按钮
     */
    public void showRightText(String text, OnClickListener listener) {
        // Mirrors the image variant: hide the image, then set and show the text.
        ivRight.setVisibility(GONE);
        tvRight.setText(text);
        tvRight.setOnClickListener(listener);
        tvRight.setVisibility(VISIBLE);
    }
}
