/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.backends.android;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.b_2;
import com.badlogic.gdx.e_2;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;

/**
 * Joins a listener to Android's wallpaper engine. Frames run on the main looper, one a tick;
 * Engine.isPreview() needs the system's wallpaper connection, so the preview state is never sent.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {
	static final long FRAME_TICK_MS = 16;

	public b_2 listener;
	boolean created;

	public abstract void onCreateApplication();

	public void initialize(b_2 listener) {
		this.listener = listener;
		e_2.b = new Graphics();
		e_2.d = new Input();
		e_2.h = new GL20();
		Texture.assets = getAssets();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		onCreateApplication();
	}

	@Override
	public Engine onCreateEngine() {
		return new AndroidWallpaperEngine();
	}

	public class AndroidWallpaperEngine extends Engine {
		final Handler handler = new Handler(Looper.getMainLooper());
		boolean visible;
		long lastFrame;

		final Runnable frame = new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				e_2.b.delta = (now - lastFrame) / 1000f;
				lastFrame = now;
				listener.b();
				handler.postDelayed(this, FRAME_TICK_MS);
			}
		};

		@Override
		public void onCreate(SurfaceHolder holder) {
			setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			if (!created) {
				created = true;
				listener.a();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			e_2.b.width = width;
			e_2.b.height = height;
			listener.a(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible == this.visible) {
				return;
			}
			this.visible = visible;
			if (visible) {
				listener.d();
				lastFrame = SystemClock.uptimeMillis();
				handler.postDelayed(frame, FRAME_TICK_MS);
			} else {
				handler.removeCallbacks(frame);
				listener.c();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			if (listener instanceof p) {
				((p) listener).a(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			if (e_2.d.processor == null) {
				return;
			}
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				e_2.d.processor.touchDown(x, y, 0, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				e_2.d.processor.touchDragged(x, y, 0);
				break;
			case MotionEvent.ACTION_UP:
				e_2.d.processor.touchUp(x, y, 0, 0);
				break;
			}
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(frame);
		}
	}
}
