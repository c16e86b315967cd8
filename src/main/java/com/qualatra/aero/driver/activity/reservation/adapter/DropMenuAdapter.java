/*
 * Supplies the views for a drop-down filter menu with one tab per title, where tab 0 picks a
 * position source, tab 1 is a two-level area picker, and tabs 2 to 4 are level, type and sort
 * lists. Every click writes the chosen item into a field of the shared FilterUrl singleton,
 * usually together with the tab index. It then calls the listener with fixed arguments, so the
 * listener has to read the picks back from FilterUrl. The area picker's data starts with a
 * built-in "附近" parent holding four distances. Top-level areas from AreaBeanCacheManager follow,
 * and each gets a "全部" entry ahead of its sub-areas.
 */
package com.qualatra.aero.driver.activity.reservation.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.aero.common.utils.LogUtils;
import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;
import com.baiiu.filter.typeview.DoubleListView;
import com.baiiu.filter.typeview.SingleListView;
import com.baiiu.filter.util.CommonUtil;
import com.baiiu.filter.util.UIUtil;
import com.baiiu.filter.view.FilterCheckedTextView;
import com.common.view.dropdownmenu.entity.FilterType;
import com.common.view.dropdownmenu.entity.FilterUrl;
import com.qualatra.aero.cache.AreaBeanCacheManager;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.AreaBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DropMenuAdapter implements MenuAdapter {
    private static final String TAG = "DropMenuAdapter";
    private final Context mContext;
    private String[] titles = null;
    /**
     * Fixed option lists for the single-list tabs; createSingleListView preselects the first entry
     * of each, except for sortList.
     */
    private String[] levelList = {"全部", "三星", "四星", "五星"};
    private String[] typeList = {"全部", "查看核心服务站"};
    private String[] sortList = {"星级优先", "距离优先"};
    private String[] positionList = {"车辆位置", "手机位置"};
    private OnFilterDoneListener onFilterDoneListener;


    /**
     * The length of titles sets getMenuCount, but getView only builds content for positions 0 to
     * 4.
     */
    public DropMenuAdapter(Context context, String[] titles, OnFilterDoneListener onFilterDoneListener) {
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
        // Every tab uses the same bottom margin: 140 dp converted to pixels for this context's
        // screen density.
        return UIUtil.dp(mContext, 140);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        // The existing child is only what gets returned for positions outside 0 to 4; for those
        // five positions a fresh view is built on every call.
        View view = parentContainer.getChildAt(position);

        switch (position) {
            case 0:
                view = createSingleListView(Arrays.asList(positionList), position);
                break;
            case 1:
                view = createDoubleListView(position);
                break;
            case 2:
                view = createSingleListView(Arrays.asList(levelList), position);
                break;
            case 3:
                view = createSingleListView(Arrays.asList(typeList), position);
                break;
            case 4:
                view = createSingleListView(Arrays.asList(sortList), position);
                break;
        }
        return view;
    }

    /**
     * position does two jobs here: it picks which FilterUrl field a click fills, and it picks the
     * initial checked row.
     */
    private View createSingleListView(final List<String> list, final int position) {
        final SingleListView<String> comTypeSingleListView = new SingleListView<String>(mContext)
                .adapter(new SimpleTextAdapter<String>(null, mContext) {
                    @Override
                    public String provideText(String string) {
                        return string;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        int dp15 = UIUtil.dp(mContext, 15);
                        checkedTextView.setPadding(dp15, dp15, 0, dp15);
                    }
                })
                .onItemClick(new OnFilterItemClickListener<String>() {
                    @Override
                    public void onItemClick(String item) {
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "排序 item:" + item);
                        // Each tab stores its pick in its own FilterUrl field and records the tab
                        // index in position, so a later reader can tell which tab changed last.
                        if (position == 0) {
                            FilterUrl.instance().posListChooise = item;
                            FilterUrl.instance().position = position;
                        } else if (position == 2) {
                            FilterUrl.instance().levelListChooise = item;
                            FilterUrl.instance().position = position;
                        } else if (position == 3) {
                            FilterUrl.instance().typeListChooise = item;
                            FilterUrl.instance().position = position;
                        } else if (position == 4) {
                            FilterUrl.instance().sortListChooise = item;
                            FilterUrl.instance().position = position;
                        }
                        onFilterDone();
                    }
                });
        // The sort tab (4) opens with no row checked (-1); the others open with row 0 checked, for
        // example "车辆位置" on tab 0.
        if (position == 4) {
            comTypeSingleListView.setList(list, -1);
        } else {
            comTypeSingleListView.setList(list, 0);
        }
        return comTypeSingleListView;
    }

    /**
     * Left column lists parent entries, right column the children of the clicked parent;
     * itemPosition is the tab index (1) recorded on a right click.
     */
    private View createDoubleListView(final int itemPosition) {
        DoubleListView<FilterType, FilterType> comTypeDoubleListView = new DoubleListView<FilterType, FilterType>(mContext)
                .leftAdapter(new SimpleTextAdapter<FilterType>(null, mContext) {
                    @Override
                    public String provideText(FilterType filterType) {
                        return filterType.desc;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 44), UIUtil.dp(mContext, 15), 0, UIUtil.dp(mContext, 15));
                    }
                })
                .rightAdapter(new SimpleTextAdapter<FilterType>(null, mContext) {
                    @Override
                    public String provideText(FilterType filterType) {
                        return filterType.desc;
                    }

                    @Override
                    protected void initCheckedTextView(FilterCheckedTextView checkedTextView) {
                        checkedTextView.setPadding(UIUtil.dp(mContext, 30), UIUtil.dp(mContext, 15),
                                0, UIUtil.dp(mContext, 15));
                        checkedTextView.setBackgroundResource(android.R.color.white);
                    }
                })
                .onLeftItemClickListener(new DoubleListView.OnLeftItemClickListener<FilterType, FilterType>() {
                    @Override
                    public List<FilterType> provideRightList(FilterType item, int position) {
                        // A left click records the parent and its row; a parent without children
                        // is a final choice, so the listener is told at once, otherwise the
                        // returned list fills the right column.
                        List<FilterType> child = item.child;
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "item：" + item);
                        FilterUrl.instance().leftChooise = item;
                        FilterUrl.instance().leftPosition = position;
                        if (CommonUtil.isEmpty(child)) {
                            onFilterDone();
                        }
                        return child;
                    }
                })
                .onRightItemClickListener(new DoubleListView.OnRightItemClickListener<FilterType, FilterType>() {
                    @Override
                    public void onRightItemClick(FilterType type1, FilterType type2) {
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "type1:" + type1);
                        LogUtils.logd(TAG, LogUtils.getThreadName() + "type2:" + type2);
                        // Only the child is stored here, because the parent was already stored by
                        // the preceding left click.
                        FilterUrl.instance().rightChooise = type2;
                        FilterUrl.instance().position = itemPosition;
                        onFilterDone();
                    }
                });

        // Index 0 is always the "附近" entry, since prepareData adds it first, so the right column
        // starts with its four distances and none checked.
        List<FilterType> list = prepareData();
        comTypeDoubleListView.setLeftList(list, 0);
        comTypeDoubleListView.setRightList(list.get(0).child, -1);
        comTypeDoubleListView.getLeftListView().setBackgroundColor(mContext.getResources().getColor(R.color.b_c_fafafa));
        return comTypeDoubleListView;
    }

    private void onFilterDone() {
        if (onFilterDoneListener != null) {
            // The arguments are constant (0, "", ""); the actual selections live in FilterUrl.
            onFilterDoneListener.onFilterDone(0, "", "");
        }
    }

    @NonNull
    private List<FilterType> prepareData() {
        List<FilterType> allDataList = new ArrayList<>();

        FilterType firstParent = new FilterType();
        firstParent.id = "100";
        firstParent.desc = "附近";
        firstParent.parentId = "";
        firstParent.name = "附近";
        List<FilterType> firstChildList = new ArrayList<>();
        String[] firstStrs = {"50公里", "100公里", "200公里", "500公里"};
        for (int i = 0; i < firstStrs.length; i++) {
            String str = firstStrs[i];
            FilterType f = new FilterType();
            // Distance children get ids 101 to 104; for example i = 2 gives "103" for "200公里", all
            // with parentId "100".
            f.id = (i + 101) + "";
            f.name = str;
            f.desc = str;
            f.parentId = "100";
            firstChildList.add(f);
        }
        firstParent.child = firstChildList;
        LogUtils.logd(TAG, LogUtils.getThreadName() + "firstParent.child.size():" + firstParent.child.size());
        allDataList.add(firstParent);

        // An empty id asks the cache for the top-level areas; transformFilterType turns a null
        // result into an empty list.
        List<AreaBean> areaBeanList = AreaBeanCacheManager.getInstance(mContext).getListById("");
        List<FilterType> provinceList = transformFilterType(areaBeanList);

        allDataList.addAll(provinceList);

        for (FilterType filterType : allDataList) {
            String id = filterType.id;
            // The "100" parent is skipped so its distance children are kept; every other entry
            // gets its sub-areas looked up by its own id.
            if (!"100".equals(id)) {
                List<AreaBean> childList = AreaBeanCacheManager.getInstance(mContext).getListById(id);
                LogUtils.logd(TAG, LogUtils.getThreadName() + "id:" + id + ",查询到数据" + childList.size());
                List<FilterType> childFilterType = new ArrayList<>();
                // The leading "全部" child copies the parent's id, name, firstLetter, level and
                // parentId, so choosing it yields the parent area itself.
                FilterType allType = new FilterType();
                allType.id = filterType.id + "";
                allType.name = filterType.name;
                allType.desc = "全部";
                allType.firstLetter = filterType.firstLetter;
                allType.level = filterType.level;
                allType.parentId = filterType.parentId;

                LogUtils.logd(TAG, LogUtils.getThreadName() + "allType:" + allType);
                childFilterType.add(allType);
                childFilterType.addAll(transformFilterType(childList));
                filterType.child = childFilterType;
            }
        }
        return allDataList;
    }

    /**
     * Maps each AreaBean field by field onto a new FilterType, with desc equal to name and the id
     * turned into a string; a null input gives an empty list.
     */
    private List<FilterType> transformFilterType(List<AreaBean> areaBeanList) {
        List<FilterType> list = new ArrayList<>();
        if (areaBeanList != null) {
            for (int i = 0; i < areaBeanList.size(); i++) {
                AreaBean areaBean = areaBeanList.get(i);
                FilterType filterType = new FilterType();
                filterType.id = areaBean.getId() + "";
                filterType.name = areaBean.getName();
                filterType.desc = areaBean.getName();
                filterType.firstLetter = areaBean.getFirstLetter();
                filterType.level = areaBean.getLevel();
                filterType.parentId = areaBean.getParentId();
                list.add(filterType);
            }
        }
        return list;
    }
}
