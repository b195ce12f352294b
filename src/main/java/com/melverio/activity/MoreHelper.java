package com.melverio.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.melverio.Ad;

/**
 * Shows the maker's other games: their page in the store.
 */
public class MoreHelper {

	public static final String MORE_GAMES = "market://search?q=pub:Example%20Studio";

	public static void showMoreGames(Activity activity, Ad ad) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MORE_GAMES)));
	}
}
