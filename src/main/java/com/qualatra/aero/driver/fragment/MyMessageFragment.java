/*
 * Shows the signed-in user's stored messages in a vertical list that is filled by a background
 * query. onCreate registers the fragment with EventBus, and onDestroy unregisters it. onStart
 * hides both the list and the empty label, then hands the shared list and the user's phone to
 * MessageQueryHandler.queryAll. When a PushMsgEvent carrying "queryComplete" arrives, the progress
 * bar is hidden and updateUI reveals either the empty label or the refreshed list.
 */
package com.qualatra.aero.driver.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.message.MessageQueryHandler;
import com.qualatra.aero.driver.activity.message.MyMessage;
import com.qualatra.aero.driver.activity.message.MyMessageAdapter;
import com.qualatra.aero.driver.eventmsg.PushMsgEvent;
import com.qualatra.aero.mvp.entry.UserInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的消息
 */

public class MyMessageFragment extends Fragment{

    private RecyclerView recyclerview;
    private MyMessageAdapter myMessageAdapter;

    /**
     * The adapter and queryAll are given this same instance, so it must be filled in place and
     * never replaced, or the adapter would stop seeing the query's results.
     */
    private ArrayList<MyMessage> list=new ArrayList<>();
    private ProgressBar progressBar;
    private TextView tvEmpty;
    private MyApplication myApplication;
    private UserInfo userInfo;
    private static final String TAG="MyMessageFragment";

    public MyMessageFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_message_page,container,false);
        initTitleBar(view);
        recyclerview=(RecyclerView)view.findViewById(R.id.recyclerview);
        progressBar=(ProgressBar)view.findViewById(R.id.progressBar);
        tvEmpty=(TextView)view.findViewById(R.id.tv_empty_title);
        // onStart calls getPhone on this value, so a signed-in user must exist by the time the
        // view is created.
        myApplication=(MyApplication)getActivity().getApplication();
        userInfo=myApplication.getUserInfo();
        myMessageAdapter = new MyMessageAdapter(list);
        LinearLayoutManager linerLayoutManager = new LinearLayoutManager(getContext());
        linerLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linerLayoutManager);
        recyclerview.setAdapter(myMessageAdapter);
        return  view;
    }

    private void initTitleBar(View view){
        View view_title=view.findViewById(R.id.view_title);
        view_title.setBackgroundResource(R.color.bgColor);

        TextView title_bar_tv_title=(TextView)view.findViewById(R.id.title_bar_tv_title);
        ImageView imageView=(ImageView)view.findViewById(R.id.title_bar_left_image);
        imageView.setVisibility(View.INVISIBLE);
        title_bar_tv_title.setText("消息");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.logd(TAG,LogUtils.getThreadName());

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.logd(TAG,LogUtils.getThreadName());
        //注册eventbus
        EventBus.getDefault().register(MyMessageFragment.this);
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.logd(TAG,LogUtils.getThreadName());
        // Both views stay hidden until the query reports completion, and then updateUI shows
        // exactly one of them.
        tvEmpty.setVisibility(View.GONE);
        recyclerview.setVisibility(View.GONE);
        // Nothing is read back from queryAll here; the fragment learns that the list is ready only
        // from a "queryComplete" PushMsgEvent handled in onPushMsgEvent.
        MessageQueryHandler queryHandler=MessageQueryHandler.getInstance(myApplication.getOpenHelper());
        queryHandler.queryAll(userInfo.getPhone(),list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.logd(TAG,LogUtils.getThreadName());
        // Pairs with the register call in onCreate, so events reach the fragment from creation to
        // destruction rather than only while the view exists.
        EventBus.getDefault().unregister(this);
    }

    /**
     * No thread mode is given, so EventBus calls this on whichever thread posted the event.
     */
    @Subscribe
    public void onPushMsgEvent(PushMsgEvent event){
        LogUtils.logd(TAG,LogUtils.getThreadName()+"event:"+event.getMessage());
        // Other messages, such as the "visible" event posted by the push receiver, are ignored
        // here.
        if ("queryComplete".equals(event.getMessage())){
            progressBar.setVisibility(View.GONE);
            updateUI();
        }
    }

    private void updateUI() {
        LogUtils.logd(TAG,LogUtils.getThreadName()+"=====刷新界面");
        // With zero messages, the empty label is shown and the recycler stays hidden. Otherwise
        // notifyDataSetChanged redraws every row, because the adapter is not told which items
        // changed.
        if (list.size()==0){
            tvEmpty.setVisibility(View.VISIBLE);
        }else {
            recyclerview.setVisibility(View.VISIBLE);
            myMessageAdapter.notifyDataSetChanged();
        }
    }

}
