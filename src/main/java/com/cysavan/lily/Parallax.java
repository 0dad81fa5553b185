package com.cysavan.lily;

import com.badlogic.gdx.Gdx;

/**
 * Eases the static offsetX and offsetY, which render passes to the background, toward a target set
 * by the home-screen offset and the orientation flag.
 */
public class Parallax {
	public static float offsetX;
	public static float offsetY;
	
	private TouchState touch;
	
	public Parallax() {
		touch = TouchState.getInstance();
	}
	
	private void moveTowards(float max, float width) {
	    // The target is -max times how far an 800-wide scene exceeds the screen. With screenWidth
	    // 480 and max 0.5 that is -160. Each frame closes three times deltaTime of the gap and
	    // stops within 0.1 of the target.
	    float target = -max * (width - LiveWallpaper.screenWidth);
	    if (offsetX > target + 0.1) offsetX -= (offsetX - target) * Gdx.graphics.getDeltaTime() * 3f;
	    if (offsetX < target - 0.1) offsetX += (target - offsetX) * Gdx.graphics.getDeltaTime() * 3f;
	}
		
	public void update(float offset) {
		if (!touch.portrait) {
			if (Settings.screenScrolling) {
				moveTowards(offset, 800f);
			} else {
				moveTowards(0.5f, 800f);
			}
		    offsetY = 0;
		}
		
		if (touch.portrait) {
			offsetX = 0;
			offsetY = -100;
		}
	}
}
