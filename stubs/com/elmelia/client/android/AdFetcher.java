// Stand-in for the elmeLia SDK's ad server client: no ad is ever served.
package com.elmelia.client.android;

import android.content.Context;

public final class AdFetcher {

	public static AdModel.AdInfo fetchAd(Context context) {
		return null;
	}

	public static void trackEvent(AdModel.AdInfo ad, Utils.Tracking event) {
	}

	public static void releaseAd(AdModel.AdInfo ad) {
	}
}
