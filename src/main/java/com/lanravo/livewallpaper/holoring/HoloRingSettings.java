package com.lanravo.livewallpaper.holoring;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings screen; it stores into the preferences named "settings" that the renderer reads. */
public class HoloRingSettings extends PreferenceActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName("settings");
		addPreferencesFromResource(R.xml.settings);
	}
}
