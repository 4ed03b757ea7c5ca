// Stand-in for the elmeLia SDK's helpers: logging, the refresh interval and reading ad images.
package com.elmelia.client.android;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.IOException;

public final class Utils {

	public enum Tracking {
		tvi, tcl
	}

	public static final class Logger {
		public static void debug(Object source, String message) {
			Log.d("elmeLia", message);
		}

		public static void warn(Object source, String message) {
			Log.w("elmeLia", message);
		}
	}

	public static void init(Context context) {
	}

	/** Milliseconds between banner requests. */
	public static int getRefreshInterval() {
		return 30000;
	}

	public static FileInputStream openImageStream(Context context, String path) throws IOException {
		return new FileInputStream(path);
	}
}
