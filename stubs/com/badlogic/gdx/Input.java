/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx;

/** Holds the input processor that the backend hands touch events to. */
public class Input {
	public InputProcessor processor;

	public void a(InputProcessor processor) {
		this.processor = processor;
	}
}
