/*
 * Shows a full-screen splash, initializes two ad SDKs and empties a cache folder in the
 * background, then moves on to MainScreen_Grid, possibly after a video ad. Three things can end
 * the splash: a handler message after 3000 ms, a touch on the content view, or the cache task
 * finishing when no timer is pending. Each path checks and sets splashDone on the main thread, so
 * only the first one calls startActivity. The static timer field also marks whether the delayed
 * message is still expected.
 */
package com.zendenix;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.apperhand.device.android.AndroidSDKProvider;
import com.norleren.entertainer.R;
import com.elmelia.client.android.VDO;
import com.elmelia.client.android.VDOActivity;

import java.io.File;

public class SplashScreen extends Activity implements View.OnTouchListener {
	private static final int TIMER_INTERVAL = 3000;
	private boolean splashDone = false;
	/**
	 * Static, so it is shared by every instance; null means the timer has fired or a touch has
	 * already ended the splash.
	 */
	private static SplashTimer timer;
	/**
	 * Set before the ad activity opens, so the next call to startActivity goes to the main screen
	 * instead.
	 */
	boolean adShown = false;
	private File cacheDir;
	
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.splash);
		// Listening on the root content view lets a tap anywhere skip the wait.
		findViewById(android.R.id.content).setOnTouchListener(this);
		
		VDO.initialize("YOUR_ELMELIA_APP_KEY",this);
		AndroidSDKProvider.initSDK(this);
		
		timer = new SplashTimer();
		timer.sendEmptyMessageDelayed(1, TIMER_INTERVAL);
		
		// Runs alongside the timer; this task ends the splash only if the timer is already gone
		// and nothing else has ended it.
		new ClearCache().execute();
	}
	
	// Cache cleaning
	private class ClearCache extends AsyncTask<String, Void, Void> {
		@Override
		protected Void doInBackground(String... arg0) {
			clearcache();
			return null;
		}
		private void clearcache() {
	    	// Uses a folder on external storage when it is mounted, and the app's internal cache
	    	// directory otherwise.
	    	if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
    	        cacheDir = new File(Environment.getExternalStorageDirectory(),"~CacheFolder");
    	    else
    	        cacheDir = SplashScreen.this.getApplicationContext().getCacheDir();
    	    if(!cacheDir.exists())
    	        cacheDir.mkdirs();
	
    	    // listFiles returns null when the folder can't be listed. Only direct entries are
    	    // deleted, and File.delete fails on a subfolder that still has contents.
    	    File[] files = cacheDir.listFiles();
    	    if(files != null){
    	    	for(File f:files)
    	    		f.delete();
    	    }
	    }
		@Override
		protected void onPostExecute(Void result) {
			if(timer == null && !splashDone) {
				splashDone = true;
				startActivity();
			}
		}
	}
	
	class SplashTimer extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// Posted back onto the same handler, so the step runs in a later main-thread message
			// rather than inside this dispatch.
			post(new Runnable() {
				@Override
				public void run() {
					// Clearing the timer here tells the cache task that the timer path has already
					// run.
					timer = null;
					if(!splashDone) {
						splashDone = true;
						startActivity();
					}
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		// A splash recreated after a rotation posts its own timer, so this one's is dropped.
		if(timer != null) timer.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	private void startActivity() {
		if(!VDO.isAdAvailable(44289, this)) {
			Log.d("YOUTUBE APP", "NO Pre App Video Available");
		}
		// Example: the first call with an ad available sets adShown and opens the ad activity
		// without finishing. When the listener later reports adShown or noAdsAvailable, the second
		// call takes the else branch, opens MainScreen_Grid and finishes the splash.
		if (!adShown && VDO.isAdAvailable(44289, this)){
			adShown = true;
			Log.d("YOUTUBE APP", "Showing elmeLia Video Ad");
			VDO.setListener(new ElmeliaEventListener());
			Intent adIntent = new Intent();
			adIntent.setClass(SplashScreen.this, VDOActivity.class);
			adIntent.putExtra("vik_adType", 44289);
			startActivity(adIntent);
		}else{
			startActivity(new Intent(SplashScreen.this, MainScreen_Grid.class));
			finish();
		}
	}
	
	@Override
    public boolean onTouch(View v, MotionEvent event) {
    	if(timer != null) {
			// Dropping the reference does not cancel the pending message; when it arrives,
			// splashDone is already true, so nothing starts twice.
			timer = null;
			if(!splashDone) {
				splashDone = true;
				startActivity();
	    	}
    	}
		// Returning false leaves the touch unconsumed.
		return false;
    }
	
	class ElmeliaEventListener implements VDO.AdEventListener{
		public ElmeliaEventListener() {
		};
		@Override
		public void adStart(int adType) {
			Log.d("YOUTUBE APP","elmeLia Video Ad Started");
		}
		@Override
		public void adShown(int adType) {
			Log.d("YOUTUBE APP","elmeLia Video Ad adShown");
			startActivity();
		}

		@Override
		public void noAdsAvailable(int adType, int willCheckAgainAfterSeconds) {
			Log.d("YOUTUBE APP","elmeLia Error - noAdsAvailable");
			startActivity();
		}
	}
}
