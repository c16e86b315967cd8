// Stand-in for baiiu DropDownMenu's FilterCheckedTextView (library not served): a list row that shows whether it is checked.
package com.baiiu.filter.view;

import android.content.Context;
import android.graphics.Color;
import android.widget.Checkable;
import android.widget.TextView;

public class FilterCheckedTextView extends TextView implements Checkable {
    private static final int COLOR_NORMAL = Color.parseColor("#333333");
    private static final int COLOR_CHECKED = Color.parseColor("#1E6FD9");
    private boolean checked;

    public FilterCheckedTextView(Context context) {
        super(context);
        setTextSize(15);
        setTextColor(COLOR_NORMAL);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // 选中项用蓝色文字
        setTextColor(checked ? COLOR_CHECKED : COLOR_NORMAL);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
