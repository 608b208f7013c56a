/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.math;

/** Vector3: a x, b y, c z. */
public class g {
	public float a;
	public float b;
	public float c;

	public g a(float x, float y, float z) {
		a = x;
		b = y;
		c = z;
		return this;
	}
}
