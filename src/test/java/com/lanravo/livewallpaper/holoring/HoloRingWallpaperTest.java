/*
 * Drives the wallpaper through its service and engine in Android's order, then checks what
 * settings, frames, offsets, touches and resizes do to it. start creates and sizes the engine.
 * beginBehindChecks then builds the camera, a recording decal strategy and the rings by hand, and
 * marks the engine Running. frames shows the wallpaper and advances the main looper so the 16 ms
 * frame tick runs. Settings pass through the shared preferences file named "settings", and the
 * drawn list, filled by the strategy, holds the latest flush.
 */
package com.lanravo.livewallpaper.holoring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;
import android.service.wallpaper.WallpaperService;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.utils.Array;
import com.lanravo.engine.DecalStrategy;

/** Starts the wallpaper through its service and engine as Android does. */
@RunWith(RobolectricTestRunner.class)
public class HoloRingWallpaperTest {
	HoloRingService service;
	WallpaperService.Engine engine;
	HoloRingWallpaper wallpaper;
	/** What the batch drew at its last flush, in order. */
	final List<Decal> drawn = new ArrayList<>();

	/**
	 * This is the same file the settings screen writes, so values committed here are what the
	 * wallpaper reads on start and on change.
	 */
	static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	void start() {
		// setupService runs the service's onCreate, which calls onCreateApplication; that installs
		// the wallpaper as listener and fills the Gdx globals before any engine call.
		service = Robolectric.setupService(HoloRingService.class);
		engine = service.onCreateEngine();
		engine.onCreate(null);
		engine.onSurfaceCreated(null);
		// Portrait 1080 by 1920 sets the graphics size, and the resize test compares later sizes
		// against it.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		// The listener is the object onCreateApplication passed to initialize.
		wallpaper = (HoloRingWallpaper) service.listener;
	}

	/** The package-name checks hold setup back, so tests build what setupCamera's case builds. */
	void beginBehindChecks() throws Exception {
		wallpaper.camera = new PerspectiveCamera(30, 1080, 1920);
		wallpaper.camera.position.set(0, 0, 1000);
		// beforeGroups clears the list at the start of each flush, and beforeGroup appends each
		// group's decals in the order the strategy hands them over, so drawn ends as the last
		// frame's draw order.
		wallpaper.groupStrategy = new DecalStrategy(wallpaper.camera) {
			@Override
			public void beforeGroups() {
				super.beforeGroups();
				drawn.clear();
			}

			@Override
			public void beforeGroup(int group, Array<Decal> contents) {
				super.beforeGroup(group, contents);
				contents.forEach(drawn::add);
			}
		};
		wallpaper.batch = new DecalBatch(wallpaper.groupStrategy);
		// initRings is fetched with getDeclaredMethod and made accessible, so the rings can be
		// built without running setup.
		Method initRings = HoloRingWallpaper.class.getDeclaredMethod("initRings");
		initRings.setAccessible(true);
		initRings.invoke(wallpaper);
		// Without this the first test shows the state staying at Setup through frames.
		wallpaper.state = HoloRingWallpaper.EngineState.Running;
	}

	/** Shows the wallpaper and lets frames of 16 ms pass. */
	void frames(int count) {
		// Repeated calls do nothing extra: the engine ignores a visibility that matches its
		// current one, so only the first call posts the tick.
		engine.onVisibilityChanged(true);
		// The frame runnable reposts itself every 16 ms of looper time, so each frame sees a delta
		// of 0.016 s; frames(10) adds up to 0.16 s.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16L * count));
	}

	/**
	 * Splits the packed Android ARGB int into channels over 255 and takes alpha separately,
	 * because ring alpha changes from frame to frame.
	 */
	static void assertColour(int colour, float alpha, Decal decal) {
		assertEquals(new com.badlogic.gdx.graphics.Color(Color.red(colour) / 255f, Color.green(colour) / 255f,
				Color.blue(colour) / 255f, alpha), decal.getColor());
	}

	/**
	 * Roll of the decal's rotation in degrees, that is its turn in the screen plane.
	 */
	static float rotation(Decal decal) {
		return decal.getRotation().getRoll();
	}

	@Test
	public void startReadsSettingsAndRetriesSetupBehindPackageChecks() {
		// The value is stored as a string, and the assertion below expects the float 150.
		settings().edit().putString("camera_length", "150").commit();
		start();
		assertEquals(150f, wallpaper.cameraLength, 0);
		assertSame(wallpaper.inputProcessor, Gdx.input.getInputProcessor());
		assertNotNull(wallpaper.textures.backgroundRegion);

		// every frame retries setup, which re-reads smooth
		settings().edit().putBoolean("smooth", false).commit();
		frames(5);
		// Nearest filtering shows that smooth was read again after start, even though setup never
		// finished.
		assertEquals(TextureFilter.Nearest, wallpaper.textures.backgroundRegion.getTexture().getMinFilter());
		// With no batch built, these five frames drew nothing.
		assertEquals(HoloRingWallpaper.EngineState.Setup, wallpaper.state);
		assertNull(wallpaper.batch);
	}

	@Test
	public void framesDrawBackgroundThenTurningPulsingRings() throws Exception {
		start();
		beginBehindChecks();
		frames(10);

		// The opaque background comes first, then the blended rings farthest first, which puts
		// ring4 ahead of ring1.
		assertEquals(Arrays.asList(wallpaper.background, wallpaper.ring4, wallpaper.ring3, wallpaper.ring2,
				wallpaper.ring1), drawn);
		assertTrue(wallpaper.background.getMaterial().isOpaque());
		assertColour(ThemeColors.backgroundColor, 1, wallpaper.background);
		assertColour(ThemeColors.ring1Color, wallpaper.ring1.alpha, wallpaper.ring1);
		assertColour(ThemeColors.ring4Color, wallpaper.ring4.alpha, wallpaper.ring4);

		// ten frames of 0.016 s at speeds 12, 8, 4, 6 and directions 1, -1, 1, -1
		assertEquals(12 * .16f, rotation(wallpaper.ring1), 1e-3);
		assertEquals(-8 * .16f, rotation(wallpaper.ring2), 1e-3);
		assertEquals(4 * .16f, rotation(wallpaper.ring3), 1e-3);
		assertEquals(-6 * .16f, rotation(wallpaper.ring4), 1e-3);

		// ring1 pulses from 1.0 to 0.4 over 1.8 s, ring2 from 0.6 up to 1.0
		assertEquals(1 - .6f * .16f / 1.8f, wallpaper.ring1.alpha, 1e-3);
		assertEquals(.6f + .4f * .16f / 1.8f, wallpaper.ring2.alpha, 1e-3);
	}

	@Test
	public void settingsChosenBeforeStartAreDrawnWith() throws Exception {
		settings().edit().putString("theme", "2").putString("ring_direction", "-1").putBoolean("ring_fading", false)
				.commit();
		start();
		beginBehindChecks();
		frames(10);
		// With fading off, ring1 keeps alpha 1.
		assertColour(0xFF29CF3C, 1, wallpaper.background);
		assertColour(0xFF00FF00, 1, wallpaper.ring1);
		// Direction -1 flips ring1 and ring3, so all four rings turn negative.
		assertEquals(-12 * .16f, rotation(wallpaper.ring1), 1e-3);
		assertEquals(-8 * .16f, rotation(wallpaper.ring2), 1e-3);
		assertEquals(-4 * .16f, rotation(wallpaper.ring3), 1e-3);
		assertEquals(-6 * .16f, rotation(wallpaper.ring4), 1e-3);
	}

	@Test
	public void changedSettingIsAppliedAsItsKeySays() throws Exception {
		start();
		beginBehindChecks();
		SharedPreferences settings = settings();
		settings.edit().putString("camera_length", "150").putBoolean("ring_fading", false)
				.putString("ring_direction", "1").putString("theme", "2").putBoolean("quality", true).commit();
		wallpaper.onSharedPreferenceChanged(settings, "camera_length");
		wallpaper.onSharedPreferenceChanged(settings, "ring_fading");
		wallpaper.onSharedPreferenceChanged(settings, "ring_direction");
		assertEquals(150f, wallpaper.cameraLength, 0);
		assertEquals(false, wallpaper.ringFading);
		assertEquals(1f, wallpaper.ring2Direction, 0);
		assertEquals(1f, wallpaper.ring4Direction, 0);
		// These three keys take effect without sending the engine back to setup.
		assertEquals(HoloRingWallpaper.EngineState.Running, wallpaper.state);

		wallpaper.onSharedPreferenceChanged(settings, "theme");
		assertEquals(0xFF29CF3C, ThemeColors.backgroundColor);
		// Only the theme change returns the engine to Setup.
		assertEquals(HoloRingWallpaper.EngineState.Setup, wallpaper.state);

		wallpaper.onSharedPreferenceChanged(settings, "quality");
		// libGDX's Texture reports its file path in toString, so the path shows which set is
		// loaded; right after the change it is still the low one.
		assertEquals("low/background.png", wallpaper.textures.backgroundRegion.getTexture().toString());
		frames(1);
		assertEquals("high/background.png", wallpaper.textures.backgroundRegion.getTexture().toString());
	}

	@Test
	public void settingsScreenStoresUnderSettings() {
		HoloRingSettings screen = Robolectric.setupActivity(HoloRingSettings.class);
		((android.preference.ListPreference) screen.findPreference("theme")).setValue("2");
		((android.preference.CheckBoxPreference) screen.findPreference("ring_fading")).setChecked(false);
		assertEquals("2", settings().getString("theme", "1"));
		assertEquals(false, settings().getBoolean("ring_fading", true));
	}

	void offsets(int count, float xOffset) {
		for (int i = 0; i < count; i++) {
			// An xOffsetStep of 0.25 means five launcher pages, and an xOffset of 0.25 is the
			// second of them.
			engine.onOffsetsChanged(xOffset, 0, .25f, 0, 0, 0);
		}
	}

	void touch(int action, int x) {
		engine.onTouchEvent(MotionEvent.obtain(0, 0, action, x, 500, 0));
	}

	@Test
	public void offsetsPanTheCameraAfterFourWarmUpCalls() throws Exception {
		start();
		beginBehindChecks();
		offsets(4, .25f);
		assertEquals(0, wallpaper.targetX, 0);

		offsets(1, .25f);
		// On the fifth call, xOffset 0.25 gives target x -25 and target y -50.
		assertEquals(-25, wallpaper.targetX, 0);
		assertEquals(-50, wallpaper.targetY, 0);
		frames(1);
		// One frame moves the camera a tenth of the way to -25.
		assertEquals(-2.5f, wallpaper.camera.position.x, 1e-3);

		wallpaper.cameraMovement = false;
		offsets(1, .25f);
		// With camera movement off, an offset call sets the target back to zero.
		assertEquals(0, wallpaper.targetX, 0);
		assertEquals(0, wallpaper.targetY, 0);
	}

	@Test
	public void dragPansAgainstTheDragWithinItsBudget() throws Exception {
		start();
		beginBehindChecks();
		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 110);
		assertEquals(0, wallpaper.targetX, 0);
		// a drag pans once it leaves the gesture detector's tap square
		touch(MotionEvent.ACTION_MOVE, 130);
		assertEquals(-3, wallpaper.targetX, 0);
		// budget (1080 - 480) * .3 / 4 = 45: fifteen steps of 3
		for (int x = 140; x < 400; x += 10) {
			touch(MotionEvent.ACTION_MOVE, x);
		}
		// The 26 moves from 140 to 390 would add another -78 at 3 each, reaching -81, but the pan
		// stops at the budget of -45.
		assertEquals(-45, wallpaper.targetX, 0);
		touch(MotionEvent.ACTION_UP, 400);

		touch(MotionEvent.ACTION_DOWN, 100);
		touch(MotionEvent.ACTION_MOVE, 130);
		touch(MotionEvent.ACTION_MOVE, 140);
		touch(MotionEvent.ACTION_MOVE, 150);
		assertEquals(-50, wallpaper.targetX, 0);
	}

	@Test
	public void resizeRebuildsOnlyWhenSizeOrOrientationChanged() throws Exception {
		start();
		beginBehindChecks();
		// The same size as at start keeps the scene.
		engine.onSurfaceChanged(null, 0, 1080, 1920);
		assertEquals(HoloRingWallpaper.EngineState.Running, wallpaper.state);

		// A narrower surface sends the engine back to setup.
		engine.onSurfaceChanged(null, 0, 720, 1920);
		assertEquals(HoloRingWallpaper.EngineState.Setup, wallpaper.state);

		wallpaper.state = HoloRingWallpaper.EngineState.Running;
		// Robolectric's +land qualifier switches the configuration to landscape, so the unchanged
		// size still counts as a change of orientation.
		RuntimeEnvironment.setQualifiers("+land");
		engine.onSurfaceChanged(null, 0, 720, 1920);
		assertEquals(HoloRingWallpaper.EngineState.Setup, wallpaper.state);
	}

	@Test
	public void resumeRearmsTheWarmUpCount() throws Exception {
		start();
		beginBehindChecks();
		frames(1);
		offsets(5, .25f);
		assertEquals(false, wallpaper.idle);
		// One frame and five offset calls leave the counter at 4.
		assertEquals(4, wallpaper.idleFrames);
		engine.onVisibilityChanged(false);
		engine.onVisibilityChanged(true);
		// Hiding calls pause and showing calls resume, and resume sets the counter back to zero.
		assertEquals(0, wallpaper.idleFrames);
	}
}
