// Stand-in for the elmeLia SDK's start-up: there is nothing to start.
package com.elmelia.client.android;

import android.content.Context;

public final class AdSdkInitializer {

	public static void init(Context context, String apiKey) {
	}
}
