/*
 * Stores boolean flags by key in the app's default shared preferences, so getPreffer later returns
 * what pubPreffer last wrote.
 */
package com.melverio.game;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Boolean flags kept in the default shared preferences.
 */
public class PrefferHelper {

	public static void pubPreffer(Context context, String key, boolean value) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getPreffer(Context context, String key, boolean defValue) {
		// Gives defValue when the key has never been written.
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
	}
}
