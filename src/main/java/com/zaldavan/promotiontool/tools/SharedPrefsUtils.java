/*
 * Every value goes to one private preferences file named by NAME. Each write opens an editor and
 * commits synchronously, so the value is stored when putValue returns. Getters return the given
 * default when the key is missing.
 */
package com.zaldavan.promotiontool.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings in one preferences file.
 */
public class SharedPrefsUtils {

	private static final String NAME = "tuixiang";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String getValue(Context context, String key, String defValue) {
		return prefs(context).getString(key, defValue);
	}

	public static boolean getValue(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	public static void putValue(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static void putValue(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}
}
