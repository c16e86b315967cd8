// Stand-in for baiiu DropDownMenu's DoubleListView (library not served): a left list whose pick fills the right list.
package com.baiiu.filter.typeview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.util.CommonUtil;

import java.util.List;

public class DoubleListView<L, R> extends LinearLayout {
    private final ListView lvLeft;
    private final ListView lvRight;
    private SimpleTextAdapter<L> mLeftAdapter;
    private SimpleTextAdapter<R> mRightAdapter;
    private OnLeftItemClickListener<L, R> mOnLeftItemClickListener;
    private OnRightItemClickListener<L, R> mOnRightItemClickListener;
    private int mLeftChecked = -1;

    public DoubleListView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        lvLeft = newList(context);
        lvRight = newList(context);
        lvLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLeftChecked = position;
                if (mOnLeftItemClickListener == null) {
                    return;
                }
                // 左边一项的下一级作为右边列表；没有下一级时这次选择已完成
                List<R> rightList = mOnLeftItemClickListener.provideRightList(mLeftAdapter.getItem(position), position);
                if (CommonUtil.isEmpty(rightList)) {
                    lvRight.setVisibility(GONE);
                } else {
                    lvRight.setVisibility(VISIBLE);
                    setRightList(rightList, -1);
                }
            }
        });
        lvRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mOnRightItemClickListener != null) {
                    L left = mLeftChecked == -1 ? null : mLeftAdapter.getItem(mLeftChecked);
                    mOnRightItemClickListener.onRightItemClick(left, mRightAdapter.getItem(position));
                }
            }
        });
        addView(lvLeft, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(lvRight, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    private static ListView newList(Context context) {
        ListView listView = new ListView(context);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        return listView;
    }

    public DoubleListView<L, R> leftAdapter(SimpleTextAdapter<L> leftAdapter) {
        mLeftAdapter = leftAdapter;
        lvLeft.setAdapter(leftAdapter);
        return this;
    }

    public DoubleListView<L, R> rightAdapter(SimpleTextAdapter<R> rightAdapter) {
        mRightAdapter = rightAdapter;
        lvRight.setAdapter(rightAdapter);
        return this;
    }

    public DoubleListView<L, R> onLeftItemClickListener(OnLeftItemClickListener<L, R> onLeftItemClickListener) {
        mOnLeftItemClickListener = onLeftItemClickListener;
        return this;
    }

    public DoubleListView<L, R> onRightItemClickListener(OnRightItemClickListener<L, R> onRightItemClickListener) {
        mOnRightItemClickListener = onRightItemClickListener;
        return this;
    }

    public void setLeftList(List<L> list, int checkedPosition) {
        mLeftAdapter.setList(list);
        lvLeft.clearChoices();
        mLeftChecked = checkedPosition;
        if (checkedPosition != -1) {
            lvLeft.setItemChecked(checkedPosition, true);
        }
    }

    public void setRightList(List<R> list, int checkedPosition) {
        mRightAdapter.setList(list);
        lvRight.clearChoices();
        if (checkedPosition != -1) {
            lvRight.setItemChecked(checkedPosition, true);
        }
    }

    public ListView getLeftListView() {
        return lvLeft;
    }

    public interface OnLeftItemClickListener<L, R> {
        /** 返回左边这一项的下一级，作为右边列表；为空表示选择完成 */
        List<R> provideRightList(L leftItem, int position);
    }

    public interface OnRightItemClickListener<L, R> {
        void onRightItemClick(L leftItem, R rightItem);
    }
}
