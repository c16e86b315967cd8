/*
 * Full-screen pager of images loaded by URL through Glide, opening at a requested page. Each page
 * is a plain ImageView that closes the activity when tapped.
 */
package com.qualatra.aero.driver.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.qualatra.aero.driver.R;

/**
 * 查看图片：extras imageUrls（图片地址）、currentPosition（先显示的一张）；点击图片关闭
 */
public class PhotoDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_dialog);
        // The "imageUrls" extra is required; without it getCount dereferences null.
        final String[] imageUrls = getIntent().getStringArrayExtra("imageUrls");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_photos);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageUrls.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object returned by instantiateItem.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoDialogActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view is added to the container before Glide starts loading into it.
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                Glide.with(PhotoDialogActivity.this).load(imageUrls[position]).into(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view instantiateItem added, keeping the container in step with
                // the pager.
                container.removeView((View) object);
            }
        });
        // Called after setAdapter so the pager knows the page count; ViewPager clamps an
        // out-of-range index, and with no extra the first image shows.
        viewPager.setCurrentItem(getIntent().getIntExtra("currentPosition", 0));
    }
}
