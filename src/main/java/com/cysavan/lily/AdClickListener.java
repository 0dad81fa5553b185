/*
 * Click handler that keeps the AppRedirection activity it was built with and passes that activity
 * to e_2.a().b when the view is tapped.
 */
package com.cysavan.lily;

import android.view.View;

import com.appbrain.e_2;

class AdClickListener implements View.OnClickListener {
	final AppRedirection redirection;

	AdClickListener(AppRedirection redirection) {
		this.redirection = redirection;
	}

	public void onClick(View v) {
		e_2.a().b(redirection);

	}
}
