package com.lanravo.engine;

import com.badlogic.gdx.Gdx;

/**
 * Static screen facts. The surface size is taken when the base size is set, so a caller can
 * compare it with the size at its previous layout.
 */
public class ScreenInfo {
	public static boolean landscape = false;

	static int baseWidth = 800;
	static int baseHeight = 480;
	static int rotation = 0;
	static int width = 0;
	static int height = 0;

	/** The size the scene is laid out for, landscape width first. */
	public static void setBaseSize(int width, int height) {
		baseWidth = width;
		baseHeight = height;
		ScreenInfo.width = Gdx.graphics.getWidth();
		ScreenInfo.height = Gdx.graphics.getHeight();
	}

	public static void setLandscape(boolean landscape) {
		ScreenInfo.landscape = landscape;
	}

	public static void setRotation(int rotation) {
		ScreenInfo.rotation = rotation;
	}

	public static int getWidth() {
		return width;
	}

	public static int getHeight() {
		return height;
	}

	/** The base width for the current orientation. */
	public static int getRingWidth() {
		return landscape ? baseWidth : baseHeight;
	}
}
