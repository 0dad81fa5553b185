/*
 * Sprite with a visibility flag. Both draw overloads skip drawing while visible is false, so
 * callers hide a sprite by clearing the flag instead of removing it. TouchSprite's hit test also
 * checks the flag.
 */
package com.cysavan.lily;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class VisibleSprite extends Sprite {
	public boolean visible = true;

	public VisibleSprite(TextureRegion region) {
		super(region);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		if (visible == true) {
			super.draw(spriteBatch);
		}
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float alpha) {
		if (visible == true) {
			super.draw(spriteBatch, alpha);
		}
	}
}
