/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.IOException;
import java.io.InputStream;

/** An image read from the app's assets; a missing or unreadable file fails. */
public class Texture {
	/** Set by the backend. */
	public static AssetManager assets;

	public enum TextureFilter {
		Nearest, Linear
	}

	public final String path;
	public TextureFilter minFilter = TextureFilter.Nearest;
	public TextureFilter magFilter = TextureFilter.Nearest;

	public Texture(String path) {
		this.path = path;
		try (InputStream in = assets.open(path)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap == null) {
				throw new IllegalStateException("not an image: " + path);
			}
			bitmap.recycle();
		} catch (IOException ex) {
			throw new IllegalStateException("cannot read " + path, ex);
		}
	}

	public void setFilter(TextureFilter minFilter, TextureFilter magFilter) {
		this.minFilter = minFilter;
		this.magFilter = magFilter;
	}

	public void dispose() {
	}
}
