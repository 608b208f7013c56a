package com.lanravo.livewallpaper.holoring;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/** The wallpaper service that Android starts. */
public class HoloRingService extends AndroidLiveWallpaperService {
	@Override
	public void onCreateApplication() {
		initialize(new HoloRingWallpaper(this));
	}
}
