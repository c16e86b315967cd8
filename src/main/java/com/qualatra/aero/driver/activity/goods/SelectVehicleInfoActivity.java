/*
 * Shows two four-column grids of vehicle options, one for type and one for length, and highlights
 * one position in each. Both grids read their items from typeList and longList on the application
 * object. The starting positions come from the caller's "typePos" and "longPos" extras and default
 * to 0. A tap only moves that grid's position and redraws it; nothing goes back to the caller
 * until the confirm button puts both positions into the result Intent.
 */
package com.qualatra.aero.driver.activity.goods;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.VehicleInfo;

/**
 * 选择车型车长Activity
 */
public class SelectVehicleInfoActivity extends AppBaseActivity implements View.OnClickListener {
    private static final String TAG = "SelectVehicleInfoActivity";
    private MyApplication myApplication;
    private RecyclerView vehicleType;
    private RecyclerView vehicleLong;
    // 当前选择的类型索引值
    private int currentTypePos;
    // 当前选择的长度索引值
    private int currentLongPos;

    @Override
    public void onCreate(@Nullable Bundle saveInstanceState) {
        setContentView(R.layout.activity_vehicle_typeandlong);
        super.onCreate(saveInstanceState);
    }

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        myApplication = (MyApplication) getApplication();
        // With no extra the position is 0, so the first item of each grid starts highlighted.
        currentTypePos = intent.getIntExtra("typePos", 0);
        currentLongPos = intent.getIntExtra("longPos", 0);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        vehicleType = (RecyclerView) findViewById(R.id.recyclerview_vehicleType);
        vehicleLong = (RecyclerView) findViewById(R.id.recyclerview_vehicleLong);
        iv_arrow.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
    }

    @Override
    protected void loadData() {
        // Each cell shows the item's codeValue. The cell at currentTypePos gets white text on the
        // selected background, and the rest get grey text on the normal one.
        final BaseSelectAdapter typeAdapter = new BaseSelectAdapter<VehicleInfo>(myApplication.typeList, R.layout.item_vehicle_info) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, VehicleInfo vehicleInfo, int position) {
                TextView tv_vehicle = (TextView) holder.itemView.findViewById(R.id.tv_msg);
                tv_vehicle.setText(vehicleInfo.getCodeValue());
                if (currentTypePos != position) {
                    tv_vehicle.setTextColor(Color.parseColor("#999999"));
                    tv_vehicle.setBackgroundResource(R.drawable.vehicle_normal);
                } else {
                    tv_vehicle.setTextColor(Color.parseColor("#ffffff"));
                    tv_vehicle.setBackgroundResource(R.drawable.vehicle_select);
                }
            }
        };
        vehicleType.setLayoutManager(new GridLayoutManager(this, 4));
        vehicleType.setAdapter(typeAdapter);
        typeAdapter.setOnItemClickLister(new BaseSelectAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View v, int position) {
                currentTypePos = position;
                LogUtils.logd(TAG, "currentTypePos:" + currentTypePos);
                // Redraws every cell, so the old highlight clears and the new one shows.
                typeAdapter.notifyDataSetChanged();
            }
        });
        // The same binding for lengths, keyed on currentLongPos.
        final BaseSelectAdapter longAdapter = new BaseSelectAdapter<VehicleInfo>(myApplication.longList, R.layout.item_vehicle_info) {
            @Override
            protected void convert(RecyclerView.ViewHolder holder, VehicleInfo vehicleInfo, int position) {
                TextView tv_vehicle = (TextView) holder.itemView.findViewById(R.id.tv_msg);
                tv_vehicle.setText(vehicleInfo.getCodeValue());
                if (currentLongPos != position) {
                    tv_vehicle.setTextColor(Color.parseColor("#999999"));
                    tv_vehicle.setBackgroundResource(R.drawable.vehicle_normal);
                } else {
                    tv_vehicle.setTextColor(Color.parseColor("#ffffff"));
                    tv_vehicle.setBackgroundResource(R.drawable.vehicle_select);
                }
            }
        };
        vehicleLong.setLayoutManager(new GridLayoutManager(this, 4));
        vehicleLong.setAdapter(longAdapter);
        longAdapter.setOnItemClickLister(new BaseSelectAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View v, int position) {
                currentLongPos = position;
                longAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    // Finishing without setResult gives RESULT_CANCELED with no data. That is the
                    // same value 0 that confirm sets, so only the presence of the Intent tells the
                    // two apart.
                    finish();
                    break;
                case R.id.btn_confirm:
                    Intent intent = new Intent();
                    // Positions are returned, not values; they index the application's typeList
                    // and longList.
                    intent.putExtra("typePos", currentTypePos);
                    intent.putExtra("longPos", currentLongPos);
                    setResult(0, intent);
                    finish();
                    break;
            }
        }
    }
}
