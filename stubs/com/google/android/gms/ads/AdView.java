// Stand-in for AdMob's banner view, which is not served here: an empty view that logs each request
// so that a run shows it was reached. No ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Loads a banner for the request. */
	public void a(d_2 request) {
		Log.i("AdMob", "banner requested in " + getContext().getClass().getSimpleName());
	}
}
