/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.math;

/** Vector2: d x, e y. */
public class f {
	public float d;
	public float e;
}
