// Stand-in for the AdMob SDK's banner view: an empty view that never loads an ad,
// so it stays gone and takes no room.
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setVisibility(GONE);
	}

	/**
	 * Unlike AdMob, never fetches a banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
