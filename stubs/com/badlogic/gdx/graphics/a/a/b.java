/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx.graphics.a.a;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** DecalBatch: at flush it draws the queued decals group by group, in its strategy's order. */
public class b {
	final GroupStrategy strategy;
	final List<a> queue = new ArrayList<>();
	/** What the last flush drew, in order; there is no GPU to draw on. */
	public final List<a> drawn = new ArrayList<>();

	public b(GroupStrategy strategy) {
		this.strategy = strategy;
	}

	public void a(a decal) {
		queue.add(decal);
	}

	public void a() {
		TreeMap<Integer, List<a>> groups = new TreeMap<>();
		for (a decal : queue) {
			groups.computeIfAbsent(strategy.decideGroup(decal), group -> new ArrayList<>()).add(decal);
		}
		queue.clear();
		drawn.clear();
		groups.forEach((group, contents) -> {
			strategy.beforeGroup(group, contents);
			drawn.addAll(contents);
		});
	}

	public void c() {
		queue.clear();
	}
}
