package com.qualatra.aero.driver.view;

import android.view.KeyEvent;

/**
 * 由宿主 Activity 转交按键的 Fragment
 */
public interface OnKeyDownAble {
    /**
     * @return 是否已处理
     */
    boolean onKeyDown(int keyCode, KeyEvent event);
}
