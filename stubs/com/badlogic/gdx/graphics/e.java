/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics;

/** A graphics value object that the project keeps and does not use. */
public class e {
}
