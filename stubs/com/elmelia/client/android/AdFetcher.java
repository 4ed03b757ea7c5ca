// Stand-in for the elmeLia SDK's ad server client: it serves only an ad that a test hands it.
package com.elmelia.client.android;

import android.content.Context;

public final class AdFetcher {

	/** Served once by the next request; only a test sets it, so the app never has an ad. */
	public static volatile AdModel.AdInfo next;

	public static AdModel.AdInfo fetchAd(Context context) {
		AdModel.AdInfo ad = next;
		next = null;
		return ad;
	}

	public static void trackEvent(AdModel.AdInfo ad, Utils.Tracking event) {
	}

	public static void releaseAd(AdModel.AdInfo ad) {
	}
}
