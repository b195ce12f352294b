package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Google Analytics for Mobile SDK, which cannot be had here. It keeps the page
 * views it is given; dispatch() hands them on to the log and says whether any went.
 */
public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();

	private final List<String> pending = new ArrayList<String>();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void start(String accountId, Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(String page) {
		if (accountId != null) {
			pending.add(page);
		}
	}

	public boolean dispatch() {
		if (pending.isEmpty()) {
			return false;
		}
		for (String page : pending) {
			Log.i("GoogleAnalyticsTracker", accountId + " page view " + page);
		}
		pending.clear();
		return true;
	}

	public void stop() {
		accountId = null;
	}
}
