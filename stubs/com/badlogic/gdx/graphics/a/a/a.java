/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics.a.a;

import com.badlogic.gdx.math.f;
import com.badlogic.gdx.math.g;

/** Decal: a textured quad with colour, blending, position and rotation about z. */
public class a {
	/** Width and height. */
	public final f g_2 = new f();
	public final g position = new g();
	public final float[] color = { 1, 1, 1, 1 };
	public com.badlogic.gdx.graphics.g2d.a region;
	public int srcBlend = -1;
	public int dstBlend = -1;
	public float rotation;

	protected a() {
	}

	public static a a(float width, float height, com.badlogic.gdx.graphics.g2d.a region,
			boolean hasTransparency) {
		a decal = new a();
		decal.g_2.d = width;
		decal.g_2.e = height;
		decal.a(region);
		if (hasTransparency) {
			decal.a(android.opengl.GLES20.GL_SRC_ALPHA, android.opengl.GLES20.GL_ONE_MINUS_SRC_ALPHA);
		}
		return decal;
	}

	public void a(com.badlogic.gdx.graphics.g2d.a region) {
		this.region = region;
	}

	/** Blending; -1, -1 is opaque. */
	public void a(int src, int dst) {
		srcBlend = src;
		dstBlend = dst;
	}

	public void a(float r, float g, float b, float a) {
		color[0] = r;
		color[1] = g;
		color[2] = b;
		color[3] = a;
	}

	public void a(float x, float y, float z) {
		position.a(x, y, z);
	}

	public void b(float y) {
		position.b = y;
	}

	/** Rotates about z by the angle in degrees. */
	public void a(float angle) {
		rotation += angle;
	}

	public boolean isOpaque() {
		return srcBlend == -1;
	}
}
