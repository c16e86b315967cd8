/*
 * Holds selected and unselected text colors and sizes, set through chainable setters. It applies
 * one pair or the other to a tab depending on whether the tab is selected.
 */
package com.aero.common.view.viewpagerindicator.view.indicator.transition;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 标签文字样式：选中和未选中的颜色、字号（sp）.
 */
public class OnTransitionTextListener {
    private int selectColor;
    private int unSelectColor;
    private float selectSize;
    private float unSelectSize;

    public OnTransitionTextListener setColor(int selectColor, int unSelectColor) {
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
        return this;
    }

    public OnTransitionTextListener setSize(float selectSize, float unSelectSize) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        return this;
    }

    /**
     * 给标签里的文字（标签本身或其中第一个 TextView）设置样式
     */
    public void onTransition(View tab, boolean selected) {
        TextView textView = findTextView(tab);
        if (textView != null) {
            textView.setTextColor(selected ? selectColor : unSelectColor);
            // The single-argument setTextSize reads the value as sp.
            textView.setTextSize(selected ? selectSize : unSelectSize);
        }
    }

    /**
     * Searches depth-first in child order and returns the first TextView found. A LinearLayout
     * holding an ImageView and then a TextView yields that TextView. A tab with no TextView gives
     * null and is left unstyled.
     */
    private TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView textView = findTextView(group.getChildAt(i));
                if (textView != null) {
                    return textView;
                }
            }
        }
        return null;
    }
}
