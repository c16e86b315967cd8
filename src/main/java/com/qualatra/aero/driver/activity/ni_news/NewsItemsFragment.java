/*
 * Shows the posts of one news category in a pull-to-refresh list and opens a tapped post in a
 * detail screen. The category comes from the fragment arguments. The presenter callback built in
 * onCreateView appends each page of posts that arrives. Pulling down clears the rows and starts
 * again at page 1, and reaching the last row asks for the next page. The page counter and the last
 * successful response are shared by the listeners and the callback, and they decide which page
 * comes next.
 */
package com.qualatra.aero.driver.activity.ni_news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.wordpress.Category;
import com.qualatra.aero.mvp.entry.wordpress.NewsItem;
import com.qualatra.aero.mvp.entry.wordpress.response.CategoryPostResponse;
import com.qualatra.aero.mvp.presenter.wordpress.GetCategoryPostPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class NewsItemsFragment extends Fragment {
    private static final String TAG = "NewsItemsFragment";

    /**
     * Created in onCreateView before the first request, so requestItems must not run earlier.
     */
    public GetCategoryPostPresenterImpl getCategoryPostPresenter;
    private NewsItemsAdapter newsItemsAdapter;
    private PullToRefreshListView mPullRefreshListView;
    private MyApplication myApplication;
    /**
     * Number of posts asked for in each page request.
     */
    private static final int COUNT = 20;
    /**
     * 当前第几页
     */
    private int page = 1;

    private int categoryId;
    private Category category;
    public static final String KEY_CATEGORY = "category";
    /**
     * Last successful response. Its page total decides whether reaching the end of the list loads
     * another page, and null stops further pages from being requested.
     */
    private CategoryPostResponse response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myApplication = (MyApplication) getActivity().getApplication();
        View view = inflater.inflate(R.layout.fragment_news_item, null);
        // The fragment must be created with a Category under KEY_CATEGORY, because
        // category.getId() below runs on whatever this returns.
        category = (Category) getArguments().get(KEY_CATEGORY);
        LogUtils.log(TAG,LogUtils.getThreadName()+"category:"+ category);
        categoryId = category.getId();

        // Reset so that a recreated view starts again from the first page, even if the field kept
        // a later page number.
        page = 1;
        initListView(view);
        getCategoryPostPresenter = new GetCategoryPostPresenterImpl((AppBaseActivity) getActivity(),
                new GetCategoryPostPresenterImpl.CallBack() {
            @Override
            public void onSuccess(CategoryPostResponse response) {
                // Kept so that onLastItemVisible can compare the current page with the total page
                // count.
                NewsItemsFragment.this.response = response;
                List<NewsItem> data = response.getPosts();

                if (LogUtils.sIsSaveLog && data != null) {
                    ToastUtils.showToast(getActivity(), "测试 list.size():" + data.size());
                }

                if (data != null) {
                    LogUtils.log(TAG,LogUtils.getThreadName()+"data.size():"+data.size());

                    for (NewsItem newItem:data) {
                        LogUtils.log(TAG,LogUtils.getThreadName()+"newItem:"+ newItem);
                    }
                }
                // New posts go below the rows already shown. The list the adapter returns is kept
                // in dataList for the click listener.
                dataList = newsItemsAdapter.appendBottom(data);
                newsItemsAdapter.notifyDataSetChanged();
                // Ends the refresh indicator, whether the request came from a pull or from
                // reaching the last row.
                mPullRefreshListView.onRefreshComplete();
            }

            @Override
            public void onFail(int resultCode, String message) {
                // A failed later page is asked for again at the next end of the list. A failed
                // first page (the rows were cleared) asks for no later page until page 1 arrives.
                if (page > 1) {
                    page--;
                } else {
                    response = null;
                }
                mPullRefreshListView.onRefreshComplete();
                ToastUtils.showToast(getActivity(), message);
            }
        });

        requestItems(page);

        return view;
    }
    /**
     * Rows as returned by the adapter after the last append. It stays null until the first page
     * arrives, so clicks before then open nothing.
     */
    private List<NewsItem> dataList;

    private void initListView(View view) {
        LogUtils.logd(TAG,LogUtils.getThreadName());
        newsItemsAdapter = new NewsItemsAdapter(getActivity(), new ArrayList<NewsItem>());
        mPullRefreshListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtils.log(TAG,LogUtils.getThreadName());
                // The rows are cleared before page 1 is requested, so the fresh first page
                // replaces the old rows instead of being appended after them.
                newsItemsAdapter.cleanData();
                page = 1;
                requestItems(page);

            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                LogUtils.log(TAG,LogUtils.getThreadName());
                // With getPages() returning 3 and page at 1, the first visit to the last row asks
                // for page 2 and the next asks for page 3. Later visits ask for nothing.
                if (response != null) {
                    int totalPages = response.getPages();
                    if (totalPages > page) {
                        page++;
                        requestItems(page);
                    }
                }
            }
        });

        ListView actualListView = mPullRefreshListView.getRefreshableView();
        actualListView.setAdapter(newsItemsAdapter);

        /**
         *  设置item的点击监听器
         */
        actualListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtils.log(TAG,LogUtils.getThreadName()+"position:"+position);

                //得到该item对应的对象，并打开对应的新闻详情
                try {
                    // The code takes position as one ahead of the dataList index, so the check
                    // keeps position - 1 in range. With 20 rows, position 20 opens
                    // dataList.get(19).
                    if (dataList != null && dataList.size() >= position) {
                        NewsItem newsItem = dataList.get(position - 1);
                        LogUtils.log(TAG,LogUtils.getThreadName()+"newsItem:"+ newsItem);

                        Intent intent = new Intent(getActivity(), NewsItemDetailActivity.class);
                        intent.putExtra("news", newsItem);
                        getActivity().startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * The page parameter shadows the field. It asks for COUNT posts of that page for categoryId.
     */
    private void requestItems(int page) {
        // Each call sends categoryId, COUNT and the given page number. The result arrives through
        // the callback built in onCreateView.
        getCategoryPostPresenter.getCategoryPost(categoryId,COUNT,page);
        LogUtils.log(TAG,LogUtils.getThreadName()+"page:"+page);
    }
}
