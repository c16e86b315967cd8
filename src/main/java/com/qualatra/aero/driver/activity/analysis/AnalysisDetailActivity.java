/*
 * Shows one trip in two tabs, a data fragment and a track fragment, inside a NoScrollViewPager.
 * The trip comes from the intent under "TripByDayListInfo", is read in initVariables and handed to
 * both fragments through one shared Bundle in initViews. The back arrow and the tab labels all go
 * through onClick. An indicator line one tab wide follows pager scrolling, and setTitle colours
 * the selected tab.
 */
package com.qualatra.aero.driver.activity.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.activity.analysis.fragment.DataFragment;
import com.qualatra.aero.driver.activity.analysis.fragment.TrackFragment;
import com.qualatra.aero.driver.adapter.FragmentAdapter;
import com.qualatra.aero.driver.view.NoScrollViewPager;
import com.qualatra.aero.mvp.entry.TripByDayListInfo;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;

public class AnalysisDetailActivity extends AppBaseActivity implements View.OnClickListener {

    private String Tag = "AnalysisDetailActivity";

    private View indicate_line;
    private NoScrollViewPager view_pager;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private TextView tab_data, tab_track;
    /**
     * Tab width in pixels, set by setWidth; it stays zero until then.
     */
    private int indicateLineWidth = 0;

    private TripByDayListInfo tripByDayListInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_analysis_detail);
        super.onCreate(savedInstanceState);
        myApplication = (MyApplication) getApplication();
        userInfo = myApplication.getUserInfo();
    }

    @Override
    protected void initVariables() {
        // Uses the key AnalysisActivity writes. initViews needs this value, so it must run after
        // this method.
        tripByDayListInfo = (TripByDayListInfo) getIntent().getSerializableExtra("TripByDayListInfo");

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        indicate_line = findViewById(R.id.indicate_line);
        view_pager = (NoScrollViewPager) findViewById(R.id.viewpager);

        tab_data = (TextView) findViewById(R.id.tab_data);
        tab_track = (TextView) findViewById(R.id.tab_track);
        ImageView iv_arrow = (ImageView) findViewById(R.id.iv_arrow);

        // Both fragments get this same Bundle instance as their arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("TripByDayListInfo",tripByDayListInfo);

        DataFragment dataFragment = new DataFragment();
        dataFragment.setArguments(bundle);

        TrackFragment trackFragment = new TrackFragment();
        trackFragment.setArguments(bundle);

        fragments.add(dataFragment);
        fragments.add(trackFragment);

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        view_pager.setAdapter(adapter);
        // setWidth divides by the fragment count, so it must run after both fragments are added;
        // with two tabs, the line is half the screen wide.
        setWidth();
        setTitle();

        tab_data.setOnClickListener(this);
        tab_track.setOnClickListener(this);
        iv_arrow.setOnClickListener(this);
        view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // With a 1080px screen the tab width is 540. At position 0 with a 540-pixel
                // offset, the line moves 0 + 540/2 = 270 pixels. The division is integer division,
                // done before the float conversion.
                float translatePosition = indicateLineWidth * position + positionOffsetPixels / fragments.size();
                ViewHelper.setTranslationX(indicate_line, translatePosition);
            }

            @Override
            public void onPageSelected(int position) {
                // Recolours the tabs once a page becomes the selected page.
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

    /**
     * The tab for the current page, 0 for data and 1 for track, takes bgColor; the other tab turns
     * grey.
     */
    protected void setTitle() {
        int currentPage = view_pager.getCurrentItem();
        tab_data.setTextColor(currentPage == 0 ? getResources().getColor(
                R.color.bgColor) : Color.parseColor("#666666"));
        tab_track.setTextColor(currentPage == 1 ? getResources().getColor(
                R.color.bgColor) : Color.parseColor("#666666"));
    }

    private void setWidth() {
        // Uses the default display's width in pixels.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        indicateLineWidth = screenWidth / fragments.size();
        indicate_line.getLayoutParams().width = indicateLineWidth;
        indicate_line.requestLayout();
    }

    @Override
    public void onClick(View view) {
        // Clicks from any other view id are ignored.
        switch (view.getId()) {
            case R.id.iv_arrow:
                finish();
                break;
            case R.id.tab_data:
                view_pager.setCurrentItem(0);
                break;
            case R.id.tab_track:
                view_pager.setCurrentItem(1);
                break;
        }
    }
}
