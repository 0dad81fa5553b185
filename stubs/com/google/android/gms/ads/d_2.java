// Stand-in for AdMob's ad request builder, which is not served here.
package com.google.android.gms.ads;

public class d_2 {
	/** Builds the request: the stand-in's request is the builder itself. */
	public d_2 a() {
		return this;
	}
}
