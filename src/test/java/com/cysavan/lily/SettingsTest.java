/*
 * Robolectric tests of the Settings preference screen with no wallpaper scene running. Each test
 * clears SceneManager's singleton and Settings.appVersion and builds a set-up screen. It then taps
 * list entries through tap and checks the static Settings fields, the intents started, the dialog
 * shown, the preference file, and the ad calls logged under the AppBrain and AdMob tags.
 */
package com.cysavan.lily;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	private ActivityController<Settings> controller;
	private Settings settings;

	@Before
	public void open() {
		// No wallpaper scene runs beside the screen.
		ReflectionHelpers.setStaticField(SceneManager.class, "instance", null);
		// appVersion is zeroed so that the 116 checked in openingMarksTheVersionAndRequestsABanner
		// can only come from opening the screen.
		Settings.appVersion = 0;
		controller = Robolectric.buildActivity(Settings.class).setup();
		settings = controller.get();
	}

	/** Taps the entry with this key in the screen's list, as a user would. */
	private void tap(String key) {
		// Every adapter item is cast to Preference and matched by key. performItemClick hands the
		// position and id to the list's item listener, the same path a real tap takes, and a key
		// that is not in the list fails with AssertionError.
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (key.equals(((android.preference.Preference) adapter.getItem(i)).getKey())) {
				list.performItemClick(null, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no entry " + key);
	}

	private static boolean logged(String tag, String prefix) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.startsWith(prefix));
	}

	@Test
	public void openingMarksTheVersionAndRequestsABanner() {
		assertEquals(116, Settings.appVersion);
		assertTrue(logged("AdMob", "banner"));
	}

	@Test
	public void eachPreferenceChangeUpdatesItsField() {
		Settings.screenScrolling = Settings.sunBeams = Settings.fireflies = true;
		Settings.animatedBackground = Settings.backFlowers = true;
		// Only cbp_fireflies is tapped, which flips its checkbox. The other values are committed
		// straight to the file, and all five switches and both lists are expected to match
		// afterwards, with the lists parsed from the strings "120" and "20".
		settings.getSharedPreferences("aplinglily", Context.MODE_PRIVATE).edit()
				.putBoolean("cbp_screen_scroling", false).putBoolean("cbp_sunbeams", false)
				.putBoolean("cbp_anim_bg", false)
				.putBoolean("cbp_backflowers", false)
				.putString("lp_buttons", "120").putString("lp_fps", "20").commit();
		tap("cbp_fireflies");
		assertFalse(Settings.screenScrolling || Settings.sunBeams || Settings.fireflies
				|| Settings.animatedBackground || Settings.backFlowers);
		assertEquals(120, Settings.buttonPlacement);
		assertEquals(20, Settings.fps);
	}

	@Test
	public void shareOffersTheLinkThroughAChooser() {
		tap("cbp_share");
		Intent chooser = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		// Only the scheme of the shared link is checked.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));
		assertEquals("Check out my new live wallpaper <3", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void freeAppsShowsOffers() {
		tap("cbp_free_apps");
		assertTrue(logged("AppBrain", "offers Settings"));
	}

	@Test
	public void shortcutDialogCheckboxSwitchesTheShortcut() {
		Settings.showShortcut = true;
		tap("checkBoxSettingsInfo");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		CheckBox box = dialog.findViewById(R.id.checkbox012);
		// The dialog's checkbox starts from showShortcut, and each click flips the field.
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(Settings.showShortcut);
		box.performClick();
		assertTrue(Settings.showShortcut);
	}

	@Test
	public void backShowsAnInterstitialAndCloses() {
		settings.onBackPressed();
		assertTrue(logged("AppBrain", "interstitial Settings"));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void pauseWithoutAWallpaperSavesTheSKeys() {
		// With no scene, pausing writes the fields under the s-prefixed keys that the wallpaper
		// reads at create. The defaults passed to getInt and getBoolean are the opposite of the
		// expected values, so a key left unwritten fails.
		Settings.fps = 40;
		Settings.sunBeams = false;
		controller.pause();
		SharedPreferences prefs = settings.getSharedPreferences("aplinglily", Context.MODE_PRIVATE);
		assertEquals(40, prefs.getInt("sFps", 0));
		assertFalse(prefs.getBoolean("sSunBeams", true));
		assertEquals(116, prefs.getInt("sCurAppVersion", 0));
	}
}
