/*
 * Runs a vehicle fault diagnosis and shows the resulting fault codes. requestData runs from
 * loadData and from the diagnose button. It puts the screen into an in-progress state and asks a
 * PhyExamPresenterImpl for a result using the user's token. The presenter answers through
 * onSuccess or onFail, which stop the animation, refill dataList behind the adapter and choose
 * which of the fault panel, the tip or the no-fault tip is visible. A result code of 700 hands off
 * to NoFaultActivity and closes this screen.
 */
package com.qualatra.aero.driver.activity.fault;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.adapter.listview.ViewHolder;
import com.aero.common.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.FaultInfo;
import com.qualatra.aero.mvp.entry.FaultResultInfo;
import com.qualatra.aero.mvp.entry.FaultResultListInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.PhyExamPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class FaultActivity extends AppBaseActivity implements PhyExamPresenterImpl.CallBack {
    private static final String TAG = "FaultActivity";
    private ImageView iv_diagnose;
    private LinearLayout ll_bg;
    private TextView tv_tip;
    private TextView tv_fault_count;
    private TextView tv_fault_time;
    private TextView tv_no_fault_tip;
    private LinearLayout ll_fault_info;
    private PullToRefreshListView pull_refresh_list;
    private Button btn_diagnose;

    private CommonAdapter adapter;
    /**
     * The callbacks clear and refill this list in place, then call notifyDataSetChanged on the
     * adapter that was handed this list at construction.
     */
    private List<FaultResultListInfo> dataList = new ArrayList<>();
    private BasePresenter.PhyExamPresenter phyExamPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The layout and userInfo are set before super.onCreate. requestData reads
        // userInfo.getToken(), so userInfo has to be in place before loadData or the diagnose
        // button can run it.
        super.setContentView(R.layout.activity_fault);
        myApplication = (MyApplication) getApplication();
        userInfo = myApplication.getUserInfo();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        iv_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_diagnose = (Button) findViewById(R.id.btn_diagnose);
        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
        iv_diagnose = (ImageView) findViewById(R.id.iv_diagnose);
        ll_fault_info = (LinearLayout) findViewById(R.id.ll_fault_info);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        tv_no_fault_tip = (TextView) findViewById(R.id.tv_no_fault_tip);
        tv_fault_count = (TextView) findViewById(R.id.tv_fault_count);
        tv_fault_time = (TextView) findViewById(R.id.tv_fault_time);
        pull_refresh_list = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        // Each row shows one FaultResultListInfo: its fault code and its description.
        adapter = new CommonAdapter<FaultResultListInfo>(this, R.layout.item_fault_info, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, FaultResultListInfo item, int position) {
                viewHolder.setText(R.id.tv_fault_id, item.getFaultCode());
                viewHolder.setText(R.id.tv_fault_msg, item.getFaultDesc());
            }
        };
        pull_refresh_list.setAdapter(adapter);
        initPullRefreshListView();
        btn_diagnose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    protected void loadData() {
        requestData();
    }

    private void initPullRefreshListView() {
        // Pull gestures are off; the list only displays the latest result and is refreshed through
        // the diagnose button.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void requestData() {
        // Before each request the screen is reset to its in-progress state: the fault panel and
        // no-fault tip are hidden, the waiting tip is shown, the button is relabelled and the
        // diagnosis GIF plays on the primary-colour background.
        ll_fault_info.setVisibility(View.GONE);
        btn_diagnose.setText("诊断中");
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setText("正在诊断中，请稍后...");
        tv_no_fault_tip.setVisibility(View.GONE);
        Glide.with(FaultActivity.this).load(R.drawable.diagnose).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_diagnose);
        ll_bg.setBackgroundResource(R.color.colorPrimary);
        // A fresh presenter is built for every request, with this activity as the callback that
        // receives onSuccess or onFail.
        phyExamPresenter = new PhyExamPresenterImpl(this, this);
        phyExamPresenter.phyExam(userInfo.getToken());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Glide requests follow the activity lifecycle, so image loads such as the diagnosis GIF
        // pause while the screen is in the background and resume on return.
        Glide.with(this).resumeRequests();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Glide.with(this).pauseRequests();
    }

    @Override
    public void onSuccess(FaultInfo data) {
        btn_diagnose.setText("重新诊断");
        Glide.with(this).load(R.drawable.diagnose_stop).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_diagnose);
        ll_bg.setBackgroundResource(R.color.check_wait);
        // Cleared first so a re-run never appends to the rows of the previous diagnosis.
        dataList.clear();
        // A null result and a result without a PhyExamResult both show the no-fault tip; the fault
        // panel stays hidden because requestData set it to GONE.
        if (data != null) {
            FaultResultInfo faultResultInfo = data.getPhyExamResult();
            if (faultResultInfo != null) {
                ll_fault_info.setVisibility(View.VISIBLE);
                tv_tip.setText("当前车辆存在如下故障码\n请尽快到服务站检修");
                dataList.addAll(faultResultInfo.getList());
                // A fault count of 3, for example, renders as 故障码（3）.
                tv_fault_count.setText("故障码（" + faultResultInfo.getFaultCount() + "）");
                tv_fault_time.setText(faultResultInfo.getPhyExamTime());
            } else {
                tv_tip.setVisibility(View.INVISIBLE);
                tv_no_fault_tip.setVisibility(View.VISIBLE);
            }
        } else {
            tv_tip.setVisibility(View.INVISIBLE);
            tv_no_fault_tip.setVisibility(View.VISIBLE);
        }

        // Runs on every branch, so the list shows either the new rows or nothing.
        adapter.notifyDataSetChanged();
    }

    /*
     * 700：跳转到“无故障”画面
     * */
    @Override
    public void onFail(int resultCode, String message) {
        Glide.with(this).load(R.drawable.diagnose_stop).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_diagnose);
        ll_bg.setBackgroundResource(R.color.check_wait);
        if (resultCode == 700) {
            Intent intent = new Intent(this, NoFaultActivity.class);
            intent.putExtra("msg", message);
            // The server message travels as the "msg" extra, and this activity is finished so that
            // back does not return to it.
            startActivity(intent);
            finish();
        } else {
            // Any other code is shown as a toast, and the screen drops back to an idle state with
            // an empty list and a hidden tip, ready for another diagnosis.
            ToastUtils.showToast(FaultActivity.this, message);
            btn_diagnose.setText("重新诊断");
            dataList.clear();
            adapter.notifyDataSetChanged();
            tv_tip.setVisibility(View.INVISIBLE);
        }
    }
}
