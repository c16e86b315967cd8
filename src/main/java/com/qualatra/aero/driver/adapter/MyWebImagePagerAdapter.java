/*
 * Pager adapter that shows banner images loaded from their URLs, can repeat them without end, and
 * opens a browser screen when a banner of type 1 is tapped. Views are recycled through a holder
 * kept in the view tag. Each getView maps the pager position back to a list index, sets the click
 * handler again and starts the image load.
 */
package com.qualatra.aero.driver.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.view.viewflowpager.salvage.RecyclingPagerAdapter;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.BrowserActivity;
import com.qualatra.aero.mvp.entry.GetBannerInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * 用于加载网络图片的优化ViewPager回收的PagerAdapter
 */

public class MyWebImagePagerAdapter extends RecyclingPagerAdapter {

    private Context context;
    private List<GetBannerInfoBean> imageUrls;

    private boolean isInfiniteLoop;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * List size taken once in the constructor and used as the modulus when looping.
     */
    private int size;

    public MyWebImagePagerAdapter(Context context, List<GetBannerInfoBean> imageUrls, ImageLoader imageLoader, DisplayImageOptions options) {
        this.context = context;
        this.imageUrls = imageUrls;
        this.size = imageUrls.size();
        isInfiniteLoop = false;
        this.imageLoader = imageLoader;
        this.options = options;
    }

    /**
     * When looping, the pager reports Integer.MAX_VALUE pages, so the user can keep swiping
     * forward past the end of the real list.
     */
    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : imageUrls.size();
    }

    /**
     * get real position
     */
    private int getPosition(int position) {
        // For example, with 3 banners pager position 7 maps to 7 % 3 = 1, the second banner.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder(view = LayoutInflater.from(context).inflate(R.layout.viewpager_item, null));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final GetBannerInfoBean getBannerInfoBean = imageUrls.get(getPosition(position));
        String url = getBannerInfoBean.getImgPath();
        // The listener is set on every bind because a recycled view may have shown another banner,
        // and it captures this call's bean. Only banner type "1" opens BrowserActivity, with the
        // bean passed as the "item" extra; taps on other types do nothing.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = getBannerInfoBean.getBannerType();
                if ("1".equals(type)) {
                    Intent intent = new Intent(context, BrowserActivity.class);
                    intent.putExtra("item", getBannerInfoBean);
                    context.startActivity(intent);
                }
            }
        });
        imageLoader.displayImage(url, holder.imageView, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                switch (failReason.getType()) {
                    default:
                        break;
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            }
        });

        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so the call can be chained after the constructor; looping stays off until this
     * is called with true.
     */
    public MyWebImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    /**
     * Caches the image view lookup so that recycled views skip findViewById.
     */
    private static class ViewHolder {

        ImageView imageView;

        public ViewHolder(View view) {
            imageView = (ImageView) view.findViewById(R.id.imageview);
        }
    }
}
