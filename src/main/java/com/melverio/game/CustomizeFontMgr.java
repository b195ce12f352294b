package com.melverio.game;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The game's own font, loaded once from the assets and set on the text views of an activity.
 */
public class CustomizeFontMgr {

	private static Typeface typeface = null;

	public static void init(Context context, String fontFile) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), fontFile);
		}
	}

	public static void setFont(Activity activity) {
		setFont(activity.getWindow().getDecorView());
	}

	private static void setFont(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTypeface(typeface);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setFont(group.getChildAt(i));
			}
		}
	}
}
