/* Stand-in for libGDX's Android backend (see README): only internal files, the app's assets, are used. */
package com.badlogic.gdx.backends.android;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.GdxRuntimeException;

public class AndroidFiles implements Files {
	final AssetManager assets;

	public AndroidFiles(AssetManager assets) {
		this.assets = assets;
	}

	@Override
	public FileHandle getFileHandle(String path, FileType type) {
		// Only internal asset paths work in this stub; libGDX's Android backend also serves
		// classpath, external, absolute and local files instead of throwing.
		if (type != FileType.Internal) {
			throw new GdxRuntimeException(type + " files are not served here: " + path);
		}
		return new FileHandle(path, type) {
			@Override
			public InputStream read() {
				try {
					return assets.open(path());
				} catch (IOException ex) {
					throw new GdxRuntimeException("Error reading file: " + path(), ex);
				}
			}
		};
	}

	@Override
	public FileHandle classpath(String path) {
		return getFileHandle(path, FileType.Classpath);
	}

	@Override
	public FileHandle internal(String path) {
		return getFileHandle(path, FileType.Internal);
	}

	@Override
	public FileHandle external(String path) {
		return getFileHandle(path, FileType.External);
	}

	@Override
	public FileHandle absolute(String path) {
		return getFileHandle(path, FileType.Absolute);
	}

	@Override
	public FileHandle local(String path) {
		return getFileHandle(path, FileType.Local);
	}

	@Override
	public String getExternalStoragePath() {
		return null;
	}

	@Override
	public boolean isExternalStorageAvailable() {
		return false;
	}

	@Override
	public String getLocalStoragePath() {
		return null;
	}

	@Override
	public boolean isLocalStorageAvailable() {
		return false;
	}
}
