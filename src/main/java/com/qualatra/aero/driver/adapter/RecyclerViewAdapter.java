/*
 * RecyclerView adapter for a list of home items, each showing an optional icon, a name and a red
 * badge. It works directly on the list passed to its constructor, so cleanData and the append
 * methods change the caller's list too. A row click records the position, rebinds every row and
 * then reports the click to the registered listener.
 */
package com.qualatra.aero.driver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.fragment.IndexPageFragment;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
	private List<HomeItemInfo> dataList = new ArrayList<>();
    private LayoutInflater mInflater;
    private OnItemClickListener mOnItemClickListener;

    private String TAG = getClass().getSimpleName();
    /**
     * Last clicked layout position, set in the click handler before the rows are rebound.
     */
    private int currentPosition = 0;

    public List<HomeItemInfo> getDataList() {
        return dataList;
    }

    /**
     * Empties the list in place, or creates one if the field is null, then refreshes the view and
     * returns that same list object.
     */
    public List<HomeItemInfo> cleanData() {
        if (null != dataList) {
            dataList.clear();
        } else {
            dataList = new ArrayList<>();
        }
        notifyDataSetChanged();
        return dataList;
    }

    //adds new data to the head
    public  List<HomeItemInfo> appendHead(List<HomeItemInfo> newData) {
        // New items go first: with [A, B] and new data [C], the list becomes [C, A, B]. The list
        // is cleared and refilled rather than replaced, so references to it stay valid. Unlike
        // cleanData, this sends no change notification, so the caller must notify.
        if (null != newData && newData.size() > 0) {
            ArrayList<HomeItemInfo> newArray = new ArrayList<>();
            newArray.addAll(newData);
            newArray.addAll(dataList);
            dataList.clear();
            dataList.addAll(newArray);
        }
        return dataList;
    }


    //adds new data to the bottom
    public  List<HomeItemInfo> appendBottom(List<HomeItemInfo> newData) {
        // Same in-place rebuild with the new items last: [A, B] plus [C] gives [A, B, C]. Null or
        // empty input leaves the list untouched.
        if (null != newData && newData.size() > 0) {
            ArrayList<HomeItemInfo> newArray = new ArrayList<>();
            newArray.addAll(dataList);
            newArray.addAll(newData);
            dataList.clear();
            dataList.addAll(newArray);
        }
        return dataList;
    }

    public RecyclerViewAdapter(Context context, List datas) {
        mInflater = LayoutInflater.from(context);
        // Keeps the caller's list object itself, not a copy, in place of the empty list created at
        // the declaration.
        dataList = datas;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView item_image;
        TextView  item_text;
        ImageView iv_red_icon;

        public ViewHolder(View view) {
            super(view);
            item_image = (ImageView) view.findViewById(R.id.item_image);
            item_text = (TextView) view.findViewById(R.id.item_text);
            iv_red_icon = (ImageView) view.findViewById(R.id.iv_red_icon);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*
        parent 参数是承接当前 item 最外层的 ViewGroup 一般可以通过 ViewGroup 构造 Inflater；
        viewType 参数是这个场景特地写的，上面说到 ViewGroup 的适配效果的外部控制就是通过此参数进行的，
        如果没有使用多类 ViewHolder 的需求这个参数默认情况下可以忽略
        */
        View view = mInflater.inflate(R.layout.index_recyclerview_item, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // 回调到 onBindViewHolder 方法，作为数据填充方法，根据这里的 position 可以获取正确对应的数据

        HomeItemInfo item= dataList.get(position);

        // The icon is optional; a null resource leaves whatever image the reused holder already
        // shows.
        Integer  res = item.getRes();
        if(res != null) {
            holder.item_image.setImageResource(res);
        }
        holder.item_text.setText(item.getName());
        // Only the item named for contacting customer service gets the red badge, shown while the
        // static unread count in IndexPageFragment is above zero. The count is read at bind time,
        // so a new value appears only after a rebind. Every other row hides the badge because
        // holders are reused.
        if("联系客服".equals(item.getName())) {
            if (IndexPageFragment.unreadNum > 0) {
                holder.iv_red_icon.setVisibility(View.VISIBLE);
                LogUtil.d(TAG, "IndexPageFragment.unreadNum:" + IndexPageFragment.unreadNum);
            } else {
                holder.iv_red_icon.setVisibility(View.GONE);
            }
        } else {
            holder.iv_red_icon.setVisibility(View.GONE);
        }

        //添加回调方法
        if (mOnItemClickListener != null) {

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The holder's layout position is read when the click happens, because the
                    // position passed at bind time can go stale once items move.
                    int pos = holder.getLayoutPosition();

                    currentPosition = pos;
                    // Rebinds every row before the listener is called.
                    notifyDataSetChanged();

                    //通过接口回调来实现 Item 的单击，参数是该 Item 的 itemView 和 position
                    mOnItemClickListener.onItemClick(holder.itemView, pos);

                }
            });
        }

    }

    /**
     * A null list counts as zero items.
     */
    @Override
    public int getItemCount() {
        // 填充数据源的长度即可
        return dataList == null ? 0 : dataList.size();
    }

    //define the interface to enable the Item click
    public interface OnItemClickListener
    {
        void onItemClick(View view, int position);
        void onItemLongClick(View view, int position);
    }

    //给这个 RecyclerViewAdapter注册一个回调接口
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener)
    {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
