// Stand-in for the AppBrain ad SDK, which is not served here: it only logs each call so that a run
// shows it was reached. No offer or interstitial is shown.
package com.appbrain;

import android.content.Context;
import android.util.Log;

public class e_2 {
	static final String TAG = "AppBrain";
	private static final Ads ADS = new Ads();

	/** Starts the SDK for this context. */
	public static void b(Context context) {
		Log.i(TAG, "init " + context.getClass().getSimpleName());
	}

	/** The ad service. */
	public static Ads a() {
		return ADS;
	}

	public static class Ads {
		/** Shows the offer wall. */
		public void b(Context context) {
			Log.i(TAG, "offers " + context.getClass().getSimpleName());
		}

		/** Shows an interstitial. */
		public void a(Context context) {
			Log.i(TAG, "interstitial " + context.getClass().getSimpleName());
		}
	}
}
