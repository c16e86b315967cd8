/*
 * Builds the dropdown panels for a station search filter bar, one single-choice list per menu
 * position. Each pick is recorded in the shared FilterUrl4Search singleton, both as the chosen
 * text and as its index in the list, before the done listener fires. Titles come from the caller,
 * while the option lists are fixed here.
 */
package com.qualatra.aero.driver.activity.reservation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.aero.common.utils.LogUtils;
import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.common.view.dropdownmenu.entity.FilterUrl4Search;

import java.util.Arrays;
import java.util.List;

/**
 * 服务站搜索页的三个筛选菜单：星级、类型、排序。选中项先写入 FilterUrl4Search，再通知监听者，
 * 监听者从 FilterUrl4Search 读取全部选择。
 */
public class SearchDropMenuAdapter implements MenuAdapter {
    private static final String TAG = "SearchDropMenuAdapter";
    private final Context mContext;
    /**
     * The number of menus comes from this array, but getView builds panels only for positions 0 to
     * 2.
     */
    private String[] titles = null;
    /**
     * The first entry of this list and of typeList is the default selection, because setList
     * checks index 0 for these menus.
     */
    private String[] levelList = {"全部", "三星", "四星", "五星"};
    private String[] typeList = {"全部", "查看核心服务站"};
    private String[] sortList = {"星级优先", "距离优先"};
    private OnFilterDoneListener onFilterDoneListener;

    public SearchDropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
        this.mContext = context;
        this.titles = titles;
        this.onFilterDoneListener = onFilterDoneListener;
    }

    @Override
    public int getMenuCount() {
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // Every menu gets the same 140dp bottom margin regardless of position.
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // Positions past 2 fall through the switch and return whatever child the container already
        // holds at that index, which can be null.
        View view = parentContainer.getChildAt(position);
        // 顺序与标题一致：0 星级，1 类型，2 排序
        switch (position) {
            case 0:
                // A new list view is built on each call; nothing is reused from the container.
                view = createSingleListView(Arrays.asList(levelList), position);
                break;
            case 1:
                view = createSingleListView(Arrays.asList(typeList), position);
                break;
            case 2:
                view = createSingleListView(Arrays.asList(sortList), position);
                break;
        }
        return view;
    }

    /**
     * The menu position is captured by the click listener to pick which pair of FilterUrl4Search
     * fields to write.
     */
    private View createSingleListView(final List<String> list, final int position) {
        SingleListView<String> singleListView = new SingleListView<String>(mContext)
                .adapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        // 15dp padding on left, top and bottom with none on the right.
                        int dp15 = UIUtil.dp(mContext, 15);
                        checkedTextView.setPadding(dp15, dp15, 0, dp15);
                    }
                })
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "item:" + item);
                        // The shared singleton outlives this adapter, so a selection persists
                        // until something else overwrites it.
                        FilterUrl4Search filterUrl = FilterUrl4Search.instance();
                        if (position == 0) {
                            filterUrl.levelListChooise = item;
                            // indexOf relies on entries being distinct; for example picking "四星"
                            // stores index 2.
                            filterUrl.levelListPosition = list.indexOf(item);
                        } else if (position == 1) {
                            filterUrl.typeListChooise = item;
                            filterUrl.typeListPosition = list.indexOf(item);
                        } else if (position == 2) {
                            filterUrl.sortListChooise = item;
                            filterUrl.sortListPosition = list.indexOf(item);
                        }
                        if (onFilterDoneListener != null) {
                            // The arguments carry no selection, so the listener has to read the
                            // choice back from FilterUrl4Search.
                            onFilterDoneListener.onFilterDone(0, "", "");
                        }
                    }
                });
        // 排序菜单打开时不选中任何一项，其余选中第一项
        singleListView.setList(list, position == 2 ? -1 : 0);
        return singleListView;
    }
}
