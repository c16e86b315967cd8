/*
 * Runs an auto-scrolling banner carousel inside a given view. The constructor finds the pager and
 * line indicator, initializes the shared ImageLoader and builds options with one placeholder
 * drawable. Callers pass the banners to setImageUrllist and then call loadingNewAdData, which
 * wraps the list in an adapter, binds the indicator and starts scrolling with a 4500 interval.
 * Calling loadingNewAdData first shows the initially empty list.
 */
package com.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.aero.common.utils.LogUtils;
import com.common.view.viewflowpager.AutoScrollViewPager;
import com.common.view.viewflowpager.indicator.LinePageIndicator;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.adapter.MyWebImagePagerAdapter;
import com.qualatra.aero.mvp.entry.GetBannerInfoBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingGalleryLayout {
	private static final String TAG = "AdvertisingLayout";
	private AutoScrollViewPager viewPager;
	private LinePageIndicator indicator;// 指针
	/**
	 * Replaced by reference in setImageUrllist; this same list object is what loadingNewAdData
	 * hands to the adapter.
	 */
	private List<GetBannerInfoBean> ImageUrllist = new ArrayList<GetBannerInfoBean>();
	private Context context;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;

	public AdvertisingGalleryLayout(Context mContext, View view) {
		this.context = mContext;
		// The view must hold views with ids view_pager and indicator of exactly these types, or
		// the casts throw ClassCastException.
		viewPager = (AutoScrollViewPager) view.findViewById(R.id.view_pager);
		indicator = (LinePageIndicator) view.findViewById(R.id.indicator);
		imageLoader.init(ImageLoaderConfiguration.createDefault(mContext));
		// One placeholder covers loading, an empty URI and failure; images are decoded as RGB_565
		// and faded in over 300 ms.
		options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ad)
				.showImageOnLoading(R.drawable.ad)
				.showImageOnFail(R.drawable.ad).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		LogUtils.log(TAG, LogUtils.getThreadName() + "options:" + options);
	}

	public void setImageUrllist(List<GetBannerInfoBean> imageUrllist) {
		ImageUrllist = imageUrllist;
	}
	/**
	 * 最新广告的时候加载
	 */
	public void loadingNewAdData() {
		ArrayList<String> data = new ArrayList<String>();
		LogUtils.log(TAG, LogUtils.getThreadName() + "data.size()" + data.size());
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Rebuilt locally with the same settings as the constructor's options and passed to the
		// adapter.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ad)
				.showImageOnLoading(R.drawable.ad)
				.showImageOnFail(R.drawable.ad).resetViewBeforeLoading(true)
				.cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();
		MyWebImagePagerAdapter webImagePagerAdapter = new MyWebImagePagerAdapter(
				context, ImageUrllist, imageLoader, options);
		viewPager.setAdapter(webImagePagerAdapter);
		indicator.setViewPager(viewPager);
		viewPager.setInterval(4500);
		viewPager.startAutoScroll();
		// With 3, up to three pages on each side of the current one stay built, so a short banner
		// list is kept alive in full.
		viewPager.setOffscreenPageLimit(3);// 保留当前页面左右两侧的页面不会销毁的个数。
		viewPager.setSlideBorderMode(AutoScrollViewPager.SLIDE_BORDER_MODE_TO_PARENT);
	}
}
