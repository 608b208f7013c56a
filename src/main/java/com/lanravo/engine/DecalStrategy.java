package com.lanravo.engine;

import java.util.Comparator;
import java.util.List;

import com.badlogic.gdx.graphics.a.a.GroupStrategy;
import com.badlogic.gdx.graphics.a.a.a;
import com.badlogic.gdx.graphics.j;
import com.badlogic.gdx.math.g;

/** Opaque decals first in the order added, then blended ones farthest from the camera first. */
public class DecalStrategy implements GroupStrategy {
	static final int OPAQUE = 0;
	static final int BLENDED = 1;

	final j camera;

	public DecalStrategy(j camera) {
		this.camera = camera;
	}

	@Override
	public int decideGroup(a decal) {
		return decal.isOpaque() ? OPAQUE : BLENDED;
	}

	@Override
	public void beforeGroup(int group, List<a> contents) {
		if (group == BLENDED) {
			contents.sort(Comparator.comparingDouble((a decal) -> distance2(decal.position)).reversed());
		}
	}

	float distance2(g position) {
		float dx = position.a - camera.a.a;
		float dy = position.b - camera.a.b;
		float dz = position.c - camera.a.c;
		return dx * dx + dy * dy + dz * dz;
	}

	/** Holds no GL resources here: there is nothing to release. */
	public void dispose() {
	}
}
