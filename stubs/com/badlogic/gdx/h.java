/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx;

/** Base class of a listener. */
public class h {
}
