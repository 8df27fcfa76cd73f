package com.evsaza.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：所有数据存在一个应用私有的文件里，值一律按字符串保存。
 */
public class SharedPreferenceUtil {

	/**
	 * 配置文件名
	 */
	public static final String FILE_NAME = "config";

	private SharedPreferenceUtil() {
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 保存数据。
	 * The value is stored as String.valueOf(value); a null value removes the key, so a later get
	 * returns its default.
	 */
	public static void save(Context context, String key, Object value) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		if (value == null) {
			editor.remove(key);
		} else {
			editor.putString(key, String.valueOf(value));
		}
		editor.apply();
	}

	/**
	 * 读取数据。
	 * Returns the stored String, or defaultValue when the key is missing. Values are always stored
	 * as text, so callers cast the result to String.
	 */
	public static Object get(Context context, String key, Object defaultValue) {
		String value = getPreferences(context).getString(key, null);
		return value == null ? defaultValue : value;
	}

	/**
	 * 删除数据
	 */
	public static void remove(Context context, String key) {
		getPreferences(context).edit().remove(key).apply();
	}

}
