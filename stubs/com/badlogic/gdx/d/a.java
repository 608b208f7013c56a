/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.d;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.f;

/** GestureDetector: down is touchDown, a drag pans with its deltas, up ends the pan or taps. */
public class a implements InputProcessor {
	/** GestureListener. */
	public interface a_2 {
		boolean a(float x, float y, int pointer, int button);

		boolean b(float x, float y, int count, int button);

		boolean a(float x, float y);

		boolean a(float velocityX, float velocityY, int button);

		boolean a(float x, float y, float deltaX, float deltaY);

		boolean c(float x, float y, int pointer, int button);

		boolean b(float initialDistance, float distance);

		boolean a(f initialPointer1, f initialPointer2, f pointer1, f pointer2);
	}

	final a_2 listener;
	float lastX;
	float lastY;
	boolean panning;

	public a(a_2 listener) {
		this.listener = listener;
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		lastX = x;
		lastY = y;
		panning = false;
		return listener.a(x, y, pointer, button);
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		if (x == lastX && y == lastY) {
			return false;
		}
		panning = true;
		float deltaX = x - lastX;
		float deltaY = y - lastY;
		lastX = x;
		lastY = y;
		return listener.a(x, y, deltaX, deltaY);
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		return panning ? listener.c(x, y, pointer, button) : listener.b(x, y, 1, button);
	}
}
