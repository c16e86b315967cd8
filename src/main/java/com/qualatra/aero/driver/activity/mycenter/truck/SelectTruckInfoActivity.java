/*
 * Shows a single-choice list for one truck-profile field, picked by the "position" extra: 4 is
 * plate type from a string resource, 6 is carriage length and 7 is vehicle type, both from lists
 * held on MyApplication. loadData builds a vertical RecyclerView with SelectTruckInfoAdapter for
 * the field. Tapping a row returns the chosen text under "data" with the field position as the
 * result code and closes the screen.
 */
package com.qualatra.aero.driver.activity.mycenter.truck;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.VehicleInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectTruckInfoActivity extends AppBaseActivity {
    private static final String TAG = SelectTruckInfoActivity.class.getSimpleName();

    private int typePosition = -1;
    /**
     * Loaded only when typePosition is 4; it stays null for every other field.
     */
    private String[] plate_type;
    /**
     * A working copy, so removing or adding rows never changes the lists held on MyApplication.
     */
    private List<VehicleInfo> list = new ArrayList<>();
    private MyApplication myApplication;

    private TextView tvTitle;
    private RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_truck_selectinfo);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        typePosition = getIntent().getIntExtra("position", -1);
        if(typePosition == 4){  //  车牌类型
            plate_type = getResources().getStringArray(R.array.plate_type);
        }
        myApplication = (MyApplication) getApplication();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        ivArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);

    }

    @Override
    protected void loadData() {
        if(4 == typePosition){  // 车牌类型
            tvTitle.setText("车牌类型");
            // Arrays.asList wraps plate_type without copying, so the adapter position indexes
            // plate_type directly in the click handler.
            SelectTruckInfoAdapter<String> adapter = new SelectTruckInfoAdapter<String>(Arrays.asList(plate_type), R.layout.item_select_info) {
                @Override
                protected void convert(RecyclerView.ViewHolder viewHolder, String data, int position) {
                    TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.tv_msg);
                    textView.setText(data);
                }
            };

            LinearLayoutManager linerLayoutManager = new LinearLayoutManager(this);
            linerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linerLayoutManager);
            recyclerView.setAdapter(adapter);

            adapter.setOnItemClickLister(new SelectTruckInfoAdapter.OnItemClickLister() {
                @Override
                public void onItemClick(View view, int position) {
                    Intent intent = new Intent();
                    intent.putExtra("data", plate_type[position]);
                    setResult(typePosition, intent);
                    finish();
                }
            });
        } else if(6 == typePosition){   // 车厢长
            // The list is cleared before copying, so entries never pile up from an earlier load.
            list.clear();
            list.addAll(myApplication.longList);
            tvTitle.setText("车厢长");
            // The first entry of the length list is dropped when there are at least two. For
            // example, [a, b, c] becomes [b, c], but a single-entry list is kept whole.
            if(list.size() > 1){
                list.remove(0);
            }
            // For positions other than 4, 6 and 7 no adapter is attached, and the list stays
            // empty.
            setData(list);
        } else if(7 == typePosition){    // 车型
            list.clear();
            list.addAll(myApplication.truckTypeList);
            tvTitle.setText("车型");
            setData(list);
        }
    }

    /**
     * This builds the adapter for the VehicleInfo-backed fields. The shown text depends on
     * typePosition, and clicks read the same list the adapter was given, so row positions line up.
     */
    private void setData(final List<VehicleInfo> data) {
        SelectTruckInfoAdapter<VehicleInfo> adapter = new SelectTruckInfoAdapter<VehicleInfo>(data, R.layout.item_select_info) {
            @Override
            protected void convert(RecyclerView.ViewHolder viewHolder, VehicleInfo data, int position) {
                TextView textView = (TextView) viewHolder.itemView.findViewById(R.id.tv_msg);
                if(6 == typePosition){  // 车厢长
                    // The metre suffix is only for display; the value returned on click is the
                    // bare code value.
                    textView.setText(data.getCodeValue() + "米");
                } else if(7 == typePosition){   // 车型
                    textView.setText(data.getCodeValue());
                }
            }
        };

        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(this);
        linerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linerLayoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickLister(new SelectTruckInfoAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // Returns getCodeValue without the "米" suffix, so a length shown as "4.2米" comes
                // back as "4.2".
                intent.putExtra("data", data.get(position).getCodeValue());
                setResult(typePosition, intent);
                finish();
            }
        });
    }

}
