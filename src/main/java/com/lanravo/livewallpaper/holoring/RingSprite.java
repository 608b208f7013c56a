/*
 * Extends Decal with an alpha pulse: setPulse or setRange fixes a start alpha, an end alpha and a
 * duration, and animate moves linearly between them each frame. When pulsing is on, each finished
 * run restarts in the opposite direction. The RGB tint is kept in its own fields so animate and
 * setColor(int) can reapply it with the current alpha.
 */
package com.lanravo.livewallpaper.holoring;

import android.graphics.Color;
import android.opengl.GLES20;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g3d.decals.Decal;
import com.badlogic.gdx.graphics.g3d.decals.DecalMaterial;

public class RingSprite extends Decal {
	boolean pulsing = false;
	float alpha = 1.0f;
	float startAlpha = 1.0f;
	float endAlpha = 1.0f;
	float alphaStep = 0;
	
	float r = 1;
	float g = 1;
	float b = 1;

	float duration = 0;
	float elapsed = 0;
	float progress = 0;

	public RingSprite(float w, float h, TextureRegion textureRegion,
			boolean translucent) {
		super();

		// Opaque sprites pass NO_BLEND for both blend factors.
		int blendSource = translucent ? GLES20.GL_SRC_ALPHA : DecalMaterial.NO_BLEND;
		int blendFunction = translucent ? GLES20.GL_ONE_MINUS_SRC_ALPHA : DecalMaterial.NO_BLEND;

		setTextureRegion(textureRegion);
		setBlending(blendSource, blendFunction);

		// set the size
		dimensions.x = w;
		dimensions.y = h;

		setColor(r, g, b, alpha);
	}

	// advances the alpha animation
	public void animate(float delta) {
		elapsed += delta;
		progress = elapsed / duration;

		if (elapsed >= duration) {
			// keep the end value - sometimes the delta jumps over it
			alpha = endAlpha;

			// reverse the pulse on complete
			if (pulsing) {
				// setRange resets elapsed, so any time past duration is dropped.
				setRange(endAlpha, startAlpha, duration);
			}
		} else {
			// With start 1.0, end 0.4, duration 1.8 and elapsed 0.9, progress is 0.5 and alpha is
			// 0.7.
			alpha = startAlpha + (alphaStep * progress);
		}

		setColor(r,g,b,alpha);
	}

	public void setPulse(float start, float end, float duration, boolean pulsing) {
		setRange(start, end, duration);

		this.pulsing = pulsing;
	}

	public void setRange(float start, float end, float duration) {
		// set initial alpha
		alpha = start;
		startAlpha = start;
		endAlpha = end;
		alphaStep = end - start;

		// reset
		elapsed = 0;

		this.duration = duration;
	}
	
	/**
	 * The colour's alpha channel is ignored; the current pulse alpha is kept.
	 */
	public void setColor(int color) {
		r = Color.red(color) / 255f;
		g = Color.green(color) / 255f;
		b = Color.blue(color) / 255f;
		
		setColor(r,g,b,alpha);
	}
}
