/* Stand-in for libGDX's Android backend (see README): only the members this project calls. */
package com.badlogic.gdx.backends.android;

/** Offset changes and the preview state, for a listener that wants them. */
public interface AndroidWallpaperListener {
	void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset,
			int yPixelOffset);

	void previewStateChange(boolean isPreview);
}
