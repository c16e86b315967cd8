/*
 * Shows one trip's analysis in a fragment. onCreateView reads the trip passed in the arguments,
 * asks a presenter for its details and keeps the inflated view in a field. The presenter later
 * calls queryTripInfoSuccess or queryTripInfoFail. Both hide the spinner, and a success that
 * carries data hands the stored view to initViews. initViews fills in the addresses, times,
 * animated score, summary figures, optional oil section, six speed-band circles and four
 * driving-event counters, and builds the band circles and counters in code from parallel arrays
 * and lists whose indexes must stay aligned.
 */
package com.qualatra.aero.driver.activity.analysis.fragment;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aero.common.utils.DensityUtil;
import com.aero.common.utils.LogUtils;
import com.aero.common.utils.ToastUtils;
import com.infrastructure.net.ApiResponse;
import com.qualatra.aero.driver.AppBaseActivity;
import com.qualatra.aero.driver.MyApplication;
import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.view.CircleView;
import com.qualatra.aero.mvp.entry.AnalysisDetailInfo;
import com.qualatra.aero.mvp.entry.TripByDayListInfo;
import com.qualatra.aero.mvp.entry.UserInfo;
import com.qualatra.aero.mvp.presenter.BasePresenter;
import com.qualatra.aero.mvp.presenter.analysis.QueryTripInfoPresenterImpl;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the trip query callback. The detail views are built only once the query succeeds.
 * initViews refills the list fields below, so a view made again on the same instance starts from
 * empty lists.
 */
public class DataFragment extends Fragment implements QueryTripInfoPresenterImpl.QueryTripInfoCallback {
    private static final String TAG = DataFragment.class.getSimpleName();
    private View view;
    /**
     * Labels for the six speed bands; createView reads the label at a band's index, so this array
     * must keep the same order as timeList and percentList.
     */
    private String[] speedNames = {"怠速", "1-30Km/H", "31-60Km/H", "61-80Km/H", "81-100Km/H", ">100Km/H"};
    /**
     * Hex ring colours, one per speed band, at the same indexes as speedNames; each must parse as
     * a colour string for CircleView.
     */
    private String[] colorNames = {"#ff0000", "#ffba25", "#ff9c00", "#3eba6d","#169ada" ,"#9176bd"};
    /**
     * Row labels for the oil comparison; setOilData pairs index i with the i-th entry of its oils
     * array and of oilProgress.
     */
    private String[] oilNames = {"本次平均油耗", "同车型油耗", "历史平均油耗"};
    /**
     * Event labels whose order must match speedCounts in initViews: fast-up, fast-low, crook and
     * speeding counts in that order.
     */
    private String[] suggestNames = {"急加速", "急刹车", "急转弯", "超速"};
    /**
     * Progress drawables, one per oil row, at the same indexes as oilNames.
     */
    private int[] oilProgress = {R.drawable.progress_drawable1, R.drawable.progress_drawable2, R.drawable.progress_drawable3};

    /**
     * Time spent in each speed band, in milliseconds, in speedNames order; it is filled in
     * initViews before setProgressView reads it.
     */
    private ArrayList<Long> timeList = new ArrayList<>();
    /**
     * Share of the trip spent in each band, in the same order as timeList; createView prints it as
     * a percent and also uses it as ring progress.
     */
    private ArrayList<Float> percentList = new ArrayList<>();
    /**
     * Event counter views added by setSuggestView; initViews reads them back by index to show or
     * hide each count.
     */
    private ArrayList<TextView> viewList = new ArrayList<>();
    private View view_detail;
    private TextView tv_empty;
    private ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must carry a TripByDayListInfo under this key; its trip id and date drive
        // the query below.
        TripByDayListInfo tripByDayListInfo = (TripByDayListInfo) getArguments().getSerializable("TripByDayListInfo");
        LogUtils.logd(TAG,LogUtils.getThreadName()+"TripByDayListInfo"+tripByDayListInfo);
        // The root is stored in a field because the result arrives later through the callbacks,
        // which fill this view rather than a new one.
        view = inflater.inflate(R.layout.fragment_analysis_detail, null);
        progressBar= (ProgressBar) view.findViewById(R.id.progressBar);
        view_detail=view.findViewById(R.id.view_detail);
        tv_empty=(TextView)view.findViewById(R.id.tv_empty);

        // The host activity must be an AppBaseActivity and its application a MyApplication, which
        // holds the logged-in user's token.
        AppBaseActivity activity = (AppBaseActivity) getActivity();
        final MyApplication myApplication = (MyApplication) activity.getApplication();
        UserInfo userInfo = myApplication.getUserInfo();

        // A new query is started each time the view is created; this fragment receives its outcome
        // through the two callback methods.
        BasePresenter.QueryTripInfoPresenter queryTripInfoPresenter=new QueryTripInfoPresenterImpl(activity, this);
        queryTripInfoPresenter.queryTripInfo(userInfo.getToken(),tripByDayListInfo.getTripId(), tripByDayListInfo.getTripDate());

        return view;
    }

    @Override
    public void queryTripInfoSuccess(ApiResponse<AnalysisDetailInfo> apiResponse) {
        LogUtils.logd(TAG,LogUtils.getThreadName()+"apiResponse:"+apiResponse);

        // The spinner is hidden whatever comes back; null data shows the empty text instead of the
        // detail panel.
        progressBar.setVisibility(View.GONE);
        AnalysisDetailInfo detailInfo = apiResponse.getData();
        if(detailInfo!=null){
            // The detail panel is made visible only after initViews has filled it, so it never
            // shows half-built content.
            initViews(view, detailInfo);

            view_detail.setVisibility(View.VISIBLE);
        }else {
            tv_empty.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void queryTripInfoFail(int resultCode, String errorMessage) {
        // A failure takes the same path as empty data, plus a toast with the server's message.
        progressBar.setVisibility(View.GONE);
        tv_empty.setVisibility(View.VISIBLE);

        LogUtils.logd(TAG,LogUtils.getThreadName()+"resultCode:"+resultCode+",message:"+errorMessage);
        ToastUtils.showToast(getContext(),errorMessage);
    }

    private void initViews(View view, AnalysisDetailInfo detailInfo) {
        TextView tv_start_address = (TextView) view.findViewById(R.id.tv_start_address);
        TextView tv_start_time = (TextView) view.findViewById(R.id.tv_start_time);
        TextView tv_end_address = (TextView) view.findViewById(R.id.tv_end_address);
        TextView tv_end_time = (TextView) view.findViewById(R.id.tv_end_time);

        final CircleView circleView = (CircleView) view.findViewById(R.id.circleView);
        final TextView tv_tripScore = (TextView) view.findViewById(R.id.tv_tripScore);

        TextView tv_tripLen = (TextView) view.findViewById(R.id.tv_tripLen);
        TextView tv_avgOil = (TextView) view.findViewById(R.id.tv_avgOil);
        TextView tv_avgSpeed = (TextView) view.findViewById(R.id.tv_avgSpeed);
        TextView tv_tripTime = (TextView) view.findViewById(R.id.tv_tripTime);
        TextView tv_tripOil = (TextView) view.findViewById(R.id.tv_tripOil);

        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
        TextView tv_driveSuggest = (TextView) view.findViewById(R.id.tv_driveSuggest);

        tv_start_address.setText(detailInfo.getStartLocal());
        tv_end_address.setText(detailInfo.getEndLocal());

        // Start and end times are epoch milliseconds, shown as full local date and time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        tv_start_time.setText(sdf.format(new Date(detailInfo.getStartTime())));
        tv_end_time.setText(sdf.format(new Date(detailInfo.getEndTime())));
        // Keeps one or two decimals, so a score of 87 reads "87.0" and 87.456 reads "87.46".
        final NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(1);

        // Animates up to the trip score over 1000 ms at a linear rate. Each frame moves the ring
        // and the label together, so both show the same value throughout.
        final ValueAnimator animator = ValueAnimator.ofFloat(detailInfo.getTripScore());
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final float currentProgress = (float)animation.getAnimatedValue();
                circleView.setCurrentProgress(currentProgress);
                tv_tripScore.setText(nf.format(currentProgress));
            }
        });
        animator.start();

        final float avgOil = detailInfo.getAvgOil();
        int forumSign = detailInfo.getForumSign();

        final View view_oil = view.findViewById(R.id.view_oil);
        // The oil section is built and shown only when forumSign is exactly 2; any other value
        // hides it and skips setOilData.
        if(forumSign==2){
            view_oil.setVisibility(View.VISIBLE);
            setOilData(view,detailInfo);
        }else {
            view_oil.setVisibility(View.GONE);
        }

        tv_tripLen.setText("里程"+"\n"+"（Km）"+"\n"+detailInfo.getTripLen());
        tv_avgOil.setText("平均油耗"+"\n"+"（L/100Km）"+"\n"+avgOil);
        tv_avgSpeed.setText("平均速度"+"\n"+"（Km/H）"+"\n"+detailInfo.getAvgSpeed());
        // Trip time goes through getTime, so it reads as hh:mm:ss, not as raw milliseconds.
        tv_tripTime.setText("耗时"+"\n"+"（H）"+"\n"+getTime(detailInfo.getTripTime()));
        tv_tripOil.setText("总油耗"+"\n"+"（L）"+"\n"+detailInfo.getTripOil());


        ratingBar.setRating(detailInfo.getDriveLevel()); //设置已选中的星星个数
        tv_driveSuggest.setText("驾驶建议："+detailInfo.getDriveSuggest());

        // Both lists must be filled before setProgressView, because createView reads them by band
        // index. The lists of an earlier view are dropped first.
        timeList.clear();
        percentList.clear();
        viewList.clear();
        timeList.add(detailInfo.getZeroUpTime());
        timeList.add(detailInfo.getSlowTime());
        timeList.add(detailInfo.getLowTime());
        timeList.add(detailInfo.getMidTime());
        timeList.add(detailInfo.getHighTime());
        timeList.add(detailInfo.getOverTime());

        percentList.add(detailInfo.getZeroUpPer());
        percentList.add(detailInfo.getSlowPer());
        percentList.add(detailInfo.getLowPer());
        percentList.add(detailInfo.getMidPer());
        percentList.add(detailInfo.getHighPer());
        percentList.add(detailInfo.getOverPer());

        ViewGroup view_progress = (ViewGroup) view.findViewById(R.id.view_progress);
        setProgressView(view_progress);
        ViewGroup view_suggest = (ViewGroup) view.findViewById(R.id.view_suggest);
        setSuggestView(view_suggest);
        // These four counts line up with suggestNames and with the views setSuggestView has just
        // added to viewList.
        int fastupCount = detailInfo.getFastupCount();
        int fastlowCount = detailInfo.getFastlowCount();
        int crookCount = detailInfo.getCrookCount();
        int speedingCount = detailInfo.getSpeedingCount();

        int[] speedCounts = new int[]{fastupCount,fastlowCount,crookCount,speedingCount};
        // viewList holds exactly four views here because it was cleared above and setSuggestView
        // adds one per suggestNames entry, matching the four entries of speedCounts.
        for (int i = 0; i < viewList.size(); i++) {
            int count = speedCounts[i];
            TextView textView = viewList.get(i);
            // Events with a zero count are removed with GONE, so the remaining weighted views
            // share the row's width.
            if(count==0){
                textView.setVisibility(View.GONE);
            }else {
                textView.setVisibility(View.VISIBLE);

                SpannableStringBuilder ss1 = new SpannableStringBuilder(count + "");
                // The colour span covers only the count's digits. For a count of 12 it spans
                // characters 0 to 2.
                ss1.setSpan(new ForegroundColorSpan(Color.parseColor("#169ada")), 0, (count + "").length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

                SpannableStringBuilder ss2 = new SpannableStringBuilder(suggestNames[i]);
                ss2.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, suggestNames[i].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                ss1.append("\n" + ss2);
                textView.setText(ss1);
            }

        }
    }

    private void setProgressView(ViewGroup rootView) {
        // Builds two rows of three circles. Row 0 shows bands 0 to 2 and row 1 shows bands 3 to 5,
        // which covers all six entries of speedNames.
        for (int i = 0; i < 2; i++) {
            //创建RelativeLayout
            RelativeLayout relativeLayout = new RelativeLayout(getContext());
            LinearLayout.LayoutParams rootLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            if (i == 1) {
                // Only the second row gets a 10 dp top gap, which separates it from the first.
                rootLayoutParams.topMargin = DensityUtil.dip2px(getContext(), 10);
            }
            relativeLayout.setLayoutParams(rootLayoutParams);
            for (int j = 0; j < 3; j++) {
                View view;
                if (i == 1) {
                    view = createView(j + 3);
                } else {
                    view = createView(j);
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Inside a row, the first circle keeps the default top-left place, the second is
                // centred and the third is pinned to the right edge.
                if (j == 1) {
                    layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                } else if (j == 2) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                }

                view.setLayoutParams(layoutParams);
                relativeLayout.addView(view, j);
            }

            rootView.addView(relativeLayout, i);
        }
    }

    /**
     * Builds one band circle. The index, 0 to 5, picks the same position from percentList,
     * timeList, speedNames and colorNames.
     */
    private View createView(int index) {
        View view = View.inflate(getContext(), R.layout.item_analysis_view, null);
        CircleView circleView = (CircleView) view.findViewById(R.id.circleView);
        TextView tv_percent = (TextView) view.findViewById(R.id.tv_percent);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        TextView tv_speed = (TextView) view.findViewById(R.id.tv_speed);
        // The float is printed as Java renders it, so 12.5 becomes "12.5%".
        tv_percent.setText(String.valueOf(percentList.get(index)) + "%");
        tv_time.setText(getTime(timeList.get(index)));
        tv_speed.setText(speedNames[index]);
        circleView.setCurrentPaint(colorNames[index]);
        circleView.setCurrentProgress(percentList.get(index));
        return view;
    }

    /**
     * Formats milliseconds as hh:mm:ss with zero padding. For example, 3725000 ms gives 1 hour, 2
     * minutes and 5 seconds, which prints "01:02:05".
     */
    private String getTime(long time) {
        StringBuilder sb = new StringBuilder();
        long hour = time /  3600000;
        long min = time %  3600000 / 60000;
        long second = time % 60000 / 1000;
        // Padding only adds a leading zero below 10, so 100 hours prints in full as "100:" rather
        // than being cut to two digits.
        if (hour < 10) {
            sb.append("0" + hour + ":");
        } else {
            sb.append(hour + ":");
        }
        if (min < 10) {
            sb.append("0" + min + ":");
        } else {
            sb.append(min + ":");
        }
        if (second < 10) {
            sb.append("0" + second);
        } else {
            sb.append(second);
        }

        return sb.toString();
    }

    private void setSuggestView(ViewGroup rootView) {
        // Adds one equal-width, weighted TextView per event type. The texts are left empty here
        // and filled in later by initViews.
        for (int i = 0; i < suggestNames.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(16);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#666666"));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            rootView.addView(textView, i);
            // Views are appended in suggestNames order, which initViews relies on when it pairs
            // them with speedCounts.
            viewList.add(textView);
        }
    }

    /**
     * Fills the oil rating, the advice text and three comparison rows: this trip, the same car
     * model and this driver's history.
     */
    private void setOilData(View view, AnalysisDetailInfo detailInfo) {
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.oil_ratingBar);
        final TextView tv_oilSuggest = (TextView) view.findViewById(R.id.tv_oilSuggest);
        ratingBar.setRating(detailInfo.getOilLevel()); //设置已选中的星星个数
        tv_oilSuggest.setText(detailInfo.getOilSuggest());

        float[] oils = new float[]{detailInfo.getAvgOil(), detailInfo.getAvgOilCarModel(), detailInfo.getAvgOilHistory()};


        ViewGroup view_oil_progress = (ViewGroup) view.findViewById(R.id.view_oil_progress);
        for (int i = 0; i < oilNames.length; i++) {
            View oil_progress = View.inflate(getContext(), R.layout.item_oil_detail, null);
            TextView tv_oilName = (TextView) oil_progress.findViewById(R.id.tv_oilName);
            TextView tv_oilData = (TextView) oil_progress.findViewById(R.id.tv_oilData);
            ProgressBar pb_oil = (ProgressBar) oil_progress.findViewById(R.id.pb_oil);
            tv_oilName.setText(oilNames[i]);
            tv_oilData.setText(oils[i] + "");
            // Progress takes only the whole part of the value, so an average of 7.8 sets progress
            // 7 while the label still reads "7.8".
            pb_oil.setProgress((int) oils[i]);
            // Each row uses its own drawable from oilProgress, chosen by the same index as its
            // label.
            pb_oil.setProgressDrawable(getResources().getDrawable(oilProgress[i]));

            view_oil_progress.addView(oil_progress, i);
        }
    }

}
