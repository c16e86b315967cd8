/*
 * Shows a paged list of urgent-call contacts, each row giving a name and a phone number, and
 * places a call when a row is tapped. onCreateView builds the views, creates the presenter and
 * asks for page 1, and the presenter answers through queryUrgentCallSuccess or
 * queryUrgentCallFail. Pull-down refresh goes back to page 1, and reaching the last row asks for
 * the next page while the server's page total allows it. The list's enabled flag serves as a busy
 * marker: refresh and load-more disable it before sending, and both callbacks enable it again, so
 * neither starts a second query while one of theirs is pending.
 */
package com.qualatra.aero.driver.activity.urgentcall;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.adapter.listview.CommonAdapter;
import com.aero.common.adapter.listview.ViewHolder;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.UrgentCallInfo;
import com.qualatra.aero.mvp.entry.UrgentCallInfoData;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.QueryUrgentCallPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class UrgentCallFragment extends Fragment implements QueryUrgentCallPresenterImpl.QueryUrgentCall{
    private final static String TAG = UrgentCallFragment.class.getSimpleName();
    private View view;
    private MyApplication myApplication;
    private AppBaseActivity baseActivity;
    private BasePresenter.QueryUrgentCallPresenter presenter;
    private UserInfo userInfo;
    private boolean isPrepared;
    private PullToRefreshListView pull_refresh_list;
    private CommonAdapter<UrgentCallInfo> adapter;
    /**
     * Current page, counted from 1; load-more raises it, refresh resets it to 1, and a failed
     * load-more lowers it by one again.
     */
    private int page_number = 1;
    private int page_size = 10;
    private List<UrgentCallInfo> dataList = new ArrayList<>();
    /**
     * Data from the last response that carried any; its page total decides whether load-more may
     * ask for another page, and while it is null load-more does nothing.
     */
    private UrgentCallInfoData data;
    private ProgressBar progressBar;
    private TextView tvEmpty;

    private int type;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logd(TAG, LogUtils.getThreadName());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_urgent_call, null);
        baseActivity = (AppBaseActivity) getActivity();
        myApplication = (MyApplication) baseActivity.getApplication();
        // The fragment must be created with an arguments bundle, and its type value goes unchanged
        // into every query below.
        type = getArguments().getInt("type");
        userInfo = myApplication.getUserInfo();
        LogUtils.logd(TAG, LogUtils.getThreadName() + "userInfo:" + userInfo);
        LogUtils.logd(TAG, LogUtils.getThreadName() + "type:" + type);
        initViews(view);
        initPullRefreshListView();
        presenter = new QueryUrgentCallPresenterImpl(baseActivity, UrgentCallFragment.this);
        // First request for page 1; its result comes back through the callbacks below, which hide
        // the spinner.
        presenter.queryUrgentCall(userInfo.getToken(), page_number, page_size, type);
        isPrepared = true;
        return view;
    }

    private void initViews(View view) {

        pull_refresh_list = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        tvEmpty = (TextView) view.findViewById(R.id.tv_empty);
        adapter = new CommonAdapter<UrgentCallInfo>(getContext(), R.layout.item_call, dataList) {
            @Override
            protected void convert(ViewHolder viewHolder, UrgentCallInfo item, int position) {
                viewHolder.setText(R.id.tv_name, item.getName());
                viewHolder.setText(R.id.tv_phone, item.getTel());
            }
        };
        pull_refresh_list.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Page 1 replaces the rows and later pages are appended, so a refresh followed by one
     * load-more leaves pages 1 and 2 in order. An empty page 1 clears the rows and shows the
     * empty-state text, an empty later page leaves the rows as they are, and a response without
     * data only stops the spinner.
     */
    @Override
    public void queryUrgentCallSuccess(ApiResponse<UrgentCallInfoData> apiResponse) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "apiResponse:" + apiResponse);
        progressBar.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        pull_refresh_list.onRefreshComplete();
        // Re-enables refresh and load-more, which disabled the list when they sent the request.
        pull_refresh_list.setEnabled(true);
        UrgentCallInfoData data = apiResponse.getData();
        if (null != data) {
            this.data = data;
            ArrayList<UrgentCallInfo> list = (ArrayList<UrgentCallInfo>) data.getList();
            if (null != list && list.size() > 0) {
                if (page_number == 1) {
                    adapter.cleanData();
                }
                // dataList takes the list returned by appendBottom, and the row click handler
                // reads from it.
                dataList = adapter.appendBottom(list);
                adapter.notifyDataSetChanged();
            } else {
                if (page_number == 1) {
                    dataList.clear();
                    adapter.notifyDataSetChanged();
                    tvEmpty.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Shows the message in a toast and undoes a load-more's page step. For example, a failed
     * request for page 3 puts page_number back at 2, so the next attempt asks for page 3 again;
     * page 1 is never lowered.
     */
    @Override
    public void queryUrgentCallFail(int resultCode, String message) {
        LogUtils.logd(TAG, LogUtils.getThreadName() + "resultCode:" + resultCode + ",message:" + message);
        ToastUtils.showToast(getContext(), message);
        progressBar.setVisibility(View.GONE);
        tvEmpty.setVisibility(View.GONE);
        pull_refresh_list.setEnabled(true);
        pull_refresh_list.onRefreshComplete();
        if (page_number > 1) {
            page_number--;
        }
    }

    private void initPullRefreshListView() {
        // Only the pull from the top is enabled; further pages come from the last-item listener,
        // not from a pull at the end.
        pull_refresh_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull_refresh_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Ignored while a request is pending, because the list stays disabled until a
                // callback enables it again.
                if (pull_refresh_list.isEnabled()) {
                    page_number = 1;
                    pull_refresh_list.setEnabled(false);
                    progressBar.setVisibility(View.VISIBLE);
                    presenter.queryUrgentCall(userInfo.getToken(), page_number, page_size, type);
                }
            }
        });
        pull_refresh_list.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (pull_refresh_list.isEnabled()) {
                    if (null != data) {
                        int totalPages = data.getPage_total();
                        // With a page total of 3 and page_number at 2, the next request is for
                        // page 3; once page 3 is reached, a toast saying there is no more data
                        // shows instead.
                        if (totalPages > page_number) {
                            page_number += 1;
                            pull_refresh_list.setEnabled(false);
                            progressBar.setVisibility(View.VISIBLE);
                            presenter.queryUrgentCall(userInfo.getToken(), page_number, page_size, type);
                        } else {
                            ToastUtils.showToast(getContext(), "暂无更多数据");
                        }
                        LogUtils.log(TAG, LogUtils.getThreadName() + "pageNum:" + page_number + ",totalPages:" + totalPages);
                    }
                }
            }
        });
        pull_refresh_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions are read as counting from 1, so the row at position p uses index p -
                // 1, and the size check keeps that index below the list size.
                if (dataList.size() >= position) {
                    UrgentCallInfo callInfo = dataList.get(position - 1);
                    String tel = callInfo.getTel();
                    Intent intent = new Intent();
                    // ACTION_CALL places the call straight away instead of opening the dialer, and
                    // on Android it needs the CALL_PHONE permission.
                    intent.setAction(Intent.ACTION_CALL);
                    intent.setData(Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
            }
        });
    }

}
