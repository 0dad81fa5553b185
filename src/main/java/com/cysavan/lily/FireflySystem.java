/*
 * Animates a pool of 35 fireflies that drift up or down, weave sideways and pulse in alpha. init
 * must run first, because it fills the static particles array that every other method walks. It
 * reads LiveWallpaper.textures and the screen size to do so. Each update moves each firefly, wraps
 * it to the far edge once it leaves the screen, advances its fade phase and copies its position to
 * its sprite. draw then uses that phase as the sprite's alpha. Settings.fireflies gates both
 * update and draw. scatter re-randomises positions and visibility when settings are applied.
 */
package com.cysavan.lily;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class FireflySystem {

	public static Firefly[] particles = new Firefly[35];
	private TextureRegion texture;
	private Parallax motion;
	private Random random = new Random();

	/**
	 * Returns a uniform value in [min, max). For example, min 50, max 750 and a nextFloat of 0.5
	 * give 400.
	 */
	private float randomRange(float min, float max) {
		return min + (max - min) * random.nextFloat();
	}

	/**
	 * Phase rises while fading is true and falls otherwise, at one unit per second. It flips
	 * direction and clamps at 1 and 0, so it keeps bouncing within [0, 1].
	 */
	private void fadeFirefly(Firefly p) {
		if (p.fading) {
			p.phase += Gdx.graphics.getDeltaTime();
		}

		if (!p.fading) {
			p.phase -= Gdx.graphics.getDeltaTime();
		}

		if (p.phase > 1) {
			p.fading = false;
			p.phase = 1.0f;

		}
		if (p.phase < 0) {
			p.fading = true;
			p.phase = 0.0f;
		}
	}

	/**
	 * Wrapping tests only posY. A direction-0 firefly above screenHeight restarts at y -10, and a
	 * direction-1 firefly below -10 restarts at screenHeight + 10. Each wrapped firefly also gets
	 * a new x and a new phase.
	 */
	private void respawnFirefly(Firefly p, float w, float h) {
		float parallaxFactor = Parallax.offsetX;
		if (p.direction == 0) {
			if (p.posY > LiveWallpaper.screenHeight) {
				// The new x falls in the visible window shifted by the parallax offset. With
				// offsetX 100 and width 480, the range is -100 to 380.
				p.posX = randomRange(-parallaxFactor, -parallaxFactor
						+ LiveWallpaper.screenWidth);
				p.posY = -10.0f;
				p.phase = random.nextFloat();
			}
		}

		if (p.direction == 1) {
			if (p.posY < -10.0f) {
				p.posX = randomRange(-parallaxFactor, -parallaxFactor
						+ LiveWallpaper.screenWidth);
				p.posY = LiveWallpaper.screenHeight + 10;
				p.phase = random.nextFloat();
			}
		}
	}

	/**
	 * Vertical speed is speed + 30 units per second, so speeds from 0.3 to 3.3 give 30.3 to 33.3.
	 * The angle grows at a hundredth of that rate, and x shifts by the sine or cosine of the angle
	 * times amplitude, which makes a sideways wobble.
	 */
	private void moveFirefly(Firefly p) {
		if (p.direction == 0) {
			p.posY += Gdx.graphics.getDeltaTime() * (p.speed + 30.0f);
		}

		if (p.direction == 1) {
			p.posY -= Gdx.graphics.getDeltaTime() * (p.speed + 30.0f);
		}

		p.angle += Gdx.graphics.getDeltaTime() * (p.speed + 30) * 0.01;

		if (p.axis == 0) {
			p.posX = (float) (p.posX
					+ Math.sin(p.angle) * p.amplitude
							* Gdx.graphics.getDeltaTime() * (p.speed + 30) * 0.25);
		}

		if (p.axis == 1) {
			p.posX = (float) (p.posX
					+ Math.cos(p.angle) * p.amplitude
							* Gdx.graphics.getDeltaTime() * (p.speed + 30) * 0.25);
		}
	}

	public void init() {
		motion = new Parallax();
		// The firefly image is entry 8 of the shared texture list.
		texture = LiveWallpaper.textures.get(8);

		for (int i = 0; i < particles.length; i++) {
			particles[i] = new Firefly(this);
			particles[i].posX = random.nextInt(LiveWallpaper.screenWidth);
			particles[i].posY = random.nextInt(LiveWallpaper.screenHeight);
			// Scale falls in [0.1, 1.1). Size and speed both follow from it, so larger fireflies
			// move faster.
			particles[i].scale = random.nextFloat() + 0.1f;
			particles[i].size = texture.getRegionWidth()
					* particles[i].scale;
			particles[i].speed = particles[i].scale * 3;
			// The two coin flips are independent. fading ends true only when both draws are 0,
			// which happens one time in four. In every other case it stays or becomes false.
			if (random.nextInt(2) == 0) {
				particles[i].fading = true;
			}

			if (random.nextInt(2) == 1) {
				particles[i].fading = false;
			}

			particles[i].phase = random.nextFloat();
			particles[i].direction = random.nextInt(2);
			// Amplitude is one of 0, 0.5, and so on up to 9.5.
			particles[i].amplitude = (float) (random.nextInt(20) * .5);
			// The starting angle falls between 1.56 and 2.55.
			particles[i].angle = random.nextInt(100) * 0.01 + 1.56;
			particles[i].axis = random.nextInt(2);

			particles[i].sprite = new VisibleSprite(texture);
			particles[i].sprite.setPosition(particles[i].posX,
					particles[i].posY);
			particles[i].sprite.setScale(particles[i].scale);
		}
	}

	public void draw(SpriteBatch spriteBatch) {
		if (Settings.fireflies) {
			for (int i = 0; i < particles.length; i++) {
				particles[i].sprite.draw(spriteBatch, particles[i].phase);
			}
		}
	}

	public void scatter() {
		for (int i = 0; i < particles.length; i++) {
			// This visibility only matters to the sprite itself; draw also checks
			// Settings.fireflies.
			particles[i].sprite.setVisible(Settings.fireflies);
		}

		for (int i = 0; i < particles.length; i++) {
			// These are fixed ranges, 50 to 750 by 100 to 600, not derived from the screen size.
			// Fireflies outside the screen are moved back by respawnFirefly on later updates.
			particles[i].posX = randomRange(50.0f, 750.0f);
			particles[i].posY = randomRange(100.0f, 600.0f);
		}
	}

	public void update() {
		if (Settings.fireflies) {
			for (int i = 0; i < particles.length; i++) {
				moveFirefly(particles[i]);
				respawnFirefly(particles[i], particles[i].size,
						particles[i].size);
				fadeFirefly(particles[i]);
				particles[i].sprite.setPosition(particles[i].posX,
						particles[i].posY);
			}
		}
	}
}
