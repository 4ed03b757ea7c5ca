/*
 * Robolectric tests of playing a video, the download-or-watch popup and the browser for downloaded
 * files. They reach channels and the home grid through ChannelListTest and HomeGridTest. Expected
 * media URLs and downloaded bytes are rebuilt from what FeedStandIn serves. The static helpers
 * read list rows by building them from the adapter, so they see every row, not just those laid out
 * on screen.
 */
package com.zendenix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.norleren.entertainer.R;
import com.zendenix.activity.CommonActivity;
import com.zendenix.activity.FileBrowser;
import com.zendenix.youtube.player.YouTubePlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import youtube.feeds.FeedStandIn;

public class VideoTest extends AppTest {

	static void tapRow(CommonActivity list, int position) {
		ListView listView = ChannelListTest.listView(list);
		// The position is passed as both position and id, so a listener keyed on either sees the
		// same number.
		listView.performItemClick(ChannelListTest.row(list, position), position, position);
	}

	/** Waits until the player has been given its media URL. */
	static String playedUri(YouTubePlayerActivity player) {
		// The cast relies on the player's content view having the VideoView as its first child.
		VideoView video = (VideoView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
		// The URI is set only after the player has resolved the video, so it is polled on the
		// shadow rather than read at once.
		waitUntil(() -> shadowOf(video).getVideoURIString() != null);
		return shadowOf(video).getVideoURIString();
	}

	@Test
	public void tappingAVideoPlaysItsMedia() {
		CommonActivity list = ChannelListTest.openChannel("Tom and Jerry");
		// Row 1 is the channel's second video.
		tapRow(list, 1);
		YouTubePlayerActivity player = started(list, YouTubePlayerActivity.class);
		assertEquals(Uri.parse("ytv://tomjerry002"), player.getIntent().getData());
		// The host stays gdata.youtube.com because FeedStandIn builds media URLs from the
		// request's Host header.
		assertEquals("http://gdata.youtube.com/media/tomjerry002.mp4", playedUri(player));
		assertFalse(player.isFinishing());
	}

	@Test
	public void aVideoThatCannotBeResolvedEndsInAMessage() {
		// The id is absent from the catalogue, so the feed answers 404 for it.
		YouTubePlayerActivity player = Robolectric.buildActivity(YouTubePlayerActivity.class,
				new Intent(null, Uri.parse("ytv://nosuchvideo"))).setup().get();
		waitUntil(player::isFinishing);
		assertEquals("This video can't be played", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withTheDownloaderOnThePopupDownloadsOrWatches() throws Exception {
		// With this option on, a tap opens a popup instead of starting the player straight away,
		// as it does in tappingAVideoPlaysItsMedia.
		DataRepo.getInstance().commitDownloadOption(HomeGridTest.grid(), true);
		CommonActivity list = ChannelListTest.openChannel("Disney Princess");
		tapRow(list, 0);
		Dialog popup = ShadowDialog.getLatestDialog();
		popup.findViewById(R.id.download).performClick();
		assertFalse(popup.isShowing());
		// The file is named after the video's title with .mp4 added, inside "Cartoon Videos" on
		// external storage.
		File saved = new File(Environment.getExternalStorageDirectory(), "Cartoon Videos/Cinderella Sing Along.mp4");
		// The file is read only after the completion toast appears; reading it earlier could see a
		// partial file.
		waitUntil(() -> "Download finished: Cinderella Sing Along.mp4".equals(ShadowToast.getTextOfLatestToast()));
		// FeedStandIn.media seeds its bytes from the id's hash, so the expected content is
		// recomputed here without a request.
		assertArrayEquals(FeedStandIn.media("princess001"), Files.readAllBytes(saved.toPath()));

		// The same row is tapped again; this time the popup's watch button must start the player.
		tapRow(list, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.watch_video).performClick();
		assertEquals("http://gdata.youtube.com/media/princess001.mp4",
				playedUri(started(list, YouTubePlayerActivity.class)));
	}

	static List<String> names(FileBrowser browser) {
		ListView listView = browser.findViewById(R.id.listView);
		List<String> names = new ArrayList<String>();
		// Last row first, as when the list jumps to its end before the rows above are built.
		for (int i = listView.getCount() - 1; i >= 0; i--)
			names.add(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.textView)).getText().toString());
		// A natural-order sort makes the assertions independent of directory order; "Elmo's
		// Song.mp4" sorts before "Season 1" because 'E' < 'S'.
		names.sort(null);
		return names;
	}

	static void tap(FileBrowser browser, String name) {
		ListView listView = browser.findViewById(R.id.listView);
		// getCount and getView are read again on each pass, so after a click that changes folder,
		// the remaining indexes refer to the new listing.
		for (int i = 0; i < listView.getCount(); i++) {
			View row = listView.getAdapter().getView(i, null, listView);
			if (((TextView) row.findViewById(R.id.textView)).getText().toString().equals(name))
				listView.performItemClick(row, i, i);
		}
	}

	@Test
	public void theDownloadedVideosLogoBrowsesTheFolder() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), "Cartoon Videos");
		// The tree holds one video at the top, "Season 1" with one video, and an empty "Season 2".
		assertTrue(new File(folder, "Season 1").mkdirs());
		assertTrue(new File(folder, "Season 2").mkdirs());
		assertTrue(new File(folder, "Elmo's Song.mp4").createNewFile());
		assertTrue(new File(folder, "Season 1/Ariel's Song.mp4").createNewFile());
		MainScreen_Grid grid = HomeGridTest.grid();
		DataRepo.getInstance().commitDownloadOption(grid, true);
		// The grid is built again after the option is saved, so the new instance starts with the
		// option on and shows the downloads logo at position 0.
		grid = HomeGridTest.grid();
		HomeGridTest.logo(grid, 0).performClick();
		FileBrowser browser = started(grid, FileBrowser.class);
		// Folders and files appear together in a single list.
		assertEquals(List.of("Elmo's Song.mp4", "Season 1", "Season 2"), names(browser));

		tap(browser, "Season 1");
		assertEquals(List.of("Ariel's Song.mp4"), names(browser));
		// Back is consumed (true) and moves up one level instead of closing the browser.
		assertTrue(browser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(List.of("Elmo's Song.mp4", "Season 1", "Season 2"), names(browser));

		tap(browser, "Season 2");
		// An empty subfolder gives an alert and leaves the listing on the parent, which is why
		// "Elmo's Song.mp4" can be tapped next.
		assertEquals("No Video's found !", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(browser, "Elmo's Song.mp4");
		Intent view = shadowOf(browser).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("video/*", view.getType());
		assertEquals(Uri.fromFile(new File(folder, "Elmo's Song.mp4")), view.getData());
	}

	@Test
	public void noFolderOrAnEmptyFolderIsSaid() {
		// No "Cartoon Videos" folder has been created in this test, so the browser starts with the
		// "nothing downloaded" message.
		FileBrowser browser = Robolectric.buildActivity(FileBrowser.class).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Video's downloaded yet !", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Idling runs the button's click handling, which posts to the main looper, before
		// finishing is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(browser.isFinishing());

		new File(Environment.getExternalStorageDirectory(), "Cartoon Videos").mkdirs();
		browser = Robolectric.buildActivity(FileBrowser.class).setup().get();
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Video's found !", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Unlike a missing folder, an empty one keeps the browser open after the message is
		// dismissed.
		assertFalse(browser.isFinishing());
	}
}
