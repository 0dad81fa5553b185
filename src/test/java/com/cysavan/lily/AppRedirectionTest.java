package com.cysavan.lily;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRedirectionTest {
	@Test
	public void landingTextNamesTheApp() {
		AppRedirection a = Robolectric.buildActivity(AppRedirection.class).setup().get();
		String text = ((TextView) a.findViewById(R.id.simpletext)).getText().toString();
		assertTrue(text, text.contains("'Lily Live Wallpaper' live wallpaper"));
	}
}
