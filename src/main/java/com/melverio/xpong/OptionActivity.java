package com.melverio.xpong;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;

import com.melverio.game.GameSettings;

/**
 * The options: a sound switch, stored under GameSettings.soundKey in the default shared
 * preferences, where the next game reads it.
 */
public class OptionActivity extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.options);

		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		CheckBoxPreference sound = new CheckBoxPreference(this);
		sound.setKey(GameSettings.soundKey);
		sound.setTitle(R.string.preffer_sound_ti);
		sound.setSummary(R.string.preffer_sound);
		sound.setDefaultValue(true);
		screen.addPreference(sound);
		setPreferenceScreen(screen);
	}
}
