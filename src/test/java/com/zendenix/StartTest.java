/*
 * Robolectric tests of the launcher activity. It must empty the cache folder on external storage,
 * then start MainScreen_Grid and finish itself once the paused main looper reaches three seconds,
 * or do both as soon as it is touched.
 */
package com.zendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

public class StartTest extends AppTest {

	@Test
	public void splashClearsTheCacheAndOpensTheGridAfterThreeSeconds() throws Exception {
		// A file is placed in "~CacheFolder" so that its later disappearance shows the splash
		// cleared the folder.
		File cached = new File(new File(Environment.getExternalStorageDirectory(), "~CacheFolder"), "thumb");
		cached.getParentFile().mkdirs();
		assertTrue(cached.createNewFile());

		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the package manager rather than being built here, so the
		// manifest itself must name SplashScreen as the launcher.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		// The deletion is awaited rather than asserted at once, so the test holds wherever the
		// clear runs.
		waitUntil(() -> !cached.exists());
		// 2900 ms here plus 200 ms below gives 3100 ms, so the hand-over must fall between 2.9 and
		// 3.1 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(MainScreen_Grid.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// A finished splash leaves the back stack, so Back from the grid cannot return to it.
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aTouchOpensTheGridAtOnceAndOnlyOnce() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		long now = SystemClock.uptimeMillis();
		// A single ACTION_DOWN at (50, 50) with no meta state is enough to trigger the hand-over.
		splash.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		assertEquals(MainScreen_Grid.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// Four seconds passes the three-second mark, so this null shows the timer does not start
		// the grid a second time after a touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}
}
