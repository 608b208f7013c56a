/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics.a.a;

import java.util.List;

/** Tells the batch how to group the queued decals, and orders each group before it is drawn. */
public interface GroupStrategy {
	int decideGroup(a decal);

	void beforeGroup(int group, List<a> contents);
}
