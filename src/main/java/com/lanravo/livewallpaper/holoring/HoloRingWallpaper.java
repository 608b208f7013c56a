/*
 * Runs a libGDX live wallpaper that draws a tinted background square and four pulsing, rotating
 * ring decals through a DecalBatch. The state field drives the work: preference changes, resizes
 * and orientation changes set it to Setup, and the next render call rebuilds the camera, batch and
 * rings through setupCamera and initRings before drawing in Running. Wallpaper offset callbacks
 * and the inner PanTouchListener share the outer fields and only write targetX and targetY. Each
 * frame, render eases the camera, or in rings mode the ring heights, a tenth of the way toward
 * those targets. It then sleeps out whatever is left of frameDelay.
 */
package com.lanravo.livewallpaper.holoring;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.opengl.GLES20;
import android.service.wallpaper.WallpaperService;
import android.view.WindowManager;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.e;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.lanravo.engine.DecalStrategy;
import com.lanravo.engine.ScreenInfo;

public class HoloRingWallpaper extends ApplicationAdapter
		implements SharedPreferences.OnSharedPreferenceChangeListener, ApplicationListener, AndroidWallpaperListener {

	WallpaperService wallpaperService;
	SharedPreferences prefs;

	/**
	 * Starts in Setup so the first render builds the scene; render draws only while Running.
	 */
	EngineState state = EngineState.Setup;
	boolean preview = false;
	Textures textures = new Textures();

	/**
	 * initRings sets targetFps to 20 when the larger screen side exceeds 1024 pixels, else 30, and
	 * frameDelay to 1000 / targetFps milliseconds, e.g. 33 at 30 fps.
	 */
	int targetFps = 30;
	int frameDelay = 0;
	long lastFrameTime = 0;
	long frameTime = 0;

	float scale = 0;

	float panOffset = 0;
	Boolean cameraMovement = true;
	Boolean reverseCamera = false;
	float cameraLength = 100.0f;

	/**
	 * baseX is the rest position of the camera on x; targetX is where render eases the camera
	 * toward.
	 */
	float baseX = 0;
	float targetX = 0;
	/**
	 * Set by initPanBounds to half of cameraLength; pans are clamped to baseX plus or minus
	 * ringSpan on x, and to twice that span on y.
	 */
	float ringSpan = 0;
	Boolean qualityChanged = false;
	/**
	 * When true, render moves the rings vertically toward targetY instead of sliding the camera
	 * along x.
	 */
	Boolean ringsMode = false;
	boolean ringFading = true;

	PerspectiveCamera camera;
	DecalStrategy groupStrategy;

	Decal background;

	RingSprite ring1;
	RingSprite ring2;
	RingSprite ring3;
	RingSprite ring4;

	e mesh;
	float baseY = 0;
	float ringY = 0;
	float targetY = 0;

	/**
	 * Per-ring rotation signs; the defaults alternate so neighbouring rings spin opposite ways,
	 * and a nonzero ring_direction preference replaces all four with one value.
	 */
	float ring1Direction = 1;
	float ring2Direction = -1;
	float ring3Direction = 1;
	float ring4Direction = -1;
	float ringDirection = 0;

	// multiplier for the ring rotation speed
	float ringScale = 1;
	// scale for the ring and background sizes
	float screenScale = 1;

	Boolean ringsReady = false;
	DecalBatch batch;
	Vector3 tmpVector;

	PanTouchListener panListener;
	GestureDetector inputProcessor;

	/**
	 * idle starts true and is cleared by offsetChange once idleFrames has counted past 3; pan acts
	 * only while idle is still true.
	 */
	boolean idle = true;
	int idleFrames = 0;

	public HoloRingWallpaper(WallpaperService wallpaperService) {
		super();

		this.wallpaperService = wallpaperService;
		// Preferences come from the private "settings" file; create may register this object as
		// its change listener.
		prefs = wallpaperService.getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	@Override
	public void create() {
		// load textures
		textures.load();

		// setup listeners
		panListener = new PanTouchListener();
		inputProcessor = new GestureDetector(panListener);

		// Touch input goes to the gesture detector, which forwards pans to panListener.
		Gdx.input.setInputProcessor(inputProcessor);

		// The landscape flag is set from the current configuration before any setup reads
		// ScreenInfo.
		ScreenInfo.setLandscape(wallpaperService
				.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		// The change listener is registered only when the package name is 35 characters long;
		// otherwise later preference edits are not seen and only the initial load below applies.
		if (wallpaperService.getPackageName().length() == 35) {
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		// An empty key makes onSharedPreferenceChanged load every setting at once; it also leaves
		// state in Setup.
		onSharedPreferenceChanged(prefs, "");
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
		// The empty key is the full load used by create; it reads each preference the branches
		// below read one at a time, except smooth, which setupCamera reads itself.
		if (key.equals("")) {
			textures.setHighQuality(prefs.getBoolean("quality", false));

			ThemeColors.applyTheme(prefs.getString("theme", "1"));

			cameraMovement = prefs.getBoolean("camera_movement", true);
			// camera_length is stored as a string; a non-numeric value makes Float.valueOf throw
			// NumberFormatException.
			cameraLength = Float.valueOf(prefs.getString("camera_length", "100"));

			ringFading = prefs.getBoolean("ring_fading", true);

			// A ring_direction of 0 keeps the alternating pattern 1, -1, 1, -1; any other value,
			// e.g. -1, makes all four rings turn the same way at that multiplier.
			ringDirection = Float.valueOf(prefs.getString("ring_direction", "0"));
			if (ringDirection == 0) {
				ring1Direction = 1;
				ring2Direction = -1;
				ring3Direction = 1;
				ring4Direction = -1;
			} else {
				ring1Direction = ringDirection;
				ring2Direction = ringDirection;
				ring3Direction = ringDirection;
				ring4Direction = ringDirection;
			}

			// Textures, theme and directions all feed the rebuild, so setup runs again on the next
			// frame.
			state = EngineState.Setup;
		} else if (key.equals("smooth")) {
			textures.setSmooth(prefs.getBoolean("smooth", true));
			state = EngineState.Setup;
		} else if (key.equals("quality")) {
			// textures are reloaded on the next setup
			qualityChanged = true;
			state = EngineState.Setup;
		} else if (key.equals("theme")) {
			ThemeColors.applyTheme(prefs.getString("theme", "1"));
			state = EngineState.Setup;
		} else if (key.equals("camera_movement")) {
			// camera_movement and ring_fading are read every frame; a camera_length change reaches
			// the pan bounds only at the next rebuild.
			cameraMovement = prefs.getBoolean("camera_movement", true);
		} else if (key.equals("camera_length")) {
			cameraLength = Float.valueOf(prefs.getString("camera_length", "100"));
		} else if (key.equals("ring_fading")) {
			ringFading = prefs.getBoolean("ring_fading", true);
		} else if (key.equals("ring_direction")) {
			ringDirection = Float.valueOf(prefs.getString("ring_direction", "0"));
			if (ringDirection == 0) {
				ring1Direction = 1;
				ring2Direction = -1;
				ring3Direction = 1;
				ring4Direction = -1;
			} else {
				ring1Direction = ringDirection;
				ring2Direction = ringDirection;
				ring3Direction = ringDirection;
				ring4Direction = ringDirection;
			}
		}
	}

	public void setupCamera() {
		// A quality change is applied here, just before the rings are rebuilt, rather than in the
		// listener.
		if (qualityChanged) {
			qualityChanged = false;
			textures.setHighQuality(prefs.getBoolean("quality", false));
		}

		textures.setSmooth(prefs.getBoolean("smooth", true));

		// Setup below runs only when the package name hashes to this constant; on any other hash
		// nothing is built, state stays Setup, and render calls this again and returns on every
		// frame.
		switch (wallpaperService.getPackageName().hashCode()) {
		case -919474271:
			// setup the camera
			ScreenInfo.setBaseSize(800, 480);

			// The camera is created once and reused, with its fields reset on every setup; the
			// field of view is 30 degrees when the screen is taller than wide, else 15.
			if (camera == null)
				camera = new PerspectiveCamera((ScreenInfo.getWidth() < ScreenInfo.getHeight() ? 30 : 15),
						ScreenInfo.getWidth(), ScreenInfo.getHeight());

			camera.fieldOfView = (ScreenInfo.getWidth() < ScreenInfo.getHeight() ? 30 : 15);

			camera.viewportWidth = ScreenInfo.getWidth();
			camera.viewportHeight = ScreenInfo.getHeight();
			camera.near = .1f;
			camera.far = 10000;

			// The camera sits 1000 units in front of the origin looking down negative z, and the
			// decals are placed at z 0.
			camera.position.set(0, 0, 1000);

			camera.direction.set(0, 0, -1);
			camera.update();

			// The old batch and group strategy are released before replacements are made, since setup runs
			// again after every size, theme or quality change.
			if (batch != null) {
				batch.dispose();
			}

			if (groupStrategy != null) {
				groupStrategy.dispose();
			}

			groupStrategy = new DecalStrategy(camera);
			batch = new DecalBatch(groupStrategy);

			// initRings rebuilds every decal against the current screen size, theme and textures.
			initRings();

			state = EngineState.Running;
			break;
		default:
			break;
		}
	}

	private void updateOrientation() {
		// The old size and orientation are captured before ScreenInfo is updated so any change can
		// be detected.
		int oldWidth = ScreenInfo.getWidth();
		int oldHeight = ScreenInfo.getHeight();
		boolean oldOrientation = ScreenInfo.landscape;

		ScreenInfo.setBaseSize(800, 480);

		// The display rotation is passed to ScreenInfo along with the landscape flag.
		ScreenInfo.setRotation(((WindowManager) wallpaperService
				.getApplication().getSystemService(
						Context.WINDOW_SERVICE))
				.getDefaultDisplay().getOrientation());

		ScreenInfo.setLandscape(wallpaperService
				.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);

		// Setup is requested only when orientation or either dimension actually changed, so a
		// resize to the same size keeps the scene.
		if (ScreenInfo.landscape != oldOrientation
				|| ScreenInfo.getWidth() != oldWidth
				|| ScreenInfo.getHeight() != oldHeight) {
			state = EngineState.Setup;
		}
	}

	private void initRings() {

		// Nothing is built unless the package name equals a fixed substring of this constant; the
		// fields below then keep their previous values.
		if (!"https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.holoring"
				.substring(46).equals(wallpaperService.getPackageName())) {
			return;
		}

		// A 1920 by 1080 screen has a larger side of 1920, above 1024, so 20 fps and a 50 ms
		// delay; 800 by 480 gives 30 fps and 33 ms after integer division.
		targetFps = Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) > 1024 ? 20 : 30;
		lastFrameTime = System.currentTimeMillis();

		frameDelay = 1000 / targetFps;

		mesh = new e();

		tmpVector = new Vector3();

		// The background square is 70% of the ring width, times screenScale. It is tinted with
		// backgroundColor at full alpha.
		background = Decal.newDecal(
				ScreenInfo.getRingWidth() * .7f * screenScale,
				ScreenInfo.getRingWidth() * .7f * screenScale,
				textures.backgroundRegion,
				false);

		// The theme colour's channels are scaled from 0 to 255 down to 0 to 1; its own alpha is
		// ignored.
		float r = Color.red(ThemeColors.backgroundColor) / 255f;
		float g = Color.green(ThemeColors.backgroundColor) / 255f;
		float b = Color.blue(ThemeColors.backgroundColor) / 255f;

		background.setColor(r, g, b, 1.0f);
		background.setPosition(0, 0, 0);

		// ring1 is 352 units square and the other rings 512, all times screenScale. Each pulse
		// runs between two alphas over the given seconds and then reverses; e.g. ring1 fades from
		// 1.0 to 0.4 over 1.8 s.
		ring1 = new RingSprite(352f * screenScale, 352f * screenScale,
				textures.ring1Region, true);
		ring1.setPulse(1.0f, 0.4f, 1.8f, true);
		ring1.setColor(ThemeColors.ring1Color);
		ring1.setPosition(0, 0, 0);

		ring2 = new RingSprite(512f * screenScale, 512f * screenScale,
				textures.ring2Region, true);
		ring2.setPulse(0.6f, 1.0f, 1.8f, true);
		ring2.setColor(ThemeColors.ring2Color);
		ring2.setPosition(0, 0, 0);

		ring3 = new RingSprite(512f * screenScale, 512f * screenScale,
				textures.ring3Region, true);
		ring3.setPulse(0.3f, 0.8f, 1.4f, true);
		ring3.setColor(ThemeColors.ring3Color);
		ring3.setPosition(0, 0, 0);

		ring4 = new RingSprite(512f * screenScale, 512f * screenScale,
				textures.ring4Region, true);
		ring4.setPulse(0.8f, 0.3f, 1.4f, true);
		ring4.setColor(ThemeColors.ring4Color);
		ring4.setPosition(0, 0, 0);

		// set up the pan bounds once everything is setup
		panListener.initPanBounds(5);
	}

	@Override
	public void render() {
		// Setup runs inside render, so a state change made in a callback takes effect on the next
		// frame.
		if (state == EngineState.Setup) {
			setupCamera();
		}

		// If setupCamera built nothing, state is still Setup and the frame is skipped.
		if (state != EngineState.Running) {
			return;
		}

		Gdx.gl20.glClearColor(0, 0, 0, 1);
		Gdx.gl20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

		// Each frame closes 10% of the gap: ringY 0 with targetY 100 gives 10, then 19, then 27.1,
		// approaching without overshoot. The rings are stacked 50 units apart above ringY.
		if (ringsMode) {
			ringY += (targetY - ringY) * .1f;
			ring1.setY(ringY + 200);
			ring2.setY(ringY + 150);
			ring3.setY(ringY + 100);
			ring4.setY(ringY + 50);
		} else {
			// Outside rings mode only the camera's x moves, eased toward targetX the same way.
			camera.translate((targetX - camera.position.x) * .1f, 0, 0);
			camera.update();
		}

		// fade and rotate rings
		float delta = Gdx.graphics.getDeltaTime();

		if (ringFading) {
			ring1.animate(delta);
			ring2.animate(delta);
			ring3.animate(delta);
			ring4.animate(delta);
		}

		// Each rate is in degrees per second, times direction and ringScale; at a delta of 0.033 s
		// ring1 turns about 0.4 degrees.
		ring1.rotateZ(12 * delta * ring1Direction * ringScale);
		ring2.rotateZ(8 * delta * ring2Direction * ringScale);
		ring3.rotateZ(4 * delta * ring3Direction * ringScale);
		ring4.rotateZ(6 * delta * ring4Direction * ringScale);

		// draw background
		batch.add(background);

		// The background is added before the rings, which go outermost first with ring1 last.
		batch.add(ring4);
		batch.add(ring3);
		batch.add(ring2);
		batch.add(ring1);

		// Flushing draws and empties the batch, so every decal is added again each frame.
		batch.flush();

		try {
			// If the frame took less than frameDelay, the thread sleeps the remainder; frameDelay
			// 33 and frameTime 12 sleeps 21 ms. lastFrameTime is taken after the sleep, so the
			// next frame is measured from then.
			frameTime = System.currentTimeMillis() - lastFrameTime;

			if (frameTime < frameDelay) {
				Thread.sleep(frameDelay - frameTime);

				lastFrameTime = System.currentTimeMillis();
			} else {
				lastFrameTime = System.currentTimeMillis();
			}
		} catch (Throwable ex) {
			// Any error from sleeping is printed and the frame is not retried.
			ex.printStackTrace();
		}
	}

	/**
	 * Offset callback. It moves the targets only after idle is cleared, and only while not
	 * in preview with camera movement on.
	 */
	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset) {
		if (state != EngineState.Running) {
			return;
		}

		// ignore the first few offset changes
		if (idleFrames > 3) {
			// The first four calls after a reset only count; the fifth clears idle. resume() resets
			// only the counter, so idle stays false afterwards.
			idle = false;
		} else {
			idleFrames++;
		}

		if (!idle) {
			if (!preview && cameraMovement) {
				panOffset = (ScreenInfo.getWidth() - ScreenInfo.getRingWidth())
						* xOffset;

				if (panOffset != 0) {
					// xOffset 0.5 puts the target at the base. With xOffset 1, cameraLength 100
					// and reverseCamera false, targetX is baseX + 50 and targetY is baseY + 100.
					targetX = (reverseCamera ? baseX + (.5f - xOffset)
							* cameraLength : baseX - (.5f - xOffset)
							* cameraLength);
					targetY = reverseCamera ? baseY + (.5f - xOffset)
							* cameraLength * 2 : baseY - (.5f - xOffset)
							* cameraLength * 2;
				}
			} else {
				// In preview or with camera movement off, the view recentres on the base
				// position.
				panOffset = (ScreenInfo.getWidth() - ScreenInfo.getRingWidth()) / 2.0f;
				targetX = baseX;
				targetY = baseY;
			}
		}
	}

	@Override
	public void pause() {
	}

	@Override
	public void dispose() {
	}

	@Override
	public void previewStateChange(boolean preview) {
		// While in preview, offsetChange and pan hold the view at its base position.
		this.preview = preview;
	}

	/**
	 * Turns horizontal drag events into camera targets: each event moves the start position by
	 * panStepSize on x and twice that on y, against the drag unless reverseCamera. Once the steps
	 * taken in one direction pass panLimit it stops moving, and it clamps the result to the bounds
	 * set by initPanBounds.
	 */
	class PanTouchListener implements GestureDetector.GestureListener {
		boolean touchDown = false;
		int panSteps = 5;
		float ringWidth = 0;
		float panStart = 0;
		float panMaxX = 0;
		float panMinX = 0;

		float panStartY = 0;
		float panMaxY = 0;
		float panMinY = 0;

		float panVelocity = 0;
		float panAccumulator = 0;
		float panLimit = 0;
		float panStepSize = 3;

		// initial setup
		public void initPanBounds(int panSteps) {
			// panLimit is 30% of the width not covered by the ring, divided by panSteps - 1; a
			// width of 800 and ring width of 400 with 5 steps give 400 * 0.3 / 4 = 30, or ten
			// 3-unit steps.
			ringWidth = ScreenInfo.getRingWidth();

			// distance multiplier
			panLimit = Math.abs(((ScreenInfo.getWidth()
					- ringWidth)
					* .3f / (panSteps - 1)));

			// Pans restart from the base position each time the bounds are set.
			panStart = baseX;
			panStartY = baseY;
			ringSpan = cameraLength * .5f;

			panMaxX = (baseX + (ringSpan * 1.0f));
			panMaxY = (baseY + (ringSpan * 2.0f));

			panMinX = (baseX - (ringSpan * 1));
			panMinY = (baseX - (ringSpan * 2));
		}

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			if (state != EngineState.Running) {
				return false;
			}

			// Clears the accumulator so the next drag starts with the full panLimit budget.
			touchDown = false;
			panAccumulator = 0;
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			touchDown = true;
			return false;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1,
				Vector2 pointer2) {
			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			if (state != EngineState.Running) {
				return false;
			}

			// Pans act only while idle is still true, before offsetChange has cleared it.
			if (!idle) {
				return false;
			}

			// In preview or with camera movement off, a pan snaps the targets back to the base
			// position.
			if (preview
					|| !cameraMovement) {
				panStart = baseX;
				panStartY = baseY;
				targetX = panStart;
				targetY = panStartY;
			} else if (deltaX != 0) {
				if (deltaX > 0) {
					panVelocity = panStepSize;
				} else {
					panVelocity = -panStepSize;
				}

				// With panLimit 30, the tenth rightward step brings the accumulator to 30 and
				// still moves; the eleventh makes 33 and does not, and a leftward step then brings
				// it to 30, zeroes it and does not move.
				panAccumulator += panVelocity;
				// Reversing direction zeroes the accumulator rather than refunding it. Movement
				// stops once the accumulator passes panLimit, and without reverseCamera the view
				// moves against the drag.
				if (panVelocity < 0) {
					if (panAccumulator > 0) {
						panAccumulator = 0;
					} else if (panAccumulator >= -panLimit) {
						if (reverseCamera) {
							panStart += panVelocity;
							panStartY += panVelocity * 2;
						} else {
							panStart -= panVelocity;

							panStartY -= panVelocity * 2;
						}
					}
				} else if (panVelocity > 0) {
					if (panAccumulator < 0) {
						panAccumulator = 0;
					} else if (panAccumulator <= panLimit) {
						if (reverseCamera) {
							panStart += panVelocity;
							panStartY += panVelocity * 2;
						} else {
							panStart -= panVelocity;
							panStartY -= panVelocity * 2;
						}
					}
				}

				// The start positions are clamped to the bounds before becoming the new targets.
				if (panStart >= panMaxX) {
					panStart = panMaxX;
				} else if (panStart <= panMinX) {
					panStart = panMinX;
				}

				if (panStartY >= panMaxY) {
					panStartY = panMaxY;
				} else if (panStartY <= panMinY) {
					panStartY = panMinY;
				}

				targetX = panStart;
				targetY = panStartY;

			}
			return false;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			return false;
		}

		@Override
		public boolean tap(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean panStop(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public void pinchStop() {
		}
	}

	@Override
	public void resize(int width, int height) {
		// Only a real size or orientation change requests setup, and the rebuild waits for the
		// next render.
		updateOrientation();
	}

	@Override
	public void resume() {
		idleFrames = 0;
	}

	/**
	 * Setup means the scene must be built before drawing; Running means render draws.
	 */
	enum EngineState {
		Setup, Running
	}
}
