/*
 * Shows an AdSense text-and-image ad in the activity's ad area, built from fixed client, channel
 * and app settings. Activities call initAdArea, which finds the view and hands it to the shared
 * INSTANCE's show method. That method fills in the ad spec, sets the expand direction and starts
 * ads that refresh on their own.
 */
package com.melverio.xpong;

import android.app.Activity;
import android.view.View;

import com.melverio.Ad;
import com.google.ads.AdSenseSpec;
import com.google.ads.GoogleAdView;

import java.util.Random;

public class AdController implements Ad {
	private static Random _randomSrc = new Random();

	public static final String CLIENT_ID = "YOUR_ADSENSE_CLIENT_ID";
	public static final String COMPANY_NAME = "Example Studio";
	public static final String APP_NAME = "Star XPong";
	
	public static final String CHANNEL_ID = "YOUR_ADSENSE_CHANNEL_ID";

	/**
	 * The array holds one comma-separated string, so the random pick in show always returns that
	 * string.
	 */
	public static final String[] KEYWORDS = { "star, universe" };

	public static final AdController INSTANCE = new AdController();

	public static void initAdArea(Activity activity, boolean moreOnTop) {
		View adView = activity.findViewById(R.id.ad_area);
		// The cast throws if the ad_area view is some other view type; a missing view casts to
		// null and show then does nothing.
		GoogleAdView googleAdView = (GoogleAdView)adView;
		
		INSTANCE.show(activity, googleAdView,  moreOnTop);
	}


	@Override
	public void show(Activity activity, GoogleAdView googleAdView, boolean moreOnTop){
		if (googleAdView != null) {

			googleAdView.setVisibility(View.VISIBLE);

			String keywords = KEYWORDS[_randomSrc.nextInt(KEYWORDS.length)];

			AdSenseSpec adSenseSpec = new AdSenseSpec(CLIENT_ID)
					.setCompanyName(COMPANY_NAME).setAppName(APP_NAME)
					.setKeywords(keywords).setAdType(AdSenseSpec.AdType.TEXT_IMAGE)
					.setChannel(CHANNEL_ID)
					.setExpandDirection(moreOnTop ? AdSenseSpec.ExpandDirection.TOP : AdSenseSpec.ExpandDirection.BOTTOM);

			adSenseSpec.setAdTestEnabled(false);
			// The shown ad reloads every 180 seconds with no further calls.
			googleAdView.setAutoRefreshSeconds(180);
			googleAdView.showAds(adSenseSpec);

		}
	}
	
	
}
