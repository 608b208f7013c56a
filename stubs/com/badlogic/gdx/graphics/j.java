/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.g;

/** PerspectiveCamera: m fov, j/k viewport, h near, i far, a position, b direction. */
public class j {
	public float m;
	public float j;
	public float k;
	public float h;
	public float i;
	public final g a = new g();
	public final g b = new g();

	public j(float fov, float viewportWidth, float viewportHeight) {
		m = fov;
		j = viewportWidth;
		k = viewportHeight;
	}

	/** Update: there are no matrices to compute, since nothing here renders. */
	public void a() {
	}

	/** Translate. */
	public void a(float x, float y, float z) {
		a.a(a.a + x, a.b + y, a.c + z);
	}
}
