/*
 * Checks an 18-character ID number in two stages, shape first and then the trailing check
 * character from a weighted digit sum, and shows its own toast on failure.
 */
package com.qualatra.aero.driver.utils;

import android.content.Context;
import android.text.TextUtils;

import com.aero.common.utils.ToastUtils;

/**
 * 18位居民身份证号校验（含末位校验码），不通过时自行提示
 */
public class CardIdUtils {
    /**
     * One weight for each of the first 17 digits.
     */
    private static final int[] WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum mod 11; for example a sum of 165 gives 165 % 11 = 0, so the last
     * character must be '1'.
     */
    private static final String CHECK_CODE = "10X98765432";

    public static boolean isCardId(Context context, String cardId) {
        if (TextUtils.isEmpty(cardId)) {
            ToastUtils.showToast(context, "请输入身份证号");
            return false;
        }
        // Upper-casing lets a lowercase 'x' check character pass.
        String id = cardId.toUpperCase();
        // The regex test runs first, so sum only ever sees 17 plain digits.
        if (!id.matches("^\\d{17}[0-9X]$") || CHECK_CODE.charAt(sum(id) % 11) != id.charAt(17)) {
            ToastUtils.showToast(context, "身份证号格式不正确");
            return false;
        }
        return true;
    }

    private static int sum(String id) {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * WEIGHT[i];
        }
        return sum;
    }
}
