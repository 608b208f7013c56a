/* Stand-in for libGDX's Android backend (see README): only the members this project calls. */
package com.badlogic.gdx.backends.android;

import android.opengl.GLES20;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * Joins a listener to Android's wallpaper engine. Frames run on the main looper, one a tick;
 * Engine.isPreview() needs the system's wallpaper connection, so the preview state is never sent.
 * There is no GPU: GL calls do nothing, shaders compile and programs link.
 */
public abstract class AndroidLiveWallpaperService extends WallpaperService {
	static final long FRAME_TICK_MS = 16;

	public ApplicationListener listener;
	boolean created;
	final SurfaceGraphics graphics = new SurfaceGraphics();
	final TouchInput input = new TouchInput();

	public abstract void onCreateApplication();

	public void initialize(ApplicationListener listener) {
		GdxNativesLoader.load();
		this.listener = listener;
		Gdx.app = new AndroidLiveWallpaper(listener);
		Gdx.graphics = graphics;
		Gdx.input = input;
		Gdx.files = new AndroidFiles(getAssets());
		Gdx.gl = Gdx.gl20 = newGL20();
	}

	static GL20 newGL20() {
		int[] names = { 0 };
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.startsWith("glGen") || name.startsWith("glCreate")) {
						return ++names[0];
					}
					if ((name.equals("glGetShaderiv") && (int) args[1] == GLES20.GL_COMPILE_STATUS)
							|| (name.equals("glGetProgramiv") && (int) args[1] == GLES20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, GLES20.GL_TRUE);
					}
					Class<?> type = method.getReturnType();
					return type == int.class ? 0 : type == boolean.class ? false : type == String.class ? "" : null;
				});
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

	/** The surface size and the frame delta that the engine sets. */
	static class SurfaceGraphics extends MockGraphics {
		int width;
		int height;
		float delta;

		@Override
		public int getWidth() {
			return width;
		}

		@Override
		public int getHeight() {
			return height;
		}

		@Override
		public float getDeltaTime() {
			return delta;
		}
	}

	static class TouchInput extends MockInput {
		InputProcessor processor;

		@Override
		public void setInputProcessor(InputProcessor processor) {
			this.processor = processor;
		}

		@Override
		public InputProcessor getInputProcessor() {
			return processor;
		}
	}

	public class AndroidWallpaperEngine extends Engine {
		final Handler handler = new Handler(Looper.getMainLooper());
		boolean visible;
		long lastFrame;

		final Runnable frame = new Runnable() {
			@Override
			public void run() {
				long now = SystemClock.uptimeMillis();
				graphics.delta = (now - lastFrame) / 1000f;
				lastFrame = now;
				listener.render();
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
				listener.create();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			graphics.width = width;
			graphics.height = height;
			listener.resize(width, height);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			if (visible == this.visible) {
				return;
			}
			this.visible = visible;
			if (visible) {
				listener.resume();
				lastFrame = SystemClock.uptimeMillis();
				handler.postDelayed(frame, FRAME_TICK_MS);
			} else {
				handler.removeCallbacks(frame);
				listener.pause();
			}
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep,
				int xPixelOffset, int yPixelOffset) {
			// This stub delivers offsetChange at once on the calling thread; libGDX's backend
			// posts it to run on the render thread before a later frame.
			if (listener instanceof AndroidWallpaperListener) {
				((AndroidWallpaperListener) listener).offsetChange(xOffset, yOffset, xOffsetStep, yOffsetStep,
						xPixelOffset, yPixelOffset);
			}
		}

		@Override
		public void onTouchEvent(MotionEvent event) {
			// This stub passes each event to the processor at once, as pointer 0 and button 0, and
			// handles only down, move and up; libGDX's backend queues events for the render thread
			// and tracks several pointers.
			if (input.processor == null) {
				return;
			}
			int x = (int) event.getX();
			int y = (int) event.getY();
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				input.processor.touchDown(x, y, 0, 0);
				break;
			case MotionEvent.ACTION_MOVE:
				input.processor.touchDragged(x, y, 0);
				break;
			case MotionEvent.ACTION_UP:
				input.processor.touchUp(x, y, 0, 0);
				break;
			}
		}

		@Override
		public void onDestroy() {
			handler.removeCallbacks(frame);
		}
	}
}
