/*
 * Binds a list of NewsItem to rows that show a title, a thumbnail and a date. The adapter works on
 * the caller's own list object. cleanData, appendHead and appendBottom change that list in place,
 * so the caller sees every change. cleanData refreshes the view itself, but the two append methods
 * don't call notifyDataSetChanged, so the caller must do that after appending.
 */
package com.qualatra.aero.driver.activity.ni_news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.aero.common.utils.LogUtils;
import com.bumptech.glide.Glide;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.mvp.entry.wordpress.NewsItem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class NewsItemsAdapter extends BaseAdapter {
    /**
     * Caches a row's views in the row's tag, so a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView news_title;
        TextView news_content;
        TextView news_content2;
        ImageView news_image;
    }

    public interface OnNaviClickListener {
        void onClick(NewsItem newsItem);
    }

    protected static final String TAG = "NewsAdapter";

    private LayoutInflater inflater;
    private List<NewsItem> dataList;
    private Context context;

    public NewsItemsAdapter(Context context, List<NewsItem> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Empties the list if there is one and refreshes the view either way; it always returns 0.
     */
    public int cleanData() {
        if (dataList != null) {
            dataList.clear();
        }
        notifyDataSetChanged();
        return 0;
    }

    /**
     * Puts newData before the current items. For example, new [C] with existing [A,B] gives
     * [C,A,B]. A null or empty newData leaves the list as it is.
     */
    public List<NewsItem> appendHead(List<NewsItem> newData) {
        if (newData != null && newData.size() > 0) {
            ArrayList<NewsItem> newArray = new ArrayList<NewsItem>();
            newArray.addAll(newData);
            newArray.addAll(dataList);

            dataList.clear();
            dataList.addAll(newArray);
        }

        return dataList;
    }

    /**
     * Puts newData after the current items: new [C] with existing [A,B] gives [A,B,C].
     */
    public List<NewsItem> appendBottom(List<NewsItem> newData) {
        if (newData != null && newData.size() > 0) {
            ArrayList<NewsItem> newArray = new ArrayList<NewsItem>();
            newArray.addAll(dataList);
            newArray.addAll(newData);

            dataList.clear();
            dataList.addAll(newArray);
        }

        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when appendHead shifts the rows.
        return position;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the row root's layout params in XML are dropped.
            convertView = inflater.inflate(R.layout.news_item_adapter, null);

            viewHolder.news_image = (ImageView) convertView.findViewById(R.id.news_image);
            viewHolder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            viewHolder.news_content = (TextView) convertView.findViewById(R.id.news_content);
            viewHolder.news_content2 = (TextView) convertView.findViewById(R.id.news_content2);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //获取数据
        NewsItem newsItem = dataList.get(position);
        String thumbnail = newsItem.getThumbnail();

        // The string concatenation turns a null title into the text "null" rather than throwing.
        viewHolder.news_title.setText("" + newsItem.getTitle());

        if (!TextUtils.isEmpty(thumbnail)) {
            try {
                String str = URLEncoder.encode(thumbnail, "utf-8").replaceAll("\\+", "%20").replaceAll("%3A", ":").replaceAll("%2F", "/");
                LogUtils.log(TAG, LogUtils.getThreadName() + "str:" + str);
                Glide.with(context).load(str).error(R.drawable.sell1a).into(viewHolder.news_image);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // A recycled row drops the thumbnail (or its pending load) of the item it showed before.
            Glide.clear(viewHolder.news_image);
        }

        viewHolder.news_content2.setText(newsItem.getDate());
        // The content line is cleared and made visible on every bind, so a reused row shows no
        // text left over from its old item.
        viewHolder.news_content.setText("");
        viewHolder.news_content.setVisibility(View.VISIBLE);

        return convertView;
    }

    private void setUnRead(ViewHolder viewHolder) {
        // Uses the same color resource as the unselected tab text in NewsHomeActivity.
        viewHolder.news_content.setTextColor(context.getResources().getColor(R.color.news_item_unselect));//未读 
        viewHolder.news_content2.setTextColor(context.getResources().getColor(R.color.news_item_unselect));//未读 
    }

    private void setReaded(ViewHolder viewHolder) {
        // Uses the same color resource as the selected tab text in NewsHomeActivity.
        viewHolder.news_content.setTextColor(context.getResources().getColor(R.color.news_item_select));//已读
        viewHolder.news_content2.setTextColor(context.getResources().getColor(R.color.news_item_select));//已读
    }

}
