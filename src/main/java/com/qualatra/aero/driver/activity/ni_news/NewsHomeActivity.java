/*
 * Shows news categories as tabs over a ViewPager, with one NewsItemsFragment per category.
 * onCreate builds the presenter and its callback, shows a progress dialog, requests the category
 * index, and then calls initIndicator to wire up the tab strip and pager. When categories arrive,
 * the callback dismisses the dialog and compares them with currentData. It installs a new
 * MyAdapter only when the lists differ, so an unchanged reply leaves the existing pages alone.
 */
package com.qualatra.aero.driver.activity.ni_news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.view.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.aero.common.view.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.aero.common.view.viewpagerindicator.view.indicator.adapter.IndicatorFragmentPagerAdapter;
import com.aero.common.view.viewpagerindicator.view.indicator.indicator.Indicator;
import com.aero.common.view.viewpagerindicator.view.indicator.slidebar.ColorBar;
import com.aero.common.view.viewpagerindicator.view.indicator.transition.OnTransitionTextListener;
import com.common.ui.CustomProgressDialog;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.wordpress.Category;
import com.qualatra.aero.mvp.presenter.wordpress.GetCategoryIndexPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class NewsHomeActivity extends AppBaseActivity {
    private final static String TAG = "NewsHomeActivity";

    private FixedIndicatorView fixedIndicatorView;
    private LayoutInflater inflate;
    /**
     * The category list behind the current adapter; it starts empty and is replaced only when a
     * different list arrives.
     */
    private List<Category> currentData = new ArrayList<Category>();

    private GetCategoryIndexPresenterImpl getCategoryIndexPresenter;
    private CustomProgressDialog progressDialog;
    private IndicatorViewPager indicatorViewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ni_news_home);

        super.onCreate(savedInstanceState);

        LogUtils.logd(TAG, LogUtils.getThreadName());

        // onSuccess calls setAdapter on indicatorViewPager, which initIndicator creates further
        // down in this method.
        getCategoryIndexPresenter = new GetCategoryIndexPresenterImpl(this, new GetCategoryIndexPresenterImpl.CallBack() {
            @Override
            public void onSuccess(List<Category> data) {
                progressDialog.dismiss();
                LogUtils.logd(TAG, LogUtils.getThreadName() + "list:" + data);

                if (data != null && data.size() > 0) {
                    LogUtils.log(TAG, LogUtils.getThreadName() + "data.size():" + data.size());
                    for (Category category : data) {
                        LogUtils.log(TAG, LogUtils.getThreadName() + "category:" + category);
                    }
                } else {
                    // A null or empty reply becomes an empty list, so neither isEqual nor
                    // MyAdapter sees null.
                    data = new ArrayList<Category>();
                }

                // With two empty lists isEqual returns true, so an empty first reply sets no
                // adapter at all.
                if (!isEqual(currentData, data)) {//新的数据
                    LogUtils.log(TAG, LogUtils.getThreadName() + "不相同的数据，更新");
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    currentData = data;
                    indicatorViewPager.setAdapter(new MyAdapter(fragmentManager, currentData));
                } else {
                    LogUtils.log(TAG, LogUtils.getThreadName() + "相同的数据，不更新");
                }

            }

            @Override
            public void onFail(int resultCode, String message) {
                progressDialog.dismiss();
                LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
            }
        });
        progressDialog = new CustomProgressDialog(this);
        progressDialog.show();
        getCategoryIndexPresenter.getCategoryIndex();
        initIndicator();
    }

    /**
     * Compares the lists in order with Category.equals. It returns false if either list is null,
     * if the sizes differ, or if any pair holds a null. Any exception thrown inside also yields
     * false. Examples: [A,B] against [A,B] gives true, [A,B] against [B,A] gives false, and two
     * empty lists give true because the loop never runs.
     */
    private boolean isEqual(List<Category> data, List<Category> newData) {
        boolean equal = false;
        try {
            if (data != null && newData != null && data.size() == newData.size()) {
                for (int i = 0; i < data.size(); i++) {
                    Category c1 = data.get(i);
                    Category c2 = newData.get(i);
                    if (c1 != null && c2 != null && c1.equals(c2)) {
                        ;
                    } else {
                        return equal;
                    }
                }
                equal = true;
            }
        } catch (Exception e) {
        }

        return equal;
    }

    private void initIndicator() {
        LogUtils.logd(TAG, LogUtils.getThreadName());

        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        Indicator indicator = (Indicator) findViewById(R.id.fixedindicatorview);

        int selectColor = getResources().getColor(R.color.news_item_select);
        int unSelectColor = getResources().getColor(R.color.news_item_unselect);
        // Selected and unselected tab text both stay at 14, so only the color changes as the pages
        // slide.
        indicator.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor).setSize(14.0f, 14.0f));
        // The bar under the selected tab uses the news scroll-bar color with a height of 6.
        indicator.setScrollBar(new ColorBar(this, getResources().getColor(R.color.news_scroll_bar), 6));
        // Keeps up to three pages on each side of the current one alive, so nearby category
        // fragments aren't rebuilt on each swipe.
        viewPager.setOffscreenPageLimit(3);
        indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
        // The inflater is stored for MyAdapter.getViewForTab, which builds each tab view from it.
        inflate = LayoutInflater.from(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initVariables() {
        // The back arrow just finishes the activity; findViewById here relies on the layout set at
        // the start of onCreate.
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void loadData() {
    }

    /**
     * Holds its own reference to the list it was built with; a new list gets a new adapter rather
     * than changing this one.
     */
    private class MyAdapter extends IndicatorFragmentPagerAdapter {
        private List<Category> lists;

        public MyAdapter(FragmentManager fragmentManager, List<Category> lists) {
            super(fragmentManager);
            this.lists = lists;
        }

        @Override
        public int getCount() {
            return lists.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // A reused tab view keeps its inflated layout, and only its text is reset. The
                // root must be a RelativeLayout for the cast below.
                convertView = inflate.inflate(R.layout.title_bar_middle, container, false);
            }

            Category category = getCategory(position);
            TextView tv = (TextView) ((RelativeLayout) convertView).findViewById(R.id.tv);
            tv.setText(category.getTitle());

            return convertView;
        }

        private Category getCategory(int position) {
            return lists.get(position);
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // Each call builds a new fragment that receives its Category under
            // NewsItemsFragment.KEY_CATEGORY.
            Bundle bundle = new Bundle();
            bundle.putSerializable(NewsItemsFragment.KEY_CATEGORY, getCategory(position));

            NewsItemsFragment fragment = new NewsItemsFragment();
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
