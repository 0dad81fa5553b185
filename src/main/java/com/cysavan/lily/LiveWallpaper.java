/*
 * Live wallpaper service that starts rendering by handing a WallpaperListener, built with this
 * service, to the libgdx Android backend. It also holds process-wide statics: the screen size,
 * which defaults to 480 by 800, and the texture list. The scene systems index that list by
 * position, so it must be filled before any of them is created.
 */
package com.cysavan.lily;

import android.content.Intent;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Array;

public class LiveWallpaper extends AndroidLiveWallpaperService {
	public static int screenWidth = 480;
	public static int screenHeight = 800;
	static Array<TextureRegion> textures = new Array<TextureRegion>();

	Texture texture;
	OrthographicCamera camera;
	SpriteBatch spriteBatch;
	final String name = "lily";
	public ConfigLoader config = new ConfigLoader();
	TouchState touchState = new TouchState();

	/**
	 * The activity is started from a service context, which is why the NEW_TASK flag is added.
	 */
	public void openSettings(Class<?> activityClass) {
		Intent intent = new Intent(getBaseContext(), Settings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// With GL 2.0 off, the GL10 path stays active, and SceneManager.render uses it through
		// Gdx.gl10. Touch events are requested so the wallpaper receives taps.
		config.useGL20 = false;
		config.useAccelerometer = false;
		config.useCompass = false;
		config.getTouchEventsForLiveWallpaper = true;
		initialize(new WallpaperListener(this), config);
	}
}
