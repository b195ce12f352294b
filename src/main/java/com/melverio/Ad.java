package com.melverio;

import android.app.Activity;

import com.google.ads.GoogleAdView;

/**
 * Fills an ad area. AdController implements it; the score screen and MoreHelper take it.
 */
public interface Ad {

	public void show(Activity activity, GoogleAdView googleAdView, boolean moreOnTop);
}
