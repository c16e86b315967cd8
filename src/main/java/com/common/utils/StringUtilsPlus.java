/*
 * Maps null or empty strings to "" and returns any other string unchanged.
 */
package com.common.utils;

import android.text.TextUtils;

public class StringUtilsPlus {
	/**
	 * @param value
	 * @return 防止字符串空指针异常
	 */
	public static String getNotNullValue(String value) {
		return TextUtils.isEmpty(value) ? "" : value;
	}
}
