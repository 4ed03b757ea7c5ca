/*
 * Base for the app's Robolectric tests. Once per class it starts the feed server from
 * youtube.feeds with a catalogue file and points the HTTP proxy settings at it, so the app's plain
 * HTTP requests reach that server. Before each test it reports external storage as mounted.
 * waitUntil and started are the helpers subclasses use to let background work finish and to follow
 * activity launches.
 */
package com.zendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import youtube.feeds.FeedStandIn;

/** Runs the app under Robolectric, with the YouTube feed stand-in serving on loopback. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	static FeedStandIn feeds;

	@BeforeClass
	public static void startFeeds() throws Exception {
		// The server is static, so it is started once and then shared by every test class in the
		// run.
		if (feeds == null)
			feeds = new FeedStandIn(Paths.get("stubs/youtube/feeds/catalogue.tsv"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(feeds.port()));
	}

	/** External storage is there, as on a phone. */
	@Before
	public void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Runs the UI thread's messages until the background work has made condition true. */
	static void waitUntil(BooleanSupplier condition) {
		// Polls every 20 ms for up to 10 s. Each pass idles the main looper so that posted
		// callbacks such as runOnUiThread or onPostExecute get to run.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end;) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out");
	}

	/** Starts the activity that from has just asked for, after checking that it is of type. */
	static <T extends Activity> T started(Activity from, Class<T> type) {
		// Takes the next started intent off the queue, so each launch can be followed only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
