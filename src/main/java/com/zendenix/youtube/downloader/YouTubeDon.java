/*
 * Downloads a video in the background. startDownload resolves the id to its media URL through
 * YouTubeXMLParser, creates the target folder, and saves the file with HttpRetriever. A toast on
 * the UI thread then reports success or failure. The single shared instance holds the folder path,
 * so setDirectoryPath changes it for every later download.
 */
package com.zendenix.youtube.downloader;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.zendenix.Adapater.HttpRetriever;
import com.zendenix.youtube.xmlParser.YouTubeXMLParser;

import java.io.File;

/**
 * Downloads a video into a folder on external storage, as <title>.<extension>.
 */
public class YouTubeDon {

	private static YouTubeDon thisPointer = null;

	/**
	 * The default "/" puts files directly in the root of external storage.
	 */
	private String directoryPath = "/";

	public static YouTubeDon getInstance() {
		if (thisPointer == null) {
			thisPointer = new YouTubeDon();
		}
		return thisPointer;
	}

	private YouTubeDon() {
	}

	/**
	 * The folder below external storage, with leading and trailing slashes, e.g. "/Cartoon Videos/".
	 */
	public void setDirectoryPath(String path) {
		directoryPath = path;
	}

	public void startDownload(final String videoId, final String title, final Activity activity) {
		final File folder = new File(Environment.getExternalStorageDirectory() + directoryPath);
		new AsyncTask<Void, Void, File>() {
			@Override
			protected File doInBackground(Void... params) {
				try {
					String contentUrl = YouTubeXMLParser.contentUrlOf(videoId);
					if (contentUrl == null) {
						return null;
					}
					folder.mkdirs();
					// The extension is taken from the media URL, e.g. a URL ending in ".3gp" with
					// the title "Song" gives "Song.3gp".
					File file = new File(folder, title + "." + MimeTypeMap.getFileExtensionFromUrl(contentUrl));
					return new HttpRetriever().retrieveToFile(contentUrl, file) ? file : null;
				} catch (Exception e) {
					Log.w("YOUTUBE", "Download failed: " + videoId, e);
					return null;
				}
			}

			@Override
			protected void onPostExecute(File file) {
				Toast.makeText(activity, file != null ? "Download finished: " + file.getName()
						: "Download failed: " + title, Toast.LENGTH_LONG).show();
			}
		}.execute();
	}
}
