/*
 * Shows one news article passed in as a serialized NewsItem: title and date go into text views,
 * and the body is rendered as HTML in a WebView. The back arrow simply finishes the screen.
 */
package com.qualatra.aero.driver.activity.ni_news;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.wordpress.NewsItem;

/**
 * 新闻详情：标题、发布时间和正文（extra "news"）.
 */
public class NewsItemDetailActivity extends AppBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_news_item_detail);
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
        // The "news" extra must be present; the title and date lines below dereference it
        // directly.
        NewsItem newsItem = (NewsItem) getIntent().getSerializableExtra("news");
        ((TextView) findViewById(R.id.news_title)).setText(newsItem.getTitle());
        ((TextView) findViewById(R.id.news_date)).setText(newsItem.getDate());
        // The concatenation with "" below turns a null body into the text "null", and the null
        // base URL leaves relative links and images in the body with no site to resolve against.
        WebView webView = (WebView) findViewById(R.id.wv_news);
        // 正文是 html 片段
        webView.loadDataWithBaseURL(null, "" + newsItem.getContent(), "text/html", "utf-8", null);
    }

    @Override
    protected void loadData() {

    }
}
