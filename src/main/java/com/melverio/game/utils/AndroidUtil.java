/*
 * Stores a flag that is only ever set to true in the app's default shared preferences. isGaTracked
 * reads it and returns false until it is set; setGaTracked writes true with a blocking commit, and
 * both methods lock on the class.
 */
package com.melverio.game.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AndroidUtil {
	private static final String GA_TRACK = "ga_track";
	public static synchronized boolean isGaTracked(Context context){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getBoolean(GA_TRACK,false);
	}
	public static synchronized void setGaTracked(Context context){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putBoolean(GA_TRACK, true);
		edit.commit();
	}
}
