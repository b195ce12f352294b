package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Stand-in for the AdSense SDK's ad view, which cannot be had here: a plain view that a layout
 * can hold as ad_area. showAds shows which ad would be asked for; nothing is fetched.
 */
public class GoogleAdView extends TextView {

	private int autoRefreshSeconds;
	private AdSenseSpec spec;

	public GoogleAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAutoRefreshSeconds(int seconds) {
		autoRefreshSeconds = seconds;
	}

	public void showAds(AdSenseSpec spec) {
		this.spec = spec;
		setText("Ad: " + spec + " (every " + autoRefreshSeconds + " s)");
	}

	public AdSenseSpec getSpec() {
		return spec;
	}
}
