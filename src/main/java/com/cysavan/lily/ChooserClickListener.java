/*
 * Opens the system live wallpaper screen on behalf of AppRedirection, then finishes that activity.
 */
package com.cysavan.lily;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

class ChooserClickListener implements View.OnClickListener {
	final AppRedirection redirection;

	ChooserClickListener(AppRedirection redirection) {
		this.redirection = redirection;
	}

	public void onClick(View v) {
		final Intent i = new Intent();
		// Above API level 15 the intent names LiveWallpaper directly. At level 15 or below only
		// the generic chooser action is used, so a toast asks the user to pick the app by name.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			i.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
			// The package name and the canonical class name together make the ComponentName of the
			// wallpaper service.
			String pkg = LiveWallpaper.class.getPackage().getName();
			String cls = LiveWallpaper.class.getCanonicalName();
			i.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
					new ComponentName(pkg, cls));
		} else {
			i.setAction("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
			Toast toast = Toast.makeText(redirection.getApplicationContext(),
					"Please select '" + redirection.appName + "'!",
					10);
			toast.show();
		}
		redirection.startActivityForResult(i, 0);
		// The activity is closed right after the wallpaper screen is launched, so leaving that
		// screen does not return to it.
		redirection.finish();
	}
}
