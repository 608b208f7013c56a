/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics;

import android.opengl.GLES20;

/** Hands the GL calls on to Android's GLES20. */
public class GL20 {
	public void glClearColor(float red, float green, float blue, float alpha) {
		GLES20.glClearColor(red, green, blue, alpha);
	}

	public void glClear(int mask) {
		GLES20.glClear(mask);
	}
}
