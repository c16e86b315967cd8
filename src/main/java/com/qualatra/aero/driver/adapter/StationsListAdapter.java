/*
 * List adapter that fills one station row with a name, an address, a distance, a level text, a
 * photo loaded with Glide and a pair of brand images chosen by service code. Rows are reused by
 * the underlying adapter, so every branch sets each view's content or visibility explicitly.
 */
package com.qualatra.aero.driver.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.adapter.listview.ViewHolder;
import com.aero.common.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.StationInfo;

import java.util.List;

public class StationsListAdapter extends CommonAdapter<StationInfo> {
    private static final String TAG = "StationsListAdapter";
    private Context context;

    public StationsListAdapter(Context context, int layoutId, List<StationInfo> datas) {
        super(context, layoutId, datas);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "datas:" + datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder viewHolder, StationInfo stationInfo, int position) {
        // Appending an empty string turns the value into text, and a null name or address shows as
        // "null".
        viewHolder.setText(R.id.item_name, stationInfo.getName() + "");
        viewHolder.setText(R.id.item_address, stationInfo.getAddress() + "");
        String distance = stationInfo.getDistance();
        // A null or empty distance leaves the field blank; otherwise the unit is appended, so
        // "3.5" becomes "3.5Km".
        if (TextUtils.isEmpty(distance)) {
            viewHolder.setText(R.id.item_distance, "");
        } else {
            viewHolder.setText(R.id.item_distance, distance + "Km");
        }

        TextView item_level = (TextView) viewHolder.getConvertView().findViewById(R.id.item_level);
        // Made visible first, because a reused row may have been hidden by the last branch below.
        item_level.setVisibility(View.VISIBLE);
        String level = stationInfo.getLevel();
        String central = stationInfo.getCentral();
        // When level and central are both present they are joined by a space, one alone is shown
        // by itself, and when neither is present the view is hidden.
        if (!TextUtils.isEmpty(level) && !TextUtils.isEmpty(central)) {
            item_level.setText(level + " " + central);
        } else if (!TextUtils.isEmpty(level) && TextUtils.isEmpty(central)) {
            item_level.setText(level);
        } else if (TextUtils.isEmpty(level) && !TextUtils.isEmpty(central)) {
            item_level.setText(central);
        } else {
            item_level.setVisibility(View.GONE);
        }

        String fullUrl = stationInfo.getPhoto();
        // Without a photo the URL is empty, unless the sIsSaveLog logging flag is on, in which
        // case a fixed remote image address is used; icon_station_fail is shown if loading fails.
        if (TextUtils.isEmpty(fullUrl)) {
            fullUrl = "";
            if (LogUtils.sIsSaveLog) {
                fullUrl = "https://ss0.bdstatic.com/5aV1bjqh_Q23odCf/static/superman/img/logo/bd_logo1_31bdc765.png";
            }
        }
        ImageView ivImg = (ImageView) viewHolder.getConvertView().findViewById(R.id.item_icon);
        Glide.with(context).load(fullUrl)
                .error(R.drawable.icon_station_fail) // error
                .into(ivImg);

        ImageView item_brand = (ImageView) viewHolder.getConvertView().findViewById(R.id.item_brand);
        ImageView ivBrand = (ImageView) viewHolder.getConvertView().findViewById(R.id.iv_brand);
        // Service codes "1", "2" and "3" each select their own pair of drawables for the small and
        // large brand views; any other code, null included, sets icon_fail on both.
        if ("1".equals(stationInfo.getServicedCode())) {
            item_brand.setBackgroundResource(R.drawable.icon_yiqi);
            ivBrand.setBackgroundResource(R.drawable.brand_yiqi);
        } else if ("2".equals(stationInfo.getServicedCode())) {
            item_brand.setBackgroundResource(R.drawable.icon_dayun);
            ivBrand.setBackgroundResource(R.drawable.brand_dayun);
        } else if ("3".equals(stationInfo.getServicedCode())) {
            item_brand.setBackgroundResource(R.drawable.icon_jianghuai);
            ivBrand.setBackgroundResource(R.drawable.brand_jianghuai);
        } else {
            item_brand.setBackgroundResource(R.drawable.icon_fail);
            ivBrand.setBackgroundResource(R.drawable.icon_fail);
        }
    }
}
