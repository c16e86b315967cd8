// Stand-in for baiiu DropDownMenu's MenuAdapter (library not served): the menus the bar shows.
package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

public interface MenuAdapter {
    /** 菜单个数 */
    int getMenuCount();

    /** 第 position 个菜单的标题 */
    String getMenuTitle(int position);

    /** 菜单展开时下方留出的高度(px) */
    int getBottomMargin(int position);

    /** 第 position 个菜单展开后显示的 View */
    View getView(int position, FrameLayout parentContainer);
}
