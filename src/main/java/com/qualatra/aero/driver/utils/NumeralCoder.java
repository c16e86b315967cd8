/*
 * Splits a comma-separated string of integers into a list of Long values without undoing any delta
 * encoding.
 */
package com.qualatra.aero.driver.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹数据列的编码：以逗号分隔的整数（首个为起始值，其余为差分值，由调用方还原）.
 */
public class NumeralCoder {

    public static List<Long> decodeNumber(String text) {
        List<Long> numbers = new ArrayList<>();
        // Null or empty input yields an empty list instead of an error.
        if (TextUtils.isEmpty(text)) {
            return numbers;
        }
        for (String item : text.split(",")) {
            // Each item is trimmed, so "5, 2,-1" gives [5, 2, -1]; an empty item such as in "1,,2"
            // throws NumberFormatException.
            numbers.add(Long.parseLong(item.trim()));
        }
        return numbers;
    }
}
