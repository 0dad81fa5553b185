/*
 * Click handler that passes the owning Settings activity to e_2.a().b() and returns true so the
 * click counts as handled.
 */
package com.cysavan.lily;

import android.preference.Preference;

import com.appbrain.e_2;

class AdPreferenceListener implements Preference.OnPreferenceClickListener {
	final Settings settings;
	
	AdPreferenceListener(Settings activity) {
		settings = activity;
	}
	
	public boolean onPreferenceClick(Preference preference) {
        e_2.a().b(settings);
		return true;
	}
}
