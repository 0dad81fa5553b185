/*
 * Robolectric tests that run the real wallpaper scene by calling WallpaperListener's callbacks
 * directly. startService clears the static singletons and the texture list, creates the service,
 * installs Mockito mocks for the Gdx globals and construction mocks for Texture, SpriteBatch and
 * OrthographicCamera, and only then builds the listener; closeStandIns releases the construction
 * mocks after each test. Tests call create before resize (start does both in that order), then
 * drive render frames, touches and offset changes. They read the results from static fields of
 * SceneManager, LilyFlower, Parallax, FireflySystem and Settings, and saved settings reach the
 * scene through the "aplinglily" preference file.
 */
package com.cysavan.lily;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockConstruction;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidFiles;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedConstruction;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Starts the wallpaper service under Robolectric and drives its WallpaperListener as libGDX's
 * backend would. The renderer and device are stand-ins: Mockito mocks for Gdx.graphics, Gdx.gl,
 * Gdx.gl10 and Gdx.input, and for the Texture, SpriteBatch and OrthographicCamera objects, whose
 * natives do not load here. A mocked camera's unproject does nothing, so touches are given in
 * world coordinates. The assets and the project's own classes are real.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveWallpaperTest {
	/**
	 * Each MockedConstruction stays active on this thread until it is closed, so all of them are
	 * kept here and closed after every test.
	 */
	private final List<MockedConstruction<?>> standIns = new ArrayList<>();
	private LiveWallpaper service;
	private WallpaperListener listener;
	private SharedPreferences prefs;

	@Before
	public void startService() {
		// The backend's static initializer loads natives otherwise.
		GdxNativesLoader.disableNativesLoading = true;
		// Static state outlives a test: start each one from new singletons.
		ReflectionHelpers.setStaticField(SceneManager.class, "instance", null);
		ReflectionHelpers.setStaticField(LilyFlower.class, "instance", null);
		ReflectionHelpers.setStaticField(TouchState.class, "instance", null);
		// The texture list is static, so it is cleared here; the size check in
		// createLoadsTheRegionsAndAppliesSavedSettings then counts only this test's loading.
		LiveWallpaper.textures.clear();
		Parallax.offsetX = 0;
		service = Robolectric.buildService(LiveWallpaper.class).create().get();
		prefs = service.getSharedPreferences("aplinglily", Context.MODE_PRIVATE);

		Gdx.files = new AndroidFiles(service.getAssets());
		Gdx.graphics = mock(Graphics.class);
		// Every frame reports 1/60 s, and the tolerances in framesAnimateTheScene are derived from
		// this step.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 60f);
		Gdx.gl = mock(GLCommon.class);
		Gdx.gl10 = mock(GL10.class);
		Gdx.input = mock(Input.class);
		// Each texture takes the size of the asset that it is made from.
		standIns.add(mockConstruction(Texture.class, (texture, made) -> {
			BufferedImage image;
			try (InputStream in = ((FileHandle) made.arguments().get(0)).read()) {
				image = ImageIO.read(in);
			}
			when(texture.getWidth()).thenReturn(image.getWidth());
			when(texture.getHeight()).thenReturn(image.getHeight());
		}));
		standIns.add(mockConstruction(SpriteBatch.class));
		standIns.add(mockConstruction(OrthographicCamera.class));
		// The listener is built last, so any Texture, SpriteBatch or camera it creates from here
		// on is a construction mock.
		listener = new WallpaperListener(service);
	}

	@After
	public void closeStandIns() {
		standIns.forEach(MockedConstruction::close);
	}

	private void start(int width, int height) {
		listener.create();
		listener.resize(width, height);
	}

	private void frames(int n) {
		for (int i = 0; i < n; i++) {
			listener.render();
		}
	}

	private static float pulseSecond() {
		return ReflectionHelpers.getField(SceneManager.getInstance(), "pulseSecond");
	}

	@Test
	public void createLoadsTheRegionsAndAppliesSavedSettings() {
		// The s-prefixed keys are the ones create reads: fireflies off, button placement 100,
		// version 116 and the shortcut off.
		prefs.edit().putBoolean("sFireFlies", false).putInt("sButtonPlacement", 100)
				.putInt("sCurAppVersion", 116).putBoolean("sSettingsShortcut", false).commit();
		listener.create();
		verify(Gdx.input).setInputProcessor(listener);

		// lily.txt's first line, the atlas name, has no '=' and gives no region.
		int[][] regions = { { 0, 0, 64, 64 }, { 64, 0, 128, 24 }, { 0, 64, 200, 200 }, { 200, 64, 200, 200 },
				{ 400, 0, 256, 480 }, { 656, 0, 128, 256 }, { 784, 0, 128, 256 }, { 192, 0, 16, 16 },
				{ 208, 0, 16, 16 } };
		assertEquals(regions.length, LiveWallpaper.textures.size);
		for (int i = 0; i < regions.length; i++) {
			RegionData r = service.config.get(i);
			assertArrayEquals(regions[i], new int[] { r.regionX, r.regionY, r.regionWidth, r.regionHeight });
		}
		// The background layers are scaled by 4 to fill the 800-unit scene.
		assertEquals(800, SceneManager.getInstance().backgroundLayers[0].getWidth(), 0);

		// The saved choices are applied: the fireflies are hidden, and the lily is hidden because
		// the saved version matches and the shortcut was off. Its Y is already 740 - 100 = 640
		// before any resize.
		assertFalse(FireflySystem.particles[0].sprite.isVisible());
		assertFalse(LilyFlower.getInstance().sprite.isVisible());
		assertEquals(740 - 100, LilyFlower.getInstance().sprite.getY(), 0);
	}

	@Test
	public void anotherSavedVersionForcesTheShortcutOn() {
		// A saved version of 115, unlike the 116 in the test above, makes create turn the shortcut
		// on despite the saved false.
		prefs.edit().putInt("sCurAppVersion", 115).putBoolean("sSettingsShortcut", false).commit();
		listener.create();
		assertTrue(Settings.showShortcut);
		assertTrue(LilyFlower.getInstance().sprite.isVisible());
	}

	@Test
	public void framesAnimateTheScene() {
		start(480, 800);
		Firefly firefly = FireflySystem.particles[0];
		float y = firefly.posY;
		float rotation = FlowerSystem.swayAngle;
		float help = SceneManager.getInstance().helpSprite.getY();
		float[] min = { 1, 1 }, max = { 0, 0 };
		for (int i = 0; i < 600; i++) {
			listener.render();
			float[] alphas = { SceneManager.getInstance().pulseFirst, pulseSecond() };
			for (int layer = 0; layer < 2; layer++) {
				min[layer] = Math.min(min[layer], alphas[layer]);
				max[layer] = Math.max(max[layer], alphas[layer]);
			}
		}
		assertTrue(firefly.posY != y);
		assertTrue(FlowerSystem.swayAngle != rotation);
		// Each layer turns at both bounds, within one frame's step.
		float step = 0.2f / 60;
		for (int layer = 0; layer < 2; layer++) {
			assertEquals(0.1f, min[layer], step);
			assertEquals(1f, max[layer], step);
		}
		// Until Settings has been opened the lily pulses and the help sprite shows below it.
		assertTrue(LilyFlower.getInstance().sprite.getScaleX() != 1);
		assertTrue(SceneManager.getInstance().helpSprite.isVisible());
		assertEquals(help, SceneManager.getInstance().helpSprite.getY(), 0);

		Settings.fps = 40;
		long before = System.nanoTime();
		listener.render();
		assertTrue(System.nanoTime() - before >= 40_000_000L);
	}

	@Test
	public void launcherOffsetAndPreviewDragsMoveTheParallax() {
		start(480, 800);
		// The scene is 800 units wide and the screen 480, which leaves 320 to scroll. A launcher
		// offset of 1 maps to -320, reached to within 1 unit after 200 frames.
		listener.offsetChange(1f, 0, 0.5f, 0, 0, 0);
		frames(200);
		assertEquals(-320, Parallax.offsetX, 1);

		// In preview the launcher offset of 0 is not applied, and drags move the scene instead. A
		// 300-pixel drag to the left, with the scene already at -320, leaves it there.
		listener.previewStateChange(true);
		listener.offsetChange(0f, 0, 0.5f, 0, 0, 0);
		listener.touchDown(400, 300, 0, 0);
		listener.touchUp(100, 300, 0, 0);
		frames(200);
		assertEquals(-320, Parallax.offsetX, 1);
		listener.touchDown(100, 300, 0, 0);
		listener.touchUp(340, 300, 0, 0);
		frames(200);
		// One screen width of drag moves a third of the range: 240 / 480 / 3 = 1/6, so the offset
		// goes from -320 to about -266.7.
		assertEquals(-320 * (1 - 240 / 480f / 3), Parallax.offsetX, 1);

		// With scrolling off, the scene sits at the middle of its range, -160.
		Settings.screenScrolling = false;
		frames(200);
		assertEquals(-160, Parallax.offsetX, 1);
	}

	@Test
	public void resizePlacesTheSceneForEachOrientation() {
		// In landscape (800 x 480) the lily's Y is 420 less the button placement, 320 below
		// portrait's 740, and the help sprite sits 30 below the lily.
		start(800, 480);
		SunBeams beams = SceneManager.getInstance().sunBeams;
		VisibleSprite beam = ReflectionHelpers.getField(beams, "beamA");
		assertEquals(800, LiveWallpaper.screenWidth);
		assertEquals(480, LiveWallpaper.screenHeight);
		assertEquals(420 - Settings.buttonPlacement, LilyFlower.getInstance().sprite.getY(), 0);
		assertEquals(-320, beam.getY(), 0);
		assertEquals(420 - Settings.buttonPlacement - 30, SceneManager.getInstance().helpSprite.getY(), 0);
		frames(1);
		// The screen here is as wide as the 800-unit scene, so there is nothing to scroll and
		// offsetX stays at 0.
		assertEquals(0, Parallax.offsetX, 0);
		assertEquals(-100, Parallax.offsetY, 0);

		listener.resize(480, 800);
		assertEquals(480, LiveWallpaper.screenWidth);
		assertEquals(740 - Settings.buttonPlacement, LilyFlower.getInstance().sprite.getY(), 0);
		assertEquals(-50, beam.getY(), 0);
	}

	@Test
	public void tappingTheLilyOpensSettings() {
		start(480, 800);
		TouchSprite lily = LilyFlower.getInstance().sprite;
		float x = lily.getX(), y = lily.getY();

		// The point (300, 300) lies outside the lily, so pressing and releasing there starts
		// nothing. The test renders one frame after each event before checking.
		listener.touchDown(300, 300, 0, 0);
		frames(1);
		listener.touchUp(300, 300, 0, 0);
		frames(1);
		assertNull(shadowOf(service).getNextStartedActivity());

		// A touch 30 units inside the lily's corner presses it. The lily shifts by (+2, -2) while
		// held, returns on release, and the release opens Settings as a new task from the service.
		listener.touchDown((int) x + 30, (int) y + 30, 0, 0);
		frames(1);
		assertEquals(x + 2, lily.getX(), 0);
		assertEquals(y - 2, lily.getY(), 0);
		listener.touchUp((int) x + 30, (int) y + 30, 0, 0);
		frames(1);
		assertEquals(x, lily.getX(), 0);
		Intent started = shadowOf(service).getNextStartedActivity();
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void closingSettingsReappliesItToTheRunningScene() {
		start(480, 800);
		// A Settings screen is opened while the scene runs, and its preferences are committed
		// directly. The commit alone changes nothing; pausing the screen applies the values to the
		// scene, which puts the lily at 740 - 120 = 620.
		ActivityController<Settings> settings = Robolectric.buildActivity(Settings.class).setup();
		settings.get().getSharedPreferences("aplinglily", Context.MODE_PRIVATE).edit()
				.putBoolean("cbp_fireflies", false).putString("lp_buttons", "120").commit();
		assertTrue(FireflySystem.particles[0].sprite.isVisible());

		settings.pause();
		assertFalse(FireflySystem.particles[0].sprite.isVisible());
		assertEquals(740 - 120, LilyFlower.getInstance().sprite.getY(), 0);
	}

	@Test
	public void regionFileLoadingAndDispose() {
		start(480, 800);
		ConfigLoader loader = new ConfigLoader();
		loader.load(service, "lily.txt");
		// A missing file adds nothing and throws nothing, so the count stays at the nine regions
		// from lily.txt.
		loader.load(service, "missing.txt");
		assertEquals(9, loader.size());
		loader.clear();
		assertEquals(0, loader.size());

		// dispose frees the mocked texture and batch, which verify can check, and empties both the
		// static texture list and the service's config.
		listener.dispose();
		verify(service.texture).dispose();
		verify(service.spriteBatch).dispose();
		assertEquals(0, LiveWallpaper.textures.size);
		assertEquals(0, service.config.size());
	}
}
