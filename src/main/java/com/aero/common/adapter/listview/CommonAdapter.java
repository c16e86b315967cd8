/*
 * Backs a ListView with a list the caller owns. getView inflates a row through ViewHolder the
 * first time, reuses the holder kept in the row's tag after that, and passes the holder, item and
 * position to the subclass's convert. cleanData and appendBottom change that same list, and only
 * cleanData refreshes the view.
 */
package com.aero.common.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用适配器：每行用 layoutId 布局，由子类在 convert 中绑定数据。
 * 直接使用构造时传入的 List（不复制），调用方对它的修改就是对适配器数据的修改。
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context mContext;
    private final List<T> mDatas;
    private final int mLayoutId;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is expected to carry the ViewHolder that its constructor put in the tag.
        // A convertView from anywhere else fails this cast.
        ViewHolder viewHolder = convertView == null
                ? new ViewHolder(mContext, parent, mLayoutId) : (ViewHolder) convertView.getTag();
        convert(viewHolder, getItem(position), position);
        return viewHolder.getConvertView();
    }

    protected abstract void convert(ViewHolder viewHolder, T item, int position);

    /**
     * 清空数据并刷新列表
     */
    public void cleanData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * 把 list 追加到末尾（不刷新列表）
     *
     * @return 适配器自己的数据列表
     */
    public List<T> appendBottom(List<T> list) {
        // Call notifyDataSetChanged after this, or the list keeps showing the old count.
        mDatas.addAll(list);
        return mDatas;
    }
}
