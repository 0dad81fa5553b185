package com.cysavan.lily;

import com.badlogic.gdx.Gdx;

class SwayOscillator
{
	final FlowerSystem flowSystem;

    SwayOscillator(FlowerSystem flowSystem)
    {
        this.flowSystem = flowSystem;
    }
    
	private boolean falling;
	private float speed;
	private float value;

	/**
	 * value travels between 0 and limit, and falling means it is heading down. Speed is largest
	 * mid-range: with limit 20, speed is 11 at value 10 and 1 at value 0 or 20, before
	 * speedFactor.
	 */
	public float step(float limit, float speedFactor)
	{
		if (value > limit)
		{
			falling = true;
		}

		if (value < 0.0f)
		{
			falling = false;
		}

		if (!falling & value < limit)
		{
			value += Gdx.graphics.getDeltaTime() * speed;
		}

		if (falling & value > 0.0f)
		{
			value -= Gdx.graphics.getDeltaTime() * speed;
		}

		speed = Math.abs(value - limit * 0.5F);
		speed = Math.abs(speed - limit * 0.5F) + 1.0F;
		speed *= speedFactor;
		return value;
	}
}
