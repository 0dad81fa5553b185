/*
 * Activity that greets the user with a message naming the app and offers three buttons. Each
 * button gets a listener that holds this activity. ChooserClickListener opens the live wallpaper
 * screen and SettingsClickListener opens Settings, and both then finish this activity.
 * AdClickListener passes the activity to e_2.
 */
package com.cysavan.lily;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.appbrain.e_2;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.d_2;

public class AppRedirection extends Activity {
	/**
	 * Read by ChooserClickListener for its toast text. onCreate sets it before any button listener
	 * is attached, so a tap always finds it filled.
	 */
	String appName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_app_redirect);

		e_2.b(this);

		appName = getString(R.string.app_name);
		
		// The ad view and the three buttons are looked up by id, so each id must exist in
		// layout_app_redirect or the cast or click setup fails.
		AdView v = (AdView) findViewById(R.id.adView);
		v.a(new d_2().a());    

		TextView t = (TextView) findViewById(R.id.simpletext);
		t.setText("Thank you for installing '" + appName + "' live wallpaper! \n\nTap 'Set Wallpaper' and select it from the following screen to use it or tap 'Settings' to customize your wallpaper.");

		Button bChooser = (Button) findViewById(R.id.button1);
		bChooser.setOnClickListener(new ChooserClickListener(this));

		Button bSettings = (Button) findViewById(R.id.button2);
		bSettings.setOnClickListener(new SettingsClickListener(this));

		Button bGame = (Button) findViewById(R.id.button3);
		bGame.setOnClickListener(new AdClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
