/*
 * Composes the wallpaper scene and drives it from one shared instance. The scene holds two pulsing
 * background layers, the flower, firefly and sunbeam systems, and a help sprite. update advances
 * each system and the background pulse. render draws in batch passes with separate translations.
 * reset and updatePosition re-apply settings and place the help sprite under the lily sprite.
 */
package com.cysavan.lily;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Single shared scene. create must run after LiveWallpaper.textures is filled and before update,
 * render, reset or updatePosition, all of which dereference the sprites it builds.
 */
public class SceneManager {
	private static SceneManager instance = null;
	public FireflySystem fireflySystem = new FireflySystem();
	public FlowerSystem flowerSystem = new FlowerSystem();
	public SunBeams sunBeams = new SunBeams();

	public VisibleSprite helpSprite;
	private TouchState touchState;
	private LilyFlower lily = new LilyFlower();
	public VisibleSprite[] backgroundLayers = new VisibleSprite[2];
	/**
	 * The two layers start at opposite ends of the pulse range and move in opposite directions, so
	 * they cross-fade. pulseFirst is public.
	 */
	public float pulseFirst = 0.1f;
	private float pulseSecond = 0.99f;
	private int pulseFirstDir = 1;
	private int pulseSecondDir = -1;

	/**
	 * The instance is created on the first call, and later calls return it.
	 */
	public static SceneManager getInstance() {
		if (instance == null)
			instance = new SceneManager();
		return instance;
	}

	private void scaleSprite(VisibleSprite sprite, float scale) {
		sprite.setSize(sprite.getWidth() * scale, sprite.getHeight() * scale);
	}

	public void update(float dt) {
		if (Settings.animatedBackground) {
			pulse();
		}

		flowerSystem.update();
		fireflySystem.update();
		sunBeams.update(dt);

		// Settings.onCreate stores 116, so the help sprite is hidden once the settings screen has
		// been opened.
		if (Settings.appVersion == 116) {
			helpSprite.setVisible(false);
		}
	}

	public void render(SpriteBatch spriteBatch, float x, float y) {
		spriteBatch.begin();

		// The background and back flowers are shifted by half of x, and the later passes by x, so
		// the background scrolls at half the rate of the stem and fireflies.
		Gdx.gl10.glTranslatef(0.5f * x, y, 0);

		// When the background is not animated, blending is off so the layers draw opaque. It is
		// switched back on before the flowers are drawn.
		if (!Settings.animatedBackground) {
			spriteBatch.disableBlending();
		}
		// Each layer's alpha comes from its pulse value.
		backgroundLayers[0].draw(spriteBatch, pulseFirst);
		backgroundLayers[1].draw(spriteBatch, pulseSecond);
		spriteBatch.enableBlending();
		flowerSystem.draw(spriteBatch);

		spriteBatch.end();
		spriteBatch.begin();

		Gdx.gl10.glTranslatef(x, y, 0);
		flowerSystem.drawStem(spriteBatch);
		fireflySystem.draw(spriteBatch);

		spriteBatch.end();

		// sunBeams.draw is called while the batch is ended.
		sunBeams.draw(spriteBatch);
		spriteBatch.begin();
		helpSprite.draw(spriteBatch);

		spriteBatch.end();
	}

	public void create() {
		touchState = TouchState.getInstance();
		lily = LilyFlower.getInstance();

		backgroundLayers[0] = new VisibleSprite(
				LiveWallpaper.textures.get(2));
		// Both layers are enlarged to four times their texture size.
		scaleSprite(backgroundLayers[0], 4);
		backgroundLayers[1] = new VisibleSprite(
				LiveWallpaper.textures.get(3));
		scaleSprite(backgroundLayers[1], 4);


		flowerSystem.create();
		sunBeams.init();
		fireflySystem.init();

		helpSprite = new VisibleSprite(LiveWallpaper.textures.get(1));
		// This is only the starting spot. reset and updatePosition later place the sprite 30 units
		// below lily.sprite.
		helpSprite.setPosition(5, 644);
	}

	public void reset() {
		sunBeams.applyVisibility();
		fireflySystem.scatter();
		flowerSystem.applySettings();
		// The help sprite sits 30 units below the lily sprite, so this must run after the lily has
		// been positioned.
		helpSprite.setPosition(lily.sprite.getX(),
				lily.sprite.getY() - 30);
	}

	public void updatePosition() {
		sunBeams.updatePosition();
		helpSprite.setPosition(lily.sprite.getX(),
				lily.sprite.getY() - 30);
	}

	/**
	 * Each value bounces between 0.1 and 1 at 0.2 per second, so one sweep takes 4.5 seconds. The
	 * clamps run before the step, so a value can overshoot by one frame's step before it is pulled
	 * back.
	 */
	public void pulse() {
		if (pulseFirst > 1) {
			pulseFirst = 1;
			pulseFirstDir = -1;
		}
		if (pulseSecond > 1) {
			pulseSecond = 1;
			pulseSecondDir = -1;
		}

		if (pulseFirst < 0.1) {
			pulseFirst = 0.1f;
			pulseFirstDir = 1;
		}
		if (pulseSecond < 0.1) {
			pulseSecond = 0.1f;
			pulseSecondDir = 1;
		}

		pulseFirst += 0.2f * Gdx.graphics.getDeltaTime() * pulseFirstDir;
		pulseSecond += 0.2f * Gdx.graphics.getDeltaTime() * pulseSecondDir;
	}
}
