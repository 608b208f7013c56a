/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx;

/** Surface size and frame delta, set by the backend. */
public class Graphics {
	public int width;
	public int height;
	public float delta;

	public int a() {
		return width;
	}

	public int b() {
		return height;
	}

	/** Seconds since the last frame. */
	public float c() {
		return delta;
	}
}
