/*
 * Kept as one shared instance. createSprite must run after LiveWallpaper.textures is filled,
 * because it takes the first region. update runs once per frame and leaves tapped true only for a
 * frame in which the sprite reported a touch.
 */
package com.cysavan.lily;

import android.os.Build;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * The lily shortcut button. Touching it sets tapped, and the renderer then opens Settings.
 */
public class LilyFlower {

	private static LilyFlower instance = null;
	
	public TouchSprite sprite;
	private float scale = 1;
	private int direction = 1;
	static boolean tapped;

	public static LilyFlower getInstance() {
		if(instance == null) instance = new LilyFlower();
		return instance;
	}

	/**
	 * Scale changes by deltaTime per second and reverses once it passes 1.1 or drops below 0.9, so
	 * it can overshoot slightly: 1.11 with a delta of 0.016 becomes about 1.094.
	 */
	private void updateScale(float deltaTime) {
		// Control the size of the flower
		if (scale > 1.1f) direction = -1;
		if (scale < 0.9f) direction = 1;
		scale = scale + direction * deltaTime;
		sprite.setScale(scale);
	}
	
	public void update(float deltaTime) {
		tapped = false;
		
		// The pulse is skipped when the stored app version equals 116.
		if (Settings.appVersion != 116) updateScale(deltaTime);
		
		// From Ice Cream Sandwich on, a tap counts on release. Older systems count it on press.
		if ((Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) && sprite.onTouchUp()) tapped = true;
		if ((Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) && sprite.onTouchDown()) tapped = true;
	}

	public void draw(SpriteBatch spriteBatch) {
		spriteBatch.begin();
		sprite.draw(spriteBatch, 0.5f);
		spriteBatch.end();
	}

	public void createSprite() {
		sprite = new TouchSprite(5f, 670f, LiveWallpaper.textures.get(0));
	}

	public void updatePosition() {
		if (sprite.input.portrait) {
			// Y is 420 or 740 minus buttonPlacement, so with the default of 60 the sprite sits at
			// 360 or 680.
			sprite.setBasePosition(5f, 420-Settings.buttonPlacement);
		} else {
			sprite.setBasePosition(5f, 740-Settings.buttonPlacement);
		}
	}
	
	public void applySettings() {
		sprite.setVisible(Settings.showShortcut);
		if (sprite.input.portrait) {
			sprite.setBasePosition(5f, 420-Settings.buttonPlacement);
		} else {
			sprite.setBasePosition(5f, 740-Settings.buttonPlacement);
		}
	}
}
