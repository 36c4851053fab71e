package com.quararel.pancakemaker.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Holds the application's shared preferences, set up once by MyApplication.
 */
public class SharedPrefManager {
	/**
	 * Null until init runs. MainMenuTest checks that the application has set it by the time the
	 * game starts.
	 */
	private static SharedPreferences sPreferences;

	public static void init(Context context) {
		sPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	}
}
