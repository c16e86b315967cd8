// Stand-in for baiiu DropDownMenu's UIUtil (library not served).
package com.baiiu.filter.util;

import android.content.Context;

public class UIUtil {
    /** dp 转 px */
    public static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
