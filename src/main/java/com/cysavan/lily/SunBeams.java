/*
 * Draws two large rotated beam sprites that scroll their texture in opposite directions and fade
 * in and out, all gated by Settings.sunBeams. init must run before update, draw or updatePosition,
 * which use the sprites it creates; applyVisibility checks for null and may run earlier. The beams
 * are blended additively and share one pulse direction, timer and random rate.
 */
package com.cysavan.lily;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureWrap;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.util.Random;

public class SunBeams {
	private VisibleSprite beamA, beamB;
	private Texture textureA, textureB;
	private TextureRegion regionA, regionB;
	/**
	 * init replaces this with the shared TouchState, so updatePosition reads the orientation that
	 * resize writes.
	 */
	private TouchState touch = new TouchState();
	
	private Random random = new Random();
	/**
	 * One direction, rate and timer serve both beams, so when one alpha reaches a bound the other
	 * reverses too.
	 */
	private int dir = 1;
	
	static float alphaA = 0.5f;
	private float alphaB = 1f;
	private long lastPick = System.currentTimeMillis();
    private int varAlpha  = 2;
    
    static float scroll = 0f;
    
    private float pulse(float alpha, float delta) {
        float alphaOut = alpha;
	    
        // Every 5 seconds a new rate from 0 to 9 is drawn. Alpha changes by rate times 0.05 per
        // second, so rate 4 gives 0.2 per second and rate 0 holds it still.
        if (System.currentTimeMillis() - lastPick > 5000) {
	        lastPick = System.currentTimeMillis();
	        varAlpha = random.nextInt(10);
        }
        
	    alphaOut = alphaOut + dir * delta * varAlpha * 0.05f;
	
	    // Alpha stays between 0.3 and 0.9. alphaB starts at 1 and is clamped to 0.9 on the first
	    // update.
	    if (alphaOut > 0.9f) dir = -1;
	    if (alphaOut > 0.9f) alphaOut = 0.9f;
	    if (alphaOut < 0.3) {
	    	alphaOut = 0.3f;
	    	dir = 1;
	    }
	    
	    return alphaOut;
    }
    
	public void init() {
		touch = TouchState.getInstance();
		
		textureA = new Texture(Gdx.files.internal("godray.png"));
		// Repeat wrap lets the U coordinates run past 1 and tile the beam texture.
		textureA.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

		textureB = new Texture(Gdx.files.internal("godray.png"));
		textureB.setWrap(TextureWrap.Repeat, TextureWrap.Repeat);

		regionA = new TextureRegion(textureA);
		regionB = new TextureRegion(textureB);
		
		beamA = new VisibleSprite(regionA);
		beamA.setSize(1000, 1000);
		beamA.setOrigin(beamA.getWidth()/2.0f, beamA.getHeight()/2.0f);
		beamA.setPosition(-260, -50);
		beamA.setRotation(-45);

		beamB = new VisibleSprite(regionB);
		beamB.setSize(1000, 1000);
		beamB.setOrigin(beamB.getWidth()/2.0f, beamB.getHeight()/2.0f);
		beamB.setPosition(-260, -50);
		beamB.setRotation(-45);
	}

	public void update(float delta) {
		if (Settings.sunBeams) {
			alphaA = pulse(alphaA, delta);
			alphaB = pulse(alphaB, delta);
			
			scroll += delta * 0.05f;
			beamA.setU(scroll);
			// Setting U2 two units past U shows the texture twice across the sprite. The opposite
			// signs scroll the two beams in opposite directions.
			beamA.setU2(scroll + 2f);
			beamB.setU(-scroll);
			beamB.setU2(-scroll + 2f);
		}
	}
	
	public void draw(SpriteBatch spriteBatch) {
		if (Settings.sunBeams) {
			spriteBatch.begin();
			// Source-alpha-to-one blending adds light. The default blend is restored before end so
			// later batches draw normally.
			spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
			beamA.draw(spriteBatch, alphaA);
			beamB.draw(spriteBatch, alphaB);
			spriteBatch.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			spriteBatch.end();
		}
	}
	
	public void applyVisibility() {
		if (beamA != null) beamA.setVisible(Settings.sunBeams);
		if (beamB != null) beamB.setVisible(Settings.sunBeams);
	}
	
	public void updatePosition() {
		if (!touch.portrait) {
			beamA.setPosition(-260, -50);
			beamB.setPosition(-260, -50);
		}
		
		if (touch.portrait) {
			beamA.setPosition(-100, -320);
			beamB.setPosition(-100, -320);
		}
	}
}
