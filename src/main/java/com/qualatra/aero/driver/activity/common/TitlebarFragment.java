package com.qualatra.aero.driver.activity.common;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qualatra.aero.driver.R;
import com.qualatra.aero.driver.view.TitleBarView;

/**
 * 带标题栏的 Fragment：标题栏是宿主 TitlebarActivity 的；宿主没有标题栏时（如首页的签到标签）
 * 标题栏放在 Fragment 的界面上方
 */
public class TitlebarFragment extends Fragment {
    private TitleBarView titlebar;

    public TitleBarView getTitlebar() {
        if (titlebar == null) {
            if (getActivity() instanceof TitlebarActivity) {
                titlebar = ((TitlebarActivity) getActivity()).getTitleBarView();
            } else {
                titlebar = new TitleBarView(getContext());
            }
        }
        return titlebar;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!(getActivity() instanceof TitlebarActivity) && view instanceof FrameLayout && getTitlebar().getParent() == null) {
            int height = getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            ViewGroup root = (ViewGroup) view;
            for (int i = 0; i < root.getChildCount(); i++) {
                ((ViewGroup.MarginLayoutParams) root.getChildAt(i).getLayoutParams()).topMargin = height;
            }
            root.addView(getTitlebar(), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }

    /**
     * 提示对话框
     */
    public void alert(String message) {
        new AlertDialog.Builder(getActivity()).setMessage(message).setPositiveButton(R.string.web_confirm, null).show();
    }
}
