/*
 * Plays a video full screen. onCreate sets up a VideoView with media controls, shows a spinner
 * titled with the static videoTitle and starts ResolveVideo. ResolveVideo turns the video id into
 * a media URL off the UI thread. It then either starts playback, or shows a toast and closes the
 * activity.
 */
package com.zendenix.youtube.player;

import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.zendenix.youtube.xmlParser.YouTubeXMLParser;

/**
 * Plays the video named by the intent's data, ytv://<video id>, full screen.
 */
public class YouTubePlayerActivity extends Activity {

	/**
	 * Static, so setVideoTitle must be called before the activity starts. The title then applies
	 * to every later launch until it is changed.
	 */
	private static String videoTitle;

	private VideoView videoView;
	private ProgressDialog progressDialog;

	public static void setVideoTitle(String title) {
		videoTitle = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		videoView = new VideoView(this);
		videoView.setMediaController(new MediaController(this));
		setContentView(videoView);

		progressDialog = ProgressDialog.show(this, videoTitle, "Loading...", true);
		new ResolveVideo().execute(getIntent().getData().getHost());
	}

	private class ResolveVideo extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... videoId) {
			try {
				return YouTubeXMLParser.contentUrlOf(videoId[0]);
			} catch (Exception e) {
				Log.w("YOUTUBE", "Video not resolved: " + videoId[0], e);
				return null;
			}
		}

		@Override
		protected void onPostExecute(String contentUrl) {
			// Dismissed first so that neither outcome leaves the spinner on screen.
			progressDialog.dismiss();
			if (contentUrl == null) {
				Toast.makeText(YouTubePlayerActivity.this, "This video can't be played", Toast.LENGTH_LONG).show();
				finish();
				return;
			}
			videoView.setVideoURI(Uri.parse(contentUrl));
			videoView.start();
		}
	}
}
