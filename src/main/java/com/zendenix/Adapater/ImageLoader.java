/*
 * Loads bitmaps into image views. DisplayImage serves a hit from the in-memory map at once.
 * Otherwise it clears the view and queues getBitmap on the shared loader thread, then posts the
 * result back through runOnUiThread. getBitmap reads the file named after the URL's hash from the
 * cache folder, downloads it through HttpRetriever when it is absent, decodes it and stores it in
 * the map. clearCache empties both the map and the folder.
 */
package com.zendenix.Adapater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads thumbnails off the UI thread and keeps them in memory and in the cache folder that
 * SplashScreen empties at each start.
 */
public class ImageLoader {

	/** One loader thread, so a URL asked for twice is fetched once and then read from the folder. */
	private static final ExecutorService executor = Executors.newSingleThreadExecutor();

	/**
	 * Synchronized because the loader thread writes it while the UI thread reads it.
	 */
	private Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
	private File cacheDir;
	private HttpRetriever httpRetriever = new HttpRetriever();

	public ImageLoader(Context context) {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
			cacheDir = new File(Environment.getExternalStorageDirectory(), "~CacheFolder");
		else
			cacheDir = context.getCacheDir();
		cacheDir.mkdirs();
	}

	/**
	 * Sets the image on imageView once it is loaded, unless the view has been tagged with another
	 * URL in the meantime.
	 */
	public void DisplayImage(final String url, final Activity activity, final ImageView imageView) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		imageView.setImageDrawable(null);
		executor.execute(new Runnable() {
			public void run() {
				final Bitmap loaded = getBitmap(url);
				activity.runOnUiThread(new Runnable() {
					public void run() {
						// The caller must tag the view with url. A view reused for another URL in
						// the meantime keeps its newer image, and a failed load leaves the view
						// empty.
						if (loaded != null && url.equals(imageView.getTag())) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	private Bitmap getBitmap(String url) {
		// The file is named by the URL's hash, e.g. a URL whose hashCode is -12345 is stored as
		// file "-12345".
		File file = new File(cacheDir, String.valueOf(url.hashCode()));
		if (!file.exists() && !httpRetriever.retrieveToFile(url, file)) {
			return null;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap != null) {
			memoryCache.put(url, bitmap);
		}
		return bitmap;
	}

	public void clearCache() {
		memoryCache.clear();
		File[] files = cacheDir.listFiles();
		if (files != null) {
			for (File f : files)
				f.delete();
		}
	}
}
