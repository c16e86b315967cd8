/*
 * Keeps the views of destroyed pages in a scrap list. When a new page is created, the most
 * recently removed view goes to getView, so page views are reused instead of inflated again.
 */
package com.common.view.viewflowpager.salvage;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 回收页面 View 的 PagerAdapter：移出的页面 View 留作下次 getView 的 convertView。
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final List<View> scrapViews = new ArrayList<View>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any scrapped view can come back for any position, so getView must rebind every field it
        // shows.
        View convertView = scrapViews.isEmpty() ? null : scrapViews.remove(scrapViews.size() - 1);
        View view = getView(position, convertView, container);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        scrapViews.add(view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so identity is the whole check.
        return view == object;
    }

    public abstract View getView(int position, View convertView, ViewGroup container);
}
