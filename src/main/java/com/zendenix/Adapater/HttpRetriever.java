/*
 * Fetches URLs with HTTP GET. retrieveStream sends the request and hands back the body only on a
 * 200 response, logging any other status or I/O error under the YOUTUBE tag. retrieveToFile builds
 * on it to copy that body into a file in 8 KB chunks.
 */
package com.zendenix.Adapater;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET over HttpURLConnection.
 */
public class HttpRetriever {

	/**
	 * The response body, or null when the request fails or is not answered with 200.
	 */
	public InputStream retrieveStream(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// getResponseCode sends the request. Any other status, e.g. 404, falls through to the
			// warning and the null result.
			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				return connection.getInputStream();
			}
			Log.w("YOUTUBE", "HTTP " + connection.getResponseCode() + " for " + url);
		} catch (IOException e) {
			Log.w("YOUTUBE", "Error for " + url, e);
		}
		return null;
	}

	/**
	 * Saves the response body as file; false, with no file left, when that fails.
	 */
	public boolean retrieveToFile(String url, File file) {
		InputStream in = retrieveStream(url);
		if (in == null) {
			return false;
		}
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				for (int count; (count = in.read(buffer)) != -1;) {
					out.write(buffer, 0, count);
				}
			} finally {
				out.close();
				in.close();
			}
			return true;
		} catch (IOException e) {
			// The partly written file is removed because ImageLoader treats any existing cache
			// file as complete.
			file.delete();
			return false;
		}
	}
}
