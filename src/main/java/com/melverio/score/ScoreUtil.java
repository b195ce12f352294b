package com.melverio.score;

import android.app.Activity;
import android.content.Intent;

import com.melverio.Ad;

/**
 * Opens the online score screen.
 */
public class ScoreUtil {
	static final String EXTRA_SERVER = "server";
	static final String EXTRA_SUBMIT = "submit";
	static final String EXTRA_MORE_ON_TOP = "moreOnTop";

	/**
	 * The Ad cannot go into the Intent, so the screen reads it here. null means no ad is shown.
	 */
	static Ad ad = null;

	/**
	 * With submit set the screen offers the form that sends the last saved score; without it the
	 * screen only lists the scores. moreOnTop is handed to the Ad for the ad area.
	 */
	public static void redirectToSubmit(Activity activity, Ad ad, boolean submit, String server, boolean moreOnTop){
		ScoreUtil.ad = ad;
		Intent intent = new Intent(activity, OnlineScoreActivity.class);
		intent.putExtra(EXTRA_SERVER, server);
		intent.putExtra(EXTRA_SUBMIT, submit);
		intent.putExtra(EXTRA_MORE_ON_TOP, moreOnTop);
		activity.startActivity(intent);
	}
}
