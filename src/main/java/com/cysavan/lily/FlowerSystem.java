/*
 * Animates the lily's stem and two background flowers by rotating their sprites with a shared sway
 * angle. create must run before draw, drawStem, applySettings or update, because it builds the
 * sprites. Each update advances a timer that now and then grows stemScale, which widens and speeds
 * up the SwayOscillator swing. The result is published in the static swayAngle.
 */
package com.cysavan.lily;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class FlowerSystem
{
	private VisibleSprite stem;
	private VisibleSprite leftFlower;
	private VisibleSprite rightFlower;
	static float swayAngle = 0.0f;
	static float stemScale = 0.5f;
	private float timer;
	private SwayOscillator oscillator = new SwayOscillator(this);
	private Random random = new Random();
	private float duration = 3;
	private float rate = 0.001f;

	private float randomRange(float min, float max)
	{
		return min + (max - min) * random.nextFloat();
	}

	private VisibleSprite makeSprite(TextureRegion region, int x, int y, float scale)
	{
		VisibleSprite sprite = new VisibleSprite(region);
		sprite.setPosition(x, y);
		// The size is scaled rather than the sprite scale, so getWidth already reflects it when
		// the origins are set in create.
		sprite.setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
		return sprite;
	}

	/**
	 * For the first duration seconds rate keeps its last value. For the next 3 seconds it is 0.5,
	 * so stemScale grows. Then the timer resets, duration is drawn from 20 to 30, and rate becomes
	 * -0.2, so the scale shrinks back down.
	 */
	private void updateTimer()
	{
		timer += Gdx.graphics.getDeltaTime();

		if (timer > duration)
		{
			if (timer < duration + 3)
			{
				rate = 0.5f;
			}

			if (timer > duration + 3)
			{
				timer = 0;
				duration = randomRange(20, 30);
				rate = -0.2f;
			}
		}

		// stemScale is clamped to [0.5, 2]. For example, stemScale 1.9, rate 0.5 and dt 0.5 give
		// 2.15, which clamps to 2.
		stemScale = Math.max(Math.min(stemScale + rate * Gdx.graphics.getDeltaTime(), 2), 0.5f);
	}

	public void create()
	{
		leftFlower = makeSprite(LiveWallpaper.textures.get(5), 21, -195, 2);
		// Each flower's origin is at its bottom centre, so rotation pivots at its base.
		leftFlower.setOrigin(leftFlower.getWidth() * 0.5f, 0);

		rightFlower = makeSprite(LiveWallpaper.textures.get(6), 387, -218, 2);
		rightFlower.setOrigin(rightFlower.getWidth() * 0.5f, 0);

		stem = makeSprite(LiveWallpaper.textures.get(4), 143, -22, 1);
		// The stem pivots about a point 50 units below its own origin corner.
		stem.setOrigin(0, -50);
	}

	public void draw(SpriteBatch spriteBatch)
	{
		leftFlower.draw(spriteBatch);
		rightFlower.draw(spriteBatch);
	}

	public void applySettings()
	{
		leftFlower.setVisible(Settings.backFlowers);
		rightFlower.setVisible(Settings.backFlowers);
	}

	public void drawStem(SpriteBatch spriteBatch)
	{
		stem.draw(spriteBatch);
	}

	public void update()
	{
		updateTimer();

		// stem
		swayAngle = oscillator.step(15 + stemScale * 3, 1 + stemScale * 2);
		// At stemScale 0.5 the swing limit is 16.5 and the speed factor is 2. Since the stem takes
		// a quarter of the sway, it turns at most about 4 degrees.
		stem.setRotation(swayAngle * 0.25f);

		// back flowers
		if (Settings.backFlowers)
		{
			// The two flowers turn opposite ways by different fractions, so they do not move in
			// step.
			leftFlower.setRotation(-swayAngle * 0.3f);
			rightFlower.setRotation(swayAngle * 0.2f);
		}
	}
}
