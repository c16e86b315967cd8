package com.qualatra.aero.driver.activity.goods;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 选择列表（地区、车型车长、线路）通用的 RecyclerView 适配器：每个条目用 itemLayoutId 布局，
 * 由子类在 convert 中绑定数据。直接使用传入的 List（不复制），调用方修改它后只需 notifyDataSetChanged。
 */
public abstract class BaseSelectAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<T> data;
    private final int itemLayoutId;
    private OnItemClickLister onItemClickLister;

    public interface OnItemClickLister {
        void onItemClick(View v, int position);
    }

    public BaseSelectAdapter(List<T> data, int itemLayoutId) {
        this.data = data;
        this.itemLayoutId = itemLayoutId;
    }

    public void setOnItemClickLister(OnItemClickLister onItemClickLister) {
        this.onItemClickLister = onItemClickLister;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(itemLayoutId, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        convert(holder, data.get(position), position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickLister != null) {
                    onItemClickLister.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    protected abstract void convert(RecyclerView.ViewHolder holder, T item, int position);
}
