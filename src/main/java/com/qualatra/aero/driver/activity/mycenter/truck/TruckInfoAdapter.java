/*
 * Shows one list row per entry of names, with the title from names and the content from info at
 * the same position, so positions 0–9 match the field order in setData. The status read at
 * construction fixes the look: under review (1), every row says "审核中" and the arrow image is
 * hidden; approved (3) hides the arrow and adds a left icon. Row clicks are passed to the listener
 * with their position. The activity refreshes info through setData and then calls
 * notifyDataSetChanged itself.
 */
package com.qualatra.aero.driver.activity.mycenter.truck;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.TruckInfo;

/**
 * 个人中心资料审核
 */
public class TruckInfoAdapter extends RecyclerView.Adapter<TruckInfoAdapter.MyViewHolder> {
    private static final String TAG = TruckInfoAdapter.class.getSimpleName();
    private String[] names;
    private int status;
    /**
     * Ten slots, all null until setData runs; under review (status 1) they stay null, because that
     * state never reads them.
     */
    private String[] info = new String[10];
    private Context context;
    private OnItemClickLister itemClickLister;

    public TruckInfoAdapter(Context context, String[] names, TruckInfo truckInfo) {
        this.names = names;
        this.context = context;
        // Read once here, so a later status change in the activity does not reach this adapter.
        this.status = truckInfo.getFlowStatus();
        setData(truckInfo);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_truck_info, parent, false);
        return MyViewHolder.getViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.tvTitle.setText(names[position]);
        if (1 == status || 3 == status) {
            holder.imageview.setVisibility(View.GONE);
        }
        if (status == 3) {
            Drawable leftDrawable = context.getResources().getDrawable(R.drawable.icon_ratingbar);
            leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(), leftDrawable.getMinimumHeight());
            holder.tvTitle.setCompoundDrawables(leftDrawable, null, null, null);
        }
        if (status == 1) {
            holder.tvContent.setText("审核中");
        } else {
            holder.tvContent.setText(info[position]);
        }

        // The listener gets the position captured at bind time, which the activity maps to an
        // editor.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLister != null) {
                    itemClickLister.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    /**
     * Does nothing under review, since those rows show fixed text.
     */
    public void setData(TruckInfo truckInfo) {
        if (status != 1) {
            info = new String[]{
                    truckInfo.getRealName(),
                    truckInfo.getIdentityNo(),
                    truckInfo.getUserPhoto(),
                    truckInfo.getDrivingLicenseUrl(),
                    truckInfo.getPlateType(),
                    truckInfo.getVehicleNo(),
                    truckInfo.getVehicleLong(),
                    truckInfo.getVehicleType(),
                    truckInfo.getVehicleWeight(),
                    truckInfo.getVehicleLicenseUrl()
            };
            // Photo rows show "已上传" unless the value is exactly "未上传". Any other value, including
            // null, becomes "已上传", so a URL is never shown as text.
            if (!"未上传".equals(truckInfo.getUserPhoto())) {
                info[2] = "已上传";
            }
            if (!"未上传".equals(truckInfo.getDrivingLicenseUrl())) {
                info[3] = "已上传";
            }
            if (!"未上传".equals(truckInfo.getVehicleLicenseUrl())) {
                info[9] = "已上传";
            }
        }
    }

    public void setOnItemClickLister(OnItemClickLister itemClickLister) {
        this.itemClickLister = itemClickLister;
    }

    interface OnItemClickLister {
        void onItemClick(View view, int position);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvContent;
        private ImageView imageview;

        private MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            imageview = (ImageView) itemView.findViewById(R.id.imageview);

        }

        /**
         * Reuses a holder stored in the view's tag if there is one. onCreateViewHolder always
         * passes a freshly inflated view, so a new holder is created there.
         */
        public static MyViewHolder getViewHolder(View view) {
            MyViewHolder viewHolder = (MyViewHolder) view.getTag();
            if (viewHolder == null) {
                viewHolder = new MyViewHolder(view);
                view.setTag(viewHolder);
            }
            return viewHolder;
        }
    }
}
