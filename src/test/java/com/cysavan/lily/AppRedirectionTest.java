/*
 * Robolectric tests for the AppRedirection landing screen, each starting from an activity that has
 * already been created, started and resumed. Every test clicks one button and then checks what
 * followed: the intent taken from the activity's shadow, whether the activity is finishing, and
 * the log entries that the ad calls leave under the AdMob and AppBrain tags.
 */
package com.cysavan.lily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {
	/**
	 * JUnit 4 makes a new test instance for every test method, so each test builds and sets up its
	 * own activity here.
	 */
	private final AppRedirection landing = Robolectric.buildActivity(AppRedirection.class).setup().get();

	@Test
	public void landingTextNamesTheAppAndRequestsABanner() {
		String text = ((TextView) landing.findViewById(R.id.simpletext)).getText().toString();
		assertTrue(text, text.contains("'Lily Live Wallpaper' live wallpaper"));
		// The banner request shows only as a log entry, and exactly one is expected, so a second
		// load during setup would fail this test.
		assertEquals(1, ShadowLog.getLogsForTag("AdMob").size());
		// The banner leaves room for the buttons.
		assertTrue(landing.findViewById(R.id.button3).getHeight() > 0);
	}

	@Test
	public void setWallpaperOpensThePreviewOfThisWallpaper() {
		landing.findViewById(R.id.button1).performClick();
		// getNextStartedActivity takes the intent off the shadow's queue and gives null when
		// nothing was started, which makes the next line throw.
		Intent started = shadowOf(landing).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", started.getAction());
		assertEquals(new ComponentName("com.cysavan.lily", "com.cysavan.lily.LiveWallpaper"),
				started.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
		assertTrue(landing.isFinishing());
	}

	@Test
	public void setWallpaperOnOldSdkOpensTheChooserWithAToast() {
		int sdk = Build.VERSION.SDK_INT;
		// Fifteen is one below API level 16, where the live wallpaper preview action was added, so
		// this click takes the chooser path. The finally block restores the real value even if the
		// click throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 15);
		try {
			landing.findViewById(R.id.button1).performClick();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		assertEquals("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER",
				shadowOf(landing).getNextStartedActivity().getAction());
		assertEquals("Please select 'Lily Live Wallpaper'!", ShadowToast.getTextOfLatestToast());
		assertTrue(landing.isFinishing());
	}

	@Test
	public void settingsButtonOpensSettingsInANewTask() {
		landing.findViewById(R.id.button2).performClick();
		Intent started = shadowOf(landing).getNextStartedActivity();
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertTrue(landing.isFinishing());
	}

	@Test
	public void thirdButtonShowsOffersAndStays() {
		landing.findViewById(R.id.button3).performClick();
		// This is a prefix match because the message goes on with the caller's class name.
		assertTrue(ShadowLog.getLogsForTag("AppBrain").stream().anyMatch(l -> l.msg.startsWith("offers")));
		assertFalse(landing.isFinishing());
	}
}
