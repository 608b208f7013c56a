/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

/** Gdx: the static slots that the backend fills (b graphics, d input, h gl20). */
public class e_2 {
	public static Graphics b;
	public static Input d;
	public static GL20 h;
}
