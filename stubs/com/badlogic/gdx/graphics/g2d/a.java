/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

/** TextureRegion: here always the whole texture. */
public class a {
	public final Texture texture;

	public a(Texture texture) {
		this.texture = texture;
	}
}
