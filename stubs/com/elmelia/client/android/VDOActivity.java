// Stand-in for the elmeLia SDK's full-screen ad: there is no ad, so it closes at once.
package com.elmelia.client.android;

import android.app.Activity;
import android.os.Bundle;

public class VDOActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
