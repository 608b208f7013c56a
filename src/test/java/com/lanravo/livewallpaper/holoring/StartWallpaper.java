/*
 * Runs the wallpaper for one second as Android would, then prints the engine state and, if a batch
 * was built, each ring's texture, colour and roll.
 */
package com.lanravo.livewallpaper.holoring;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start command: plays Android's part for one second of frames and prints what came of it. */
@RunWith(RobolectricTestRunner.class)
public class StartWallpaper {
	@Test
	public void start() {
		HoloRingService service = Robolectric.setupService(HoloRingService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		engine.onVisibilityChanged(true);
		// One second of looper time at the 16 ms tick runs 62 frames.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

		HoloRingWallpaper wallpaper = (HoloRingWallpaper) service.listener;
		System.out.println("state: " + wallpaper.state);
		// No batch means setup never finished, so there are no rings to report.
		if (wallpaper.batch == null) {
			System.out.println("drew nothing");
			return;
		}
		// Rings are printed farthest first, the order in which they are drawn.
		RingSprite[] rings = { wallpaper.ring4, wallpaper.ring3, wallpaper.ring2, wallpaper.ring1 };
		for (RingSprite ring : rings) {
			System.out.printf("drew %s colour %s rotation %.1f%n", ring.getTextureRegion().getTexture(),
					ring.getColor(), ring.getRotation().getRoll());
		}
	}
}
