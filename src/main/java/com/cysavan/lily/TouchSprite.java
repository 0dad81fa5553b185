package com.cysavan.lily;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Button sprite that shifts by (+2, -2) while pressed and returns to its base position on release.
 */
public class TouchSprite extends VisibleSprite {
	private boolean pressed;
	private boolean hit;
	private boolean downHandled;
	private boolean upHandled;

	TouchState input;

	private float baseX;
	private float baseY;

	public TouchSprite(float x, float y, TextureRegion region) {
		super(region);
		super.setPosition(x, y);
		baseX = x;
		baseY = y;
		input = TouchState.getInstance();
	}

	private boolean hitTest() {
		hit = false;
		if (isVisible()) {
			float inX = input.touchX;
			float inY = input.touchY;

			// The test is strict, so touches exactly on an edge miss. Non-short-circuit & has no
			// side effects here, so it gives the same result as &&.
			if (inX > this.getX() & inX < this.getX() + this.getWidth()
					& inY > this.getY() & inY < this.getY() + this.getHeight()) {
				hit = true;
			}
		}
		return hit;
	}

	/**
	 * Move the button with this method, not setPosition. Otherwise a release snaps it back to the
	 * old base position.
	 */
	public void setBasePosition(float x, float y) {
		super.setPosition(x, y);
		baseX = x;
		baseY = y;
	}

	public boolean onTouchDown() {
		downHandled = false;
		if (input.action.equals("down")) {
			if (hitTest()) {
				pressed = true;
				super.setPosition(baseX + 2, baseY - 2);
				downHandled = true;
			}
		}

		return downHandled;
	}

	public boolean onTouchUp() {
		// Running the down check first lets a single per-event call handle either phase. Only one
		// branch acts, because action is either "down" or "up".
		onTouchDown();

		upHandled = false;
		if (input.action.equals("up")) {
			if (pressed) {
				pressed = false;
				super.setPosition(baseX, baseY);
				upHandled = true;
			}
		}
		return upHandled;
	}
}
