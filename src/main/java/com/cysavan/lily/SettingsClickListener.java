/*
 * Click handler that opens the Settings activity from AppRedirection as a new task and then
 * finishes AppRedirection.
 */
package com.cysavan.lily;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
	final AppRedirection redirection;

	SettingsClickListener(AppRedirection redirection) {
		this.redirection = redirection;
	}

	public void onClick(View v) {
		Intent intent = new Intent(redirection.getBaseContext(), Settings.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		redirection.startActivity(intent);
		redirection.finish();
	}
}
