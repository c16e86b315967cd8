/*
 * Generic RecyclerView adapter that inflates every row from one layout resource and leaves binding
 * to the subclass's convert. Row clicks are forwarded by position to an optional listener that can
 * be set at any time.
 */
package com.qualatra.aero.driver.activity.mycenter.truck;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 资料审核选择列表：每行用 itemLayout 布局，由子类在 convert 中绑定数据，点击按位置回调
 */
public abstract class SelectTruckInfoAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, so any change to this list must be followed by a notify call before the
     * view reflects it.
     */
    private List<T> data;
    private int itemLayout;
    private OnItemClickLister itemClickLister;

    public SelectTruckInfoAdapter(List<T> data, int itemLayout) {
        this.data = data;
        this.itemLayout = itemLayout;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the inflated
        // row.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        convert(holder, data.get(position), position);
        // The listener captures the position of this bind, so a click reports the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives clicks,
                // and with none set clicks are ignored.
                if (itemClickLister != null) {
                    itemClickLister.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void convert(RecyclerView.ViewHolder viewHolder, T data, int position);

    public void setOnItemClickLister(OnItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    public interface OnItemClickLister {
        void onItemClick(View view, int position);
    }
}
