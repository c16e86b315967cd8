/*
 * Reads an object's own declared fields by reflection and copies their current values into a map
 * keyed by field name. There are three filters: String or Integer values turned into text, String
 * values only, or every non-null value. Each method walks getDeclaredFields of the runtime class,
 * so inherited fields are not read and static fields are. Any exception ends the walk, is printed,
 * and the map filled so far is returned.
 */
package com.common.utils;

import android.text.TextUtils;

import com.aero.common.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ClassUtilPlus {

	private static final String TAG = "ClassUtilPlus";

	/**
	 * @param obj
	 * @return 通过反射 获得 字符串和整型 字段值
	 */
	public static HashMap<String, String> getStringIntFieldNameValue(Object obj) {
		// Start time for the elapsed-milliseconds log written just before returning.
		long start = System.currentTimeMillis();
		HashMap<String, String> allField = new HashMap<String, String>();
		try {
			// A null obj throws here, and the catch below turns that into an empty map.
			Class<?> c = obj.getClass();
			LogUtils.logd(TAG, LogUtils.getThreadName() + "class " + c.getName() + "(hashCode:" + c.hashCode() + ")");
			Field[] fs = c.getDeclaredFields();

			for (Field field : fs) {
				String fieldName = field.getName();
				String fieldTypeName = field.getType().getName();
				LogUtils.logd(TAG, LogUtils.getThreadName() + "fieldTypeName " + fieldTypeName);
				// Lets private fields be read; without it field.get throws IllegalAccessException,
				// which would end the loop at the first private field.
				field.setAccessible(true);
				Object object = field.get(obj);
				if (object != null) {
					if (object instanceof String) {
						String value = (String) object;
						LogUtils.logd(TAG, LogUtils.getThreadName() + "String fieldName:" + fieldName + ",value " + value);
						// Empty strings are dropped, so a field holding "" is absent rather than
						// mapped to "".
						if (!TextUtils.isEmpty(value))
							allField.put(fieldName, value);
					}
					// A field declared as primitive int also matches, because Field.get boxes it;
					// long, short and other number types are ignored. Example: count = 42 becomes
					// "count" -> "42".
					if (object instanceof Integer) {
						int value = (Integer) object;
						LogUtils.logd(TAG, LogUtils.getThreadName() + "int.class fieldName:" + fieldName + ",value " + value);
						allField.put(fieldName, value + "");
					}
				}
			}
		} catch (Exception e) {
			// A failure on one field stops the loop, but entries added before it are still
			// returned.
			e.printStackTrace();
		}
		long end = System.currentTimeMillis();
		LogUtils.logd(TAG, LogUtils.getThreadName() + "耗时:" + (end - start));
		return allField;
	}


	/**
	 * @param obj
	 *            一个实例对象
	 * @return 获取一个实例的某字段类型是String，值value不为null的数据集合
	 */
	public static HashMap<String, String> getStringFieldNameValue(Object obj) {
		HashMap<String, String> allField = new HashMap<String, String>();
		try {
			Class<?> c = obj.getClass();
			LogUtils.logd(TAG, LogUtils.getThreadName() + "class " + c.getName() + "(hashCode:" + c.hashCode() + ")");
			Field[] fs = c.getDeclaredFields();

			for (Field field : fs) {
				String fieldName = field.getName();
				String fieldTypeName = field.getType().getName();
				LogUtils.logd(TAG, LogUtils.getThreadName() + "fieldTypeName " + fieldTypeName);
				field.setAccessible(true);
				Object object = field.get(obj);
				if (object != null) {
					// Unlike getStringIntFieldNameValue, empty strings are kept here; only null is
					// skipped.
					if (object instanceof String) {
						String value = (String) object;
						allField.put(fieldName, value);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allField;
	}

	/**
	 * Returns every non-null declared field value keyed by name, with primitives boxed and objects
	 * as references to the same instances the fields hold.
	 */
	public static HashMap<String, Object> getFieldNameValue(Object obj) {
		HashMap<String, Object> allField = new HashMap<String, Object>();
		try {
			Class<?> c = obj.getClass();
			LogUtils.logd(TAG, LogUtils.getThreadName() + "class " + c.getName() + "(hashCode:" + c.hashCode() + ")");
			Field[] fs = c.getDeclaredFields();

			for (Field field : fs) {
				String fieldName = field.getName();
				String fieldTypeName = field.getType().getName();
				LogUtils.logd(TAG, LogUtils.getThreadName() + "fieldTypeName " + fieldTypeName);
				field.setAccessible(true);
				Object object = field.get(obj);
				if (object != null) {
					allField.put(fieldName, object);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return allField;
	}
}
