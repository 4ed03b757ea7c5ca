/*
 * Reports the device as online only when the ConnectivityManager given to the constructor has an
 * active network that is connected; a null active network counts as offline.
 */
package com.zendenix;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected active network.
 */
public class ConnectionChecker {

	private ConnectivityManager connectivityManager;

	public ConnectionChecker(Context context, ConnectivityManager cm, Activity activity) {
		connectivityManager = cm;
	}

	public boolean isOnline() {
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
