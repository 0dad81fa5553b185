/*
 * Drives the live wallpaper through libGDX. create builds the camera, sprite batch and atlas
 * texture, cuts the atlas into LiveWallpaper.textures using the region config, reads saved options
 * into Settings and applies them. render draws the scene, advances it, and opens Settings after a
 * shortcut tap. The input and wallpaper callbacks only write into the shared TouchState, which
 * render, LilyFlower and Parallax read on the next frame. resize picks an 800x480 or 480x800 world
 * and repositions sprites; dispose releases the batch and texture and empties the region lists.
 */
package com.cysavan.lily;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidWallpaperListener;
import com.badlogic.gdx.backends.android.InputProcessorLW;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

class WallpaperListener implements ApplicationListener, AndroidWallpaperListener, InputProcessorLW {

	final LiveWallpaper wallpaper;
	
	private SceneManager background;
	private LilyFlower lily;
	public Parallax parallax;
	
	WallpaperListener(LiveWallpaper lw) {
		wallpaper = lw;
		
		// create replaces these instances with the shared singletons.
		background = new SceneManager();
		lily = new LilyFlower();
		parallax = new Parallax();
	}
	
	@Override
	public void create() {
		wallpaper.camera = new OrthographicCamera();
		wallpaper.camera.setToOrtho(false, LiveWallpaper.screenWidth, LiveWallpaper.screenHeight);
		wallpaper.spriteBatch = new SpriteBatch();
		wallpaper.texture = new Texture(Gdx.files.internal(wallpaper.name+".png"));
		wallpaper.texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		wallpaper.config.load(wallpaper, wallpaper.name+".txt");
		// Regions must be in LiveWallpaper.textures before background.create and lily.createSprite
		// run, because those build sprites from them.
		for (int i = 0; i < wallpaper.config.size(); i++) {
			RegionData r = wallpaper.config.get(i);
			LiveWallpaper.textures.add(new TextureRegion(wallpaper.texture, r.regionX, r.regionY, r.regionWidth, r.regionHeight));
		}

		background = SceneManager.getInstance();
		lily = LilyFlower.getInstance();

		background.create();
		lily.createSprite();
		
		// Registers this object for input, so the touch callbacks below fill TouchState.
		Gdx.input.setInputProcessor(this);
		
		wallpaper.touchState = TouchState.getInstance();
	      
        // Each option falls back to its default until it is stored, for example button placement
        // 60 and a frame delay of 0.
        SharedPreferences prefs = wallpaper.getSharedPreferences("aplinglily", Context.MODE_PRIVATE);
	      
        Settings.screenScrolling = prefs.getBoolean("sScreenScrolling", true);
	    Settings.sunBeams = prefs.getBoolean("sSunBeams", true);
	    Settings.fireflies = prefs.getBoolean("sFireFlies", true);
	    Settings.animatedBackground = prefs.getBoolean("sAnimatedBackground", true);
	    Settings.showShortcut = prefs.getBoolean("sSettingsShortcut", true);
	    Settings.appVersion = prefs.getInt("sCurAppVersion", 0);
	    Settings.buttonPlacement = prefs.getInt("sButtonPlacement", 60);
	    Settings.fps = prefs.getInt("sFps", 0);
	    Settings.backFlowers = prefs.getBoolean("sBackFlowers", true);
        
        // Unless the stored version is 116, the shortcut is shown regardless of the saved choice.
        if (Settings.appVersion != 116) {
        	Settings.showShortcut = true;
        }
        
        // These run after the options are read, so the scene starts with them applied.
        background.reset(); // apply background settings
        lily.applySettings(); // apply lily settings
	}
	
	@Override
	public void dispose() {
		wallpaper.spriteBatch.dispose();
		wallpaper.texture.dispose();
		// Clearing the shared lists keeps a later create from appending regions after stale ones.
		LiveWallpaper.textures.clear();
		wallpaper.config.clear();
	}
	
	@Override
	public boolean keyDown(int keycode) {
		return false;
	}
	
	@Override
	public boolean keyTyped(char character) {
		return false;
	}
	
	@Override
	public boolean keyUp(int keycode) {
		return false;
	}
	
	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}
	
	@Override
	public void offsetChange(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
	    // While previewing, the launcher's offset is ignored and touchUp moves the offset instead.
	    if (!wallpaper.touchState.previewing) wallpaper.touchState.offset = xOffset;
	}
	
	@Override
	public void pause() {
	}
	
	@Override
	public void previewStateChange(boolean isPreview) {
		wallpaper.touchState.previewing = isPreview;
	}
	
	@Override
	public void render() {
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		
		wallpaper.camera.update();
		wallpaper.spriteBatch.setProjectionMatrix(wallpaper.camera.combined);
		
		// Drawing comes before updating, so each frame shows the state computed in the previous
		// frame.
		background.render(wallpaper.spriteBatch, Parallax.offsetX, Parallax.offsetY);
		lily.draw(wallpaper.spriteBatch);

		background.update(Gdx.graphics.getDeltaTime());
		lily.update(Gdx.graphics.getDeltaTime());
		parallax.update(wallpaper.touchState.offset);
		
		// tapped is true for at most one frame, because LilyFlower.update clears it first.
		if (LilyFlower.tapped) wallpaper.openSettings(Settings.class);
		
		// Resetting the action after the updates means each touch event is seen for one frame
		// only.
		wallpaper.touchState.action = "none";
		// Settings.fps is a delay in milliseconds added after each frame: 20 adds 20 ms, and 0
		// adds none.
		if (Settings.fps != 0) {
			try {
				Thread.sleep(Settings.fps);
			} catch(InterruptedException ev) {
				ev.printStackTrace();
			}
		}
	}
	
	@Override
	public void resize(int width, int height) {
		// A surface wider than tall sets portrait to true with an 800x480 world. Otherwise
		// portrait is false and the world is 480x800.
		if (width > height) {
			wallpaper.touchState.portrait = true;
			LiveWallpaper.screenWidth = 800;
			LiveWallpaper.screenHeight = 480;
		} else {
			wallpaper.touchState.portrait = false;
			LiveWallpaper.screenWidth = 480;
			LiveWallpaper.screenHeight = 800;
		}
		
		wallpaper.camera.setToOrtho(false, LiveWallpaper.screenWidth, LiveWallpaper.screenHeight);

		// Update the position of objects depending on screen orientation change
		lily.updatePosition();
		// Positions are recomputed after the flag and world size change, because both sprites'
		// placement depends on the flag.
		background.updatePosition();
	}
	
	@Override
	public void resume() {
	}
	
	@Override
	public boolean scrolled(int amount) {
		return false;
	}
	
	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		wallpaper.touchState.touchX = x;
		wallpaper.touchState.touchY = y;
		// Touch coordinates stored in TouchState are in world units, while lastX keeps the raw
		// screen x for the swipe math in touchUp.
		wallpaper.touchState.toWorldCoords(wallpaper.camera);
		wallpaper.touchState.action = "down";
		wallpaper.touchState.lastX = x;
		return false;
	}
	
	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		wallpaper.touchState.touchX = x;
		wallpaper.touchState.touchY = y;
		wallpaper.touchState.toWorldCoords(wallpaper.camera);
		wallpaper.touchState.action = "move";
		return false;
	}
	
	@Override
	public void touchDrop(int x, int y) {
		
	}
	
	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		wallpaper.touchState.touchX = x;
		wallpaper.touchState.touchY = y;
		wallpaper.touchState.toWorldCoords(wallpaper.camera);
		wallpaper.touchState.action = "up";

		// The condition reduces to previewing, or Ice Cream Sandwich and later. In all other cases
		// the offset is left to offsetChange.
		if ((wallpaper.touchState.previewing) || (!wallpaper.touchState.previewing) && (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)) {
			wallpaper.touchState.currentX = x;
			// A 480-pixel swipe moves the offset by one third, and a leftward swipe raises it.
			// Going from lastX 400 to 112 adds 288/1440 = 0.2, so 0.5 becomes 0.7, and the result
			// is clamped to 0..1.
			wallpaper.touchState.deltaX = (wallpaper.touchState.lastX-wallpaper.touchState.currentX)/480.0f/3.0f;
			wallpaper.touchState.lastX = wallpaper.touchState.currentX;
			wallpaper.touchState.offset = Math.max(Math.min(wallpaper.touchState.offset + wallpaper.touchState.deltaX, 1), 0);
		}
		
		return false;
	}
}
