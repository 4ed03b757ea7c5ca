// Stand-in for the Apperhand ad SDK's entry point: starting it does nothing.
package com.apperhand.device.android;

import android.app.Activity;

public final class AndroidSDKProvider {

	public static void initSDK(Activity activity) {
	}
}
