/*
 * Preference screen whose static fields hold the live settings that the scene classes read each
 * frame. onSharedPreferenceChanged copies each changed preference into its field. onPause writes
 * the fields back under separate keys and, once the scene exists, re-applies them through
 * SceneManager.reset and LilyFlower.applySettings. onCreate stores appVersion 116, which
 * SceneManager.update uses to hide the help sprite. It also wires the share, free apps and
 * settings info entries to their listeners.
 */
package com.cysavan.lily;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.appbrain.e_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * Stays 0 until this activity's onCreate runs.
	 */
	static int appVersion;
	static boolean showShortcut = true;
	static boolean showLogo = true;
	static boolean fireflies = true;
	static boolean screenScrolling = true;
	static boolean sunBeams = true;
	static boolean animatedBackground = true;
	/**
	 * Starts at 60. After lp_buttons changes, it is parsed from that string, with 50 used when the
	 * key is absent.
	 */
	static int buttonPlacement = 60;
	static int fps = 0;
	static boolean backFlowers = true;

	/**
	 * Both are replaced in onCreate by the shared singletons, so reset and applySettings act on
	 * the scene that is actually rendered.
	 */
	private SceneManager scene = new SceneManager();
	private LilyFlower lily = new LilyFlower();

	/**
	 * Opens the system chooser to send a plain-text link with a subject line.
	 */
	final void shareApp() {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);
		intent.setType("text/plain");

		String link;
		link = "https://play.google.com/store/apps/details?id=com.example.wallpaper";

		intent.putExtra(android.content.Intent.EXTRA_TEXT, link);
		intent.putExtra(android.content.Intent.EXTRA_SUBJECT,
				"Check out my new live wallpaper <3");
		startActivity(Intent.createChooser(intent, "Share via"));
	}

	@Override
	public void onBackPressed() {
		e_2.a().a(this);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so that the views built there use it.
		setTheme(android.R.style.Theme_Black);
		super.onCreate(savedInstanceState);

		e_2.b(this);

		// The file name must be set before addPreferencesFromResource, so the preference widgets
		// use the same aplinglily file that onPause opens.
		getPreferenceManager().setSharedPreferencesName("aplinglily");
		addPreferencesFromResource(R.xml.wallpaper_settings);
		setContentView(R.layout.main);
		// The listener is removed again in onDestroy.
		getPreferenceManager().getSharedPreferences()
		.registerOnSharedPreferenceChangeListener(this);

		scene = SceneManager.getInstance();
		lily = LilyFlower.getInstance();

		Settings.appVersion = 116;

		AdView v = (AdView) findViewById(R.id.adView);
		v.a(new d_2().a());

		// Share app
		findPreference("cbp_share").setOnPreferenceClickListener(
				new SettingsPreferenceListener(this));

		findPreference("cbp_free_apps").setOnPreferenceClickListener(
				new AdPreferenceListener(this));

		findPreference("checkBoxSettingsInfo")
		.setOnPreferenceClickListener(
				new ShortcutDialogListener(this));
	}

	@Override
	protected void onDestroy() {
		getPreferenceManager().getSharedPreferences()
		.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		Log.i(">>>>>>>>>>>>>>", "Settings.onPause");
		super.onPause();

		SharedPreferences prefs = getSharedPreferences("aplinglily",
				MODE_PRIVATE);
		SharedPreferences.Editor ed = prefs.edit();
		// Values are written under s-prefixed keys, separate from the cbp_ and lp_ keys that the
		// preference widgets use.
		ed.putBoolean("sScreenScrolling", Settings.screenScrolling);
		ed.putBoolean("sSunBeams", Settings.sunBeams);
		ed.putBoolean("sFireFlies", Settings.fireflies);
		ed.putBoolean("sAnimatedBackground",
				Settings.animatedBackground);
		ed.putBoolean("sSettingsShortcut", Settings.showShortcut);
		ed.putInt("sCurAppVersion", Settings.appVersion);
		ed.putInt("sButtonPlacement", Settings.buttonPlacement);
		ed.putInt("sFps", Settings.fps);
		ed.putBoolean("sBackFlowers", Settings.backFlowers);
		ed.commit();

		// RESET SCENE
		if(scene.backgroundLayers[0] != null) {
		// backgroundLayers[0] is set only by SceneManager.create, so the null test skips reset
		// until the scene has built the sprites that reset dereferences.
		scene.reset();
		lily.applySettings();
		}
	}

	/**
	 * Each key is checked on its own, and any key not listed here changes nothing.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// apply settings

		if (key.equals("cbp_screen_scroling")) {
			screenScrolling = prefs.getBoolean("cbp_screen_scroling", true);
		}

		if (key.equals("cbp_sunbeams")) {
			sunBeams = prefs.getBoolean("cbp_sunbeams", true);
		}

		if (key.equals("cbp_fireflies")) {
			fireflies = prefs.getBoolean("cbp_fireflies", true);
		}

		if (key.equals("cbp_anim_bg")) {
			animatedBackground = prefs.getBoolean("cbp_anim_bg", true);
		}

		if (key.equals("lp_buttons")) {
			// Integer.parseInt throws NumberFormatException if the stored list value is not
			// numeric.
			buttonPlacement = Integer
					.parseInt(prefs.getString("lp_buttons", "50"));
		}

		if (key.equals("lp_fps")) {
			fps = Integer.parseInt(prefs.getString("lp_fps", "29"));
		}

		if (key.equals("cbp_backflowers")) {
			backFlowers = prefs.getBoolean("cbp_backflowers", true);
		}
	}
}
