/*
 * Activity with a WebView. onCreate drops the title bar, which must happen before setContentView,
 * and loads the URL that DataRepo's singleton holds at creation time.
 */
package com.zendenix.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.norleren.entertainer.R;
import com.zendenix.DataRepo;

/**
 * Shows the page that the caller has put in DataRepo.webViewLoadUrl.
 */
public class CustomWebView extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_webview);
		((WebView) findViewById(R.id.webview)).loadUrl(DataRepo.getInstance().webViewLoadUrl);
	}
}
