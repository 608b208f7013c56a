/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.backends.android;

/** AndroidWallpaperListener: offset changes and the preview state. */
public interface p {
	void a(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset);

	void a(boolean isPreview);
}
