/*
 * Checks the home grid activity: its column of channel logos and the leading entry the downloader
 * setting adds, a logo row's pressed highlight, the share chooser, and the about dialog's link
 * into CustomWebView. It also checks the rate prompt on the fifth and tenth starts. grid builds a
 * fresh MainScreen_Grid on each call, and logo takes the button out of a holder row.
 */
package com.zendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.norleren.entertainer.R;
import com.zendenix.activity.CustomWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class HomeGridTest extends AppTest {

	static MainScreen_Grid grid() {
		return Robolectric.buildActivity(MainScreen_Grid.class).setup().get();
	}

	static ImageButton logo(MainScreen_Grid grid, int place) {
		ViewGroup holder = grid.findViewById(R.id.channels_logo_holder);
		// Each child of the holder is a row whose first child is the logo button.
		return (ImageButton) ((ViewGroup) holder.getChildAt(place)).getChildAt(0);
	}

	@Test
	public void oneLogoPerChannelAndDownloadedVideosOnlyWhileTheDownloaderIsOn() {
		MainScreen_Grid grid = grid();
		ViewGroup holder = grid.findViewById(R.id.channels_logo_holder);
		// With the downloader off there are 38 logos with ids 1 to 38, the same as their DataRepo
		// item index, so item 0 is left off the grid.
		assertEquals(38, holder.getChildCount());
		ImageButton first = logo(grid, 0);
		assertEquals(1, first.getId());
		// The logo bitmap is 240 pixels wide, and the whole button must lie on screen.
		assertEquals(240, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
		Rect shown = new Rect();
		assertTrue(first.getGlobalVisibleRect(shown));
		assertEquals(first.getWidth() * first.getHeight(), shown.width() * shown.height());
		View buttons = (View) grid.findViewById(R.id.button_share).getParent();
		// The button bar must sit flush with the bottom of its parent.
		assertEquals(((View) buttons.getParent()).getHeight(), buttons.getBottom());
		assertEquals("2", DataRepo.getInstance().getMyItem().get(1).getImageFileName());
		assertEquals(38, logo(grid, 37).getId());
		assertEquals("39", DataRepo.getInstance().getMyItem().get(38).getImageFileName());

		// Turning the downloader on takes effect on the next grid: 39 logos, the first with id 0,
		// whose image is "1".
		DataRepo.getInstance().commitDownloadOption(grid, true);
		grid = grid();
		assertEquals(39, ((ViewGroup) grid.findViewById(R.id.channels_logo_holder)).getChildCount());
		assertEquals(0, logo(grid, 0).getId());
		assertEquals("1", DataRepo.getInstance().getMyItem().get(0).getImageFileName());
	}

	@Test
	public void aPressedLogoHighlightsItsRowUntilReleasedOrHalfASecond() {
		ImageButton logo = logo(grid(), 3);
		View row = (View) logo.getParent();
		long now = SystemClock.uptimeMillis();
		// A down touch with no up highlights the row. A timer resets it, and idling 600 ms lets
		// that timer fire past its half second.
		logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.logo_bg_1, shadowOf(row.getBackground()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		assertEquals(R.drawable.logo_bg, shadowOf(row.getBackground()).getCreatedFromResId());

		logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// A down followed by an up restores the normal background at once.
		logo.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		assertEquals(R.drawable.logo_bg, shadowOf(row.getBackground()).getCreatedFromResId());
	}

	@Test
	public void shareOffersTheChooserWithTheAppsText() {
		MainScreen_Grid grid = grid();
		grid.findViewById(R.id.button_share).performClick();
		Intent chooser = shadowOf(grid).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text must end with the app's store listing address.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://market.android.com/details?id=com.norleren.entertainer"));
	}

	@Test
	public void aboutsFacebookLikeOpensThePageInTheWebView() {
		MainScreen_Grid grid = grid();
		grid.findViewById(R.id.button_about).performClick();
		Dialog about = ShadowDialog.getLatestDialog();
		assertTrue(about.isShowing());
		// The like button closes the dialog before it opens the page.
		about.findViewById(R.id.facebookLike).performClick();
		assertFalse(about.isShowing());
		CustomWebView page = started(grid, CustomWebView.class);
		assertEquals("http://www.facebook.com/pages/Sample-Studio/100000000000000",
				shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void theRatePromptComesOnTheFifthAndTenthStart() {
		// Each pass builds a new grid, which counts as one start; the prompt must show only on
		// starts 5 and 10.
		for (int start = 1; start <= 10; start++) {
			MainScreen_Grid grid = grid();
			AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
			if (start != 5 && start != 10) {
				assertTrue(prompt == null || !prompt.isShowing());
				continue;
			}
			assertTrue(prompt.isShowing());
			if (start == 5) {
				// The positive button opens the store page in CustomWebView.
				prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				CustomWebView page = started(grid, CustomWebView.class);
				assertEquals("https://market.android.com/details?id=com.norleren.entertainer",
						shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
			} else {
				// The negative button only closes the prompt and starts nothing.
				prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
				shadowOf(Looper.getMainLooper()).idle();
				assertNull(shadowOf(grid).getNextStartedActivity());
			}
			assertFalse(prompt.isShowing());
		}
	}
}
