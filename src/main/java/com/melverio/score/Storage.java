package com.melverio.score;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Keeps the score of the last game over in the default preferences, where the online score
 * screen reads it when the player submits.
 */
public class Storage {
	private static final String LAST_SCORE = "last_score";

	public static void saveLastScore(Context context, int score){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(LAST_SCORE, score);
		edit.commit();
	}

	/**
	 * 0 when no score has been saved yet.
	 */
	public static int getLastScore(Context context){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		return sharedPreferences.getInt(LAST_SCORE, 0);
	}
}
