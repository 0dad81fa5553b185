/*
 * Mutable state for one firefly. FireflySystem sets it up, moves it, respawns it, fades it and
 * draws it each frame.
 */
package com.cysavan.lily;

class Firefly {
	final FireflySystem particleSystem;

	Firefly(FireflySystem particleSystem) {
		this.particleSystem = particleSystem;
	}

	float amplitude;
	int axis;
	int direction;
	double angle;
	float scale;
	float size;
	boolean fading;
	float speed;
	float posX;
	float posY;
	float phase;
	VisibleSprite sprite;
}
