/* Stand-in for libGDX (see README): only the members this project calls. */
package com.badlogic.gdx;

/** ApplicationListener: create, resize, render, pause, resume, dispose. */
public interface b_2 {
	void a();

	void a(int width, int height);

	void b();

	void c();

	void d();

	void e();
}
