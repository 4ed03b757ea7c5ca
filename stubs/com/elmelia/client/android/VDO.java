// Stand-in for the elmeLia video-ad SDK's entry point: it keeps the app key and never has an ad.
package com.elmelia.client.android;

import android.app.Activity;
import android.content.Context;

/**
 * Holds the key and listener statically; isInitialized just checks that initialize stored a
 * non-null key.
 */
public final class VDO {

	public interface AdEventListener {
		void adStart(int adType);

		void adShown(int adType);

		void noAdsAvailable(int adType, int willCheckAgainAfterSeconds);
	}

	private static String apiKey;
	private static AdEventListener listener;

	public static void initialize(String appKey, Activity activity) {
		apiKey = appKey;
	}

	public static boolean isInitialized(Context context) {
		return apiKey != null;
	}

	public static String getApiKey(Context context) {
		return apiKey;
	}

	public static boolean isAdAvailable(int adType, Context context) {
		return false;
	}

	public static void setListener(AdEventListener adEventListener) {
		listener = adEventListener;
	}

	public static void adShown(int adType) {
		if (listener != null)
			listener.adShown(adType);
	}

	public static void noAdsAvailable(int adType, int willCheckAgainAfterSeconds) {
		if (listener != null)
			listener.noAdsAvailable(adType, willCheckAgainAfterSeconds);
	}
}
