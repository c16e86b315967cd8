/*
 * Shows the goods routes passed in through the launching intent and deletes one on the server when
 * the driver taps it. A tap records the row position, shows the progress bar and asks the
 * presenter to remove the line. The presenter answers through the success or failure callback, and
 * both hide the bar again. The progress bar's visibility doubles as a busy flag, so only one
 * delete is pending at a time. Both the back arrow and the commit button simply close the screen.
 */
package com.qualatra.aero.driver.activity.goods;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.GoodsRouteInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.goods.RemoveSubscribeLinePresenterImpl;

import java.util.List;

/**
 * Desc:删除线路
 */
public class DeleteRouteActivity extends AppBaseActivity implements View.OnClickListener, RemoveSubscribeLinePresenterImpl.RemoveSubscribeLineCallback {
    private final static String TAG = "DeleteRouteActivity";
    private BasePresenter.RemoveSubscribeLinePresenter presenter;
    private List<GoodsRouteInfo> dataList;
    private BaseSelectAdapter<GoodsRouteInfo> adapter;
    /**
     * Index of the row whose delete request is pending. It stays -1 until the first tap, and the
     * success callback removes the row at this index.
     */
    private int currentPos=-1;
    private UserInfo userInfo;
    private Button btnCommit;
    private ProgressBar progressBar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews looks up views from this layout, so the layout must be set before initViews
        // runs.
        setContentView(R.layout.activity_delete_route);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        // The adapter shows this same list and the success callback removes entries from it, so a
        // deletion changes what is displayed without copying data.
        dataList = (List<GoodsRouteInfo>) getIntent().getSerializableExtra("route");
        MyApplication myApplication= (MyApplication) getApplication();
        userInfo=myApplication.getUserInfo();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The activity is passed twice, once as the context and once as the callback that receives
        // the delete result.
        presenter = new RemoveSubscribeLinePresenterImpl(this, this); //注入当前activity实例

        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        progressBar= (ProgressBar) findViewById(R.id.progressBar);
        btnCommit= (Button) findViewById(R.id.btn_commit);
        iv_arrow.setOnClickListener(this);
        btnCommit.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        //recyclerview的adapter
        adapter=new BaseSelectAdapter<GoodsRouteInfo>(dataList,R.layout.item_preparegoods_info) {
            @Override
            protected void convert(RecyclerView.ViewHolder viewholder, GoodsRouteInfo data, int pos) {
                TextView tv_Start = (TextView) viewholder.itemView.findViewById(R.id.tv_start);
                TextView tv_end = (TextView) viewholder.itemView.findViewById(R.id.tv_end);
                TextView tv_car = (TextView) viewholder.itemView.findViewById(R.id.tv_car);
                TextView tv_count = (TextView) viewholder.itemView.findViewById(R.id.tv_count);

                //设置数据
                tv_Start.setText(data.getFromAddress());
                tv_end.setText(data.getToAddress());
                // The count field from the shared item layout has no meaning here, so it is always
                // hidden.
                tv_count.setVisibility(View.GONE);
                String type = data.getCarStructRequire();
                String length=data.getCarLength();
                tv_car.setVisibility(View.VISIBLE);
                // The car text is built from body type and length. For example, a type of "高栏"
                // with a length of "9.6" gives "高栏 9.6米", a length alone gives "9.6米", and when
                // both are empty the view is hidden.
                if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(length)) {
                    tv_car.setText(type + " " + length + "米");
                } else if (!TextUtils.isEmpty(type) && TextUtils.isEmpty(length)) {
                    tv_car.setText(type);
                } else if (TextUtils.isEmpty(type) && !TextUtils.isEmpty(length)) {
                    tv_car.setText(length + "米");
                }else{
                    tv_car.setVisibility(View.GONE);
                }
                ImageView iv_delet = (ImageView) viewholder.itemView.findViewById(R.id.imageview);
                iv_delet.setBackgroundResource(R.drawable.icon_del_route);
            }
        };
        //创建布局管理器添加布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        //竖直展示
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLister(new BaseSelectAdapter.OnItemClickLister() {
            @Override
            public void onItemClick(View view, int pos) {
                // A visible bar means a delete is still pending, so taps are ignored until a
                // callback hides it. This stops currentPos from being overwritten mid-request.
                if(progressBar.getVisibility()==View.GONE){
                    currentPos=pos;
                    GoodsRouteInfo info = dataList.get(pos);
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.removeSubscribeLine(userInfo.getToken(), userInfo.getUserId(), info.getId());
                }

            }

        });
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void removeSubscribeLineSuccess(ApiResponse response) {
        ToastUtils.getToast(getApplicationContext(),"删除线路成功");
        // The row is removed by the stored position, not by route id, so the list must not change
        // between the tap and this callback.
        dataList.remove(currentPos);
        adapter.notifyDataSetChanged();
        // Hiding the bar lets the list accept the next tap.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void removeSubscribeLineFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.showToast(getApplicationContext(), message);
        // On failure the list is left unchanged and taps are enabled again, so the same route can
        // be retried.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.iv_arrow:
                    finish();
                    break;
                case R.id.btn_commit:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }
}
