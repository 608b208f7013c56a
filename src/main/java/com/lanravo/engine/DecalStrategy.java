package com.lanravo.engine;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g3d.decals.CameraGroupStrategy;

/** Opaque decals first, then blended ones farthest from the camera first, with libGDX's shader. */
public class DecalStrategy extends CameraGroupStrategy {
	public DecalStrategy(Camera camera) {
		super(camera);
	}
}
