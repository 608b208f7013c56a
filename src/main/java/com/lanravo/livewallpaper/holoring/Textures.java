/*
 * Loads five PNG images from either the low/ or the high/ asset folder and wraps each one in a
 * full-size TextureRegion, which drawing code reads through the public fields. load must run
 * before the regions are used. setHighQuality reloads only when the set changes. The smooth flag
 * is kept, so a later load gives the new textures the same filter.
 */
package com.lanravo.livewallpaper.holoring;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/** The background and ring images from the assets, in a low- or high-quality set. */
public class Textures {
	static final String[] NAMES = { "background", "ring1", "ring2", "ring3", "ring4" };

	boolean highQuality = false;
	boolean smooth = true;
	final Texture[] textures = new Texture[NAMES.length];

	public TextureRegion backgroundRegion;
	public TextureRegion ring1Region;
	public TextureRegion ring2Region;
	public TextureRegion ring3Region;
	public TextureRegion ring4Region;

	public void load() {
		for (int i = 0; i < NAMES.length; i++) {
			// Frees the previous texture in this slot before replacing it, so reloading the other
			// set does not keep both sets in memory.
			if (textures[i] != null) {
				textures[i].dispose();
			}
			textures[i] = new Texture(Gdx.files.internal((highQuality ? "high/" : "low/") + NAMES[i] + ".png"));
		}
		// Newly built textures start with the default filter, so the stored choice is applied to
		// them again.
		setSmooth(smooth);

		backgroundRegion = new TextureRegion(textures[0]);
		ring1Region = new TextureRegion(textures[1]);
		ring2Region = new TextureRegion(textures[2]);
		ring3Region = new TextureRegion(textures[3]);
		ring4Region = new TextureRegion(textures[4]);
	}

	/** Reloads the images when the set changes. */
	public void setHighQuality(boolean highQuality) {
		// An unchanged value skips the reload.
		if (this.highQuality != highQuality) {
			this.highQuality = highQuality;
			load();
		}
	}

	/** Linear filtering when smooth, else nearest. */
	public void setSmooth(boolean smooth) {
		this.smooth = smooth;
		TextureFilter filter = smooth ? TextureFilter.Linear : TextureFilter.Nearest;
		for (Texture texture : textures) {
			// Before the first load the array holds only nulls; the choice is still stored, and
			// load applies it.
			if (texture != null) {
				texture.setFilter(filter, filter);
			}
		}
	}
}
