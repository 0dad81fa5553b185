/*
 * Preference click handler that calls shareApp on the owning Settings activity and returns true so
 * the click counts as handled.
 */
package com.cysavan.lily;

import android.preference.Preference;

class SettingsPreferenceListener implements Preference.OnPreferenceClickListener {
	final Settings settings;
	
	SettingsPreferenceListener(Settings activity) {
		settings = activity;
	}
	
	public boolean onPreferenceClick(Preference preference) {
		settings.shareApp();
		return true;
	}
}
