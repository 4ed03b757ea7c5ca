/*
 * Tests the remaining screens and components: MainScreen's four buttons, the Biography text, and
 * DataRepo's recent channel list. It also tests the VDOView banner with AdFetcher and the VDO
 * listener. The banner tests put the banner in a bare Activity through showBanner and make the
 * window visible and focused. They then watch the banner's log lines, children and visibility.
 */
package com.zendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elmelia.client.android.AdFetcher;
import com.elmelia.client.android.AdModel;
import com.elmelia.client.android.VDO;
import com.elmelia.client.android.VDOView;
import com.norleren.entertainer.R;
import com.zendenix.activity.Biography;
import com.zendenix.activity.CommonActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class OtherScreensTest extends AppTest {

	static int image(View button) {
		// Identifies the drawable by the resource it was created from, so button images can be
		// compared by R.drawable id.
		return shadowOf(((ImageButton) button).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void mainScreensButtonsOpenTheLastChannelSearchAndShare() {
		// Opening a channel first records it as the most recent one, which MainScreen's first
		// button then reopens.
		ChannelListTest.openChannel("Disney Princess");
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();

		main.findViewById(R.id.button1).performClick();
		assertEquals(List.of("Cinderella Sing Along"),
				ChannelListTest.titles(ChannelListTest.loaded(started(main, CommonActivity.class))));

		main.findViewById(R.id.button3).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.search_tab_edit_text)).setText("mouse");
		dialog.findViewById(R.id.search_tab_icon).performClick();
		assertEquals(List.of("Mickey Mouse Clubhouse Opening", "Tom and Jerry - Mouse Trouble"),
				ChannelListTest.titles(ChannelListTest.loaded(started(main, CommonActivity.class))));

		main.findViewById(R.id.button4).performClick();
		Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// MainScreen shares a different store listing from the grid's, ending with its own package
		// id.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.zendenix.ladygaga"));
	}

	@Test
	public void mainScreensButtonsShowTheirPressedImageUntilRelease() {
		MainScreen main = Robolectric.buildActivity(MainScreen.class).setup().get();
		View button = main.findViewById(R.id.button2);
		long now = SystemClock.uptimeMillis();
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The pressed image, with its "_1" suffix, shows while the finger is down.
		assertEquals(R.drawable.button2_1, image(button));
		button.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.button2, image(button));
	}

	@Test
	public void biographyShowsTheFourPartsAsHtml() {
		Biography biography = Robolectric.buildActivity(Biography.class).setup().get();
		TextView last = biography.findViewById(R.id.textView4);
		// The text is set in the background, so the test waits for the fourth view to be filled.
		waitUntil(() -> last.getText().length() > 0);
		assertEquals("Kid Entertainer", ((TextView) biography.findViewById(R.id.textView1)).getText().toString().split("\n")[0]);
		assertTrue(last.getText().toString().startsWith("Downloads"));
		// No "<" left means the HTML markup was rendered rather than shown raw.
		assertFalse(last.getText().toString().contains("<"));
	}

	@Test
	public void recentChannelsAreKeptNewestFirstWithoutRepeats() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		DataRepo repo = DataRepo.getInstance();
		repo.loadRecentChannels(activity);
		// File names use the name's length, e.g. "Mr Bean" gives "7.png". Newest first, the adds
		// give He Man, Mr Bean, Ben Ten, Popeye, Pingu once the older Popeye is dropped. Only four
		// are kept, so Pingu falls off.
		for (String channel : new String[] { "Popeye", "Pingu", "Popeye", "Ben Ten", "Mr Bean", "He Man" })
			repo.addToRecentChannels(activity, channel, channel.length() + ".png");
		// Clearing the in-memory list and reloading shows the list was stored, not just kept in
		// memory.
		repo.recentChannelArray.clear();
		repo.loadRecentChannels(activity);
		List<String> names = new ArrayList<String>();
		for (DataRepo.RecentChannelData channel : repo.recentChannelArray)
			names.add(channel.channelName + " " + channel.fileName);
		assertEquals(List.of("He Man 6.png", "Mr Bean 7.png", "Ben Ten 7.png", "Popeye 6.png"), names);
	}

	/** A banner filling a window that shows and has focus, as on a phone. */
	static VDOView showBanner(ActivityController<Activity> controller) {
		Activity activity = controller.get();
		// The banner requests ads only once VDO has been initialised with a key.
		VDO.initialize("key", activity);
		VDOView banner = new VDOView(activity);
		assertEquals(View.VISIBLE, banner.getVisibility());
		activity.setContentView(banner);
		controller.start().resume().visible().windowFocusChanged(true);
		// As the window manager does on a phone once the window shows.
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return banner;
	}

	@Test
	public void theBannerShowsOnceInitialisedAndLargeEnoughPollsAndStaysEmpty() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		Activity activity = controller.get();
		VDOView banner = showBanner(controller);
		waitUntil(() -> ShadowLog.getLogsForTag("elmeLia").stream()
				.filter(log -> log.msg.equals("Requesting new AD")).count() >= 2);
		assertTrue(ShadowLog.getLogsForTag("elmeLia").stream().noneMatch(log -> log.msg.contains("aborting")));
		// With no ad received, the banner has no child view, and a tap on it starts no activity.
		assertEquals(0, banner.getChildCount());

		long now = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// At 100 px wide the banner hides itself and at 320 px it shows again, so its width
		// decides its visibility.
		banner.setLayoutParams(new FrameLayout.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertNotEquals(View.VISIBLE, banner.getVisibility());
		banner.setLayoutParams(new FrameLayout.LayoutParams(320, ViewGroup.LayoutParams.WRAP_CONTENT));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, banner.getVisibility());
		controller.pause().stop().destroy();
	}

	static AdModel.AdInfo ad(String imagePath) {
		AdModel.AdInfo ad = new AdModel.AdInfo();
		ad.imagePath = imagePath;
		// The click URL is built from the image path, so the test can tell which ad was opened.
		ad.clickUrl = "http://ads.example/" + imagePath;
		ad.remainingTime = 1000;
		return ad;
	}

	@Test
	public void theBannerSkipsAnAdWithoutItsImageAndKeepsTheShownAdWhenNoneComes() {
		ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
		AtomicBoolean missed = new AtomicBoolean();
		VDO.setListener(new VDO.AdEventListener() {
			public void adStart(int adType) {
			}

			public void adShown(int adType) {
			}

			public void noAdsAvailable(int adType, int willCheckAgainAfterSeconds) {
				missed.set(true);
			}
		});
		VDOView banner = showBanner(controller);
		// AdFetcher clears next once it has fetched it; an ad whose image file is missing is
		// skipped.
		AdFetcher.next = ad("res/drawable/missing.png");
		waitUntil(() -> AdFetcher.next == null);
		AdFetcher.next = ad("res/drawable/icon.png");
		// The second ad becomes the banner's single child. A later fetch with nothing queued
		// reports noAdsAvailable while that ad stays.
		waitUntil(() -> banner.getChildCount() == 1 && missed.get());

		long now = SystemClock.uptimeMillis();
		banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		// A tap opens the shown ad's click URL, so the skipped ad never took its place.
		assertEquals(Uri.parse("http://ads.example/res/drawable/icon.png"), shadowOf(controller.get()).getNextStartedActivity().getData());
		// The listener is static, so it is cleared to keep it out of later tests.
		VDO.setListener(null);
		controller.pause().stop().destroy();
	}
}
