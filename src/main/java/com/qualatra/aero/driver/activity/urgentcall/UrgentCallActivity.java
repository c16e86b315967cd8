/*
 * Shows a three-page urgent-call screen. Tab labels come from R.array.tab_names and are added to a
 * LinearLayout of equal-width TextViews. A ViewPager is fed by UrgentCallAdapter with one page per
 * name. While swiping, an indicator line slides under the tabs, and the current tab is recoloured.
 * Tab clicks switch pages, and the arrow closes the activity.
 */
package com.qualatra.aero.driver.activity.urgentcall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.R;
import com.nineoldandroids.view.ViewHelper;

public class UrgentCallActivity extends AppBaseActivity implements View.OnClickListener {
    private static final String TAG = UrgentCallActivity.class.getSimpleName();

    //标题
    private ViewGroup tabName;

    private ViewPager viewPager;

    /*指示线素*/
    private View indicate_line;

    /*指示线的宽度*/
    private int indicateLineWidth = 0;

    /*指示条的根据不同View渲染的id**/
    private int[] ids = new int[]{R.id.tab_use, R.id.tab_help, R.id.tab_assurer};

    //标题
    private String[] names;

    private ImageView ivArrow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so it is already inflated while super.onCreate
        // runs.
        setContentView(R.layout.activity_urgent_call);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initVariables() {
        names = getResources().getStringArray(R.array.tab_names);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tabName = (LinearLayout) findViewById(R.id.tab_name);
        indicate_line = findViewById(R.id.indicate_line);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        ivArrow = (ImageView) findViewById(R.id.iv_arrow);
        ivArrow.setOnClickListener(this);

        // The tabs must be added before setTitle, which recolours tabName's children; setWidth
        // needs names, filled earlier by initVariables.
        for (int i = 0; i < names.length; i++) {
            TextView textView = createTextView(names[i], ids[i]);
            tabName.addView(textView, i);
            textView.setOnClickListener(this);
        }
        setWidth();
        setTitle();
        // A limit equal to the page count keeps every page alive instead of recreating it while
        // swiping.
        viewPager.setOffscreenPageLimit(names.length);

        UrgentCallAdapter adapter = new UrgentCallAdapter(getSupportFragmentManager(), names.length);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //positionOffset是页面在滑动时偏移的百分比，
                //positionOffsetPixels是页面偏移的像素位置（依赖于页面的宽度）
                //positionOffsetPixels/3需要加上前面页面偏移的百分比，可以由当前位置position与页面宽度indicateLineWidth计算得到
                float translatePosition = indicateLineWidth * position + positionOffsetPixels / 3;
                // Example: with indicateLineWidth 360, position 1 and 540 pixels of offset, the
                // line moves to 360 + 540 / 3 = 540 pixels.
                ViewHelper.setTranslationX(indicate_line, translatePosition);
            }

            @Override
            public void onPageSelected(int position) {
                setTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_assurer:
                viewPager.setCurrentItem(2);
                break;
            case R.id.tab_help:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_use:
                viewPager.setCurrentItem(0);
                break;
            case R.id.iv_arrow:
                finish();
                break;
        }
    }


    /**
     * 设置当前的标题颜色
     */
    private void setTitle() {
        //获取到当前的位置
        int currentPage = viewPager.getCurrentItem();
        for (int i = 0; i < tabName.getChildCount(); i++) {
            TextView textView = (TextView) tabName.getChildAt(i);
            // The current tab gets R.color.bgColor and all others a grey, so calling this after
            // each page change keeps exactly one tab highlighted.
            textView.setTextColor(currentPage == i ? getResources().getColor(R.color.bgColor) : Color.parseColor("#666666"));
        }
    }

    /**
     * 渲染指示条的长度
     */
    private void setWidth() {
        // 获取屏幕的宽度
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        // One tab's share of the screen width; for example, 1080 pixels across three names gives a
        // 360 pixel line.
        indicateLineWidth = screenWidth / names.length;
        ViewGroup.LayoutParams layoutParams = indicate_line.getLayoutParams();
        layoutParams.width = indicateLineWidth;
        indicate_line.requestLayout();
    }

    private TextView createTextView(String name, int id) {
        TextView textView = new TextView(getApplicationContext());
        textView.setGravity(Gravity.CENTER);
        // Every tab starts in the highlight colour until setTitle runs.
        textView.setTextColor(getResources().getColor(R.color.bgColor));
        textView.setTextSize(14);
        textView.setText(name);
        textView.setId(id);
        // Zero width with weight 1 splits the row evenly among the tabs, matching
        // indicateLineWidth.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        textView.setLayoutParams(params);
        return textView;
    }
}
