/*
 * Drives the channel video list end to end. Helpers open a channel from the home grid or run a
 * search from its last logo, and wait for the list activity to finish loading. Others read titles,
 * row texts and tab images from its adapter and views. The tests check row details, ordering per
 * tab, hidden empty tabs, search matching, the downloader switch, the offline alert and the
 * thumbnail cache folder.
 */
package com.zendenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.norleren.entertainer.R;
import com.zendenix.activity.CommonActivity;
import com.zendenix.util.MyItem;
import com.zendenix.youtube.xmlParser.YouTubeItem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChannelListTest extends AppTest {

	/** Taps the channel's logo on a new home grid and waits for the list it opens. */
	static CommonActivity openChannel(String title) {
		MainScreen_Grid grid = HomeGridTest.grid();
		List<MyItem> items = DataRepo.getInstance().getMyItem();
		// Logo view ids are their positions in DataRepo's item list, so the matching index is the
		// view to click.
		for (int i = 0; i < items.size(); i++)
			if (items.get(i).getTitle().equals(title))
				grid.findViewById(i).performClick();
		return loaded(started(grid, CommonActivity.class));
	}

	static CommonActivity loaded(CommonActivity list) {
		// Loading is over when the list has an adapter, or when the latest dialog is no longer the
		// progress spinner, e.g. because an alert replaced it.
		waitUntil(() -> listView(list).getAdapter() != null
				|| !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return list;
	}

	static ListView listView(CommonActivity list) {
		return list.findViewById(R.id.listView);
	}

	static List<String> titles(CommonActivity list) {
		List<String> titles = new ArrayList<String>();
		for (int i = 0; i < listView(list).getAdapter().getCount(); i++)
			titles.add(((YouTubeItem) listView(list).getAdapter().getItem(i)).getTitle());
		return titles;
	}

	static View row(CommonActivity list, int position) {
		// Asks the adapter for a new row view, so it works whether or not the ListView has laid
		// out its children.
		return listView(list).getAdapter().getView(position, null, listView(list));
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int image(CommonActivity list, int tab) {
		return OtherScreensTest.image(list.findViewById(tab));
	}

	static CommonActivity search(String words) {
		MainScreen_Grid grid = HomeGridTest.grid();
		// The grid's last item opens the search dialog.
		grid.findViewById(DataRepo.getInstance().getMyItem().size() - 1).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.search_tab_edit_text)).setText(words);
		dialog.findViewById(R.id.search_tab_icon).performClick();
		assertFalse(dialog.isShowing());
		// Blank words only close the dialog, so no list is started and null is returned.
		return words.trim().isEmpty() ? null : loaded(started(grid, CommonActivity.class));
	}

	static void assertClosesOnItsButton(CommonActivity list, String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// The neutral button dismisses the alert and finishes the list; idling lets that finish
		// happen.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.isFinishing());
	}

	@Test
	public void aPlaylistChannelListsItsVideosWithTheirDetails() {
		CommonActivity list = openChannel("Tom and Jerry");
		assertEquals(List.of("Tom and Jerry - The Cat Concerto", "Tom and Jerry - Mouse Trouble"), titles(list));
		View row = row(list, 0);
		assertEquals("Tom and Jerry - The Cat Concerto", text(row, R.id.name_text_view));
		// On this tab the rating text view carries the published date.
		assertEquals("Published On: 2011-05-02", text(row, R.id.rating_text_view));
		assertEquals("Duration: 7:27", text(row, R.id.duration_text_view));
		assertEquals(4.8f, ((RatingBar) row.findViewById(R.id.ratingbar)).getRating(), 0.05f);
		// A playlist channel shows playlist images on its tabs instead of the upload and view
		// images.
		assertEquals(R.drawable.tab_playlist1_1, image(list, R.id.tab_new_uploads));
		assertEquals(R.drawable.tab_playlist2, image(list, R.id.tab_most_viewed));
	}

	@Test
	public void aUsersChannelsTabsFetchTheirOwnOrderAndTheCurrentTabDoesNothing() {
		CommonActivity newest = openChannel("SesameStreet's Channel");
		assertEquals(List.of("Big Bird Learns to Dance", "Elmo's Song", "Cookie Monster Counts Cookies"), titles(newest));
		assertEquals(R.drawable.new_uploads, image(newest, R.id.tab_new_uploads));

		// Switching tab finishes this list and starts a new one for the other ordering.
		newest.findViewById(R.id.tab_most_viewed).performClick();
		assertTrue(newest.isFinishing());
		CommonActivity mostViewed = loaded(started(newest, CommonActivity.class));
		assertEquals(List.of("Cookie Monster Counts Cookies", "Elmo's Song", "Big Bird Learns to Dance"), titles(mostViewed));
		// On the most viewed tab the same text view shows the view count instead of the date.
		assertEquals("ViewCount: 1200000", text(row(mostViewed, 0), R.id.rating_text_view));
		assertEquals(R.drawable.most_viewed, image(mostViewed, R.id.tab_most_viewed));
		assertEquals(R.drawable.new_uploads_1, image(mostViewed, R.id.tab_new_uploads));

		mostViewed.findViewById(R.id.tab_top_rated).performClick();
		CommonActivity topRated = loaded(started(mostViewed, CommonActivity.class));
		assertEquals(List.of("Cookie Monster Counts Cookies", "Big Bird Learns to Dance", "Elmo's Song"), titles(topRated));

		// Neither click may finish this list or start another, and afterwards the first row is the
		// newest upload's title.
		topRated.findViewById(R.id.tab_top_rated).performClick();
		assertFalse(topRated.isFinishing());
		topRated.findViewById(R.id.tab_new_uploads).performClick();
		assertFalse(topRated.isFinishing());
		assertNull(shadowOf(topRated).getNextStartedActivity());
		assertEquals("Big Bird Learns to Dance", titles(topRated).get(0));
	}

	@Test
	public void aTabWithAnEmptyPlaylistIsHidden() {
		CommonActivity list = openChannel("Disney Princess");
		assertEquals(View.VISIBLE, list.findViewById(R.id.tab_most_viewed).getVisibility());
		// A tab whose playlist is empty is GONE; the other tab stays visible and still opens its
		// list.
		assertEquals(View.GONE, list.findViewById(R.id.tab_top_rated).getVisibility());
		list.findViewById(R.id.tab_most_viewed).performClick();
		assertEquals(List.of("Belle Story Time", "Ariel's Song"), titles(loaded(started(list, CommonActivity.class))));
	}

	@Test
	public void searchListsTheMatchesAndBlankTextOnlyClosesTheDialog() {
		// The query "jerry   tom", in lower case and with extra spaces, must yield these three
		// titles containing both words.
		assertEquals(List.of("Tom and Jerry - Jerry's Diary", "Tom and Jerry - The Cat Concerto",
				"Tom and Jerry - Mouse Trouble"), titles(search("jerry   tom")));
		// Checks that a query containing "&" still finds its one video.
		assertEquals(List.of("Big & Small - Hide and Seek"), titles(search("big & small")));
		assertNull(search("   "));
	}

	@Test
	public void searchingBluedaresEnablesTheDownloaderAndFindsNothing() {
		// This word switches the downloader on, and it also runs as an ordinary search, which
		// finds nothing.
		CommonActivity list = search("bluedares");
		assertClosesOnItsButton(list, "No Results Found !!");
		assertTrue(DataRepo.getInstance().isDownloaderEnabled(list));
		// With the downloader on, the grid's first logo has id 0, and that item is Downloaded
		// Videos.
		assertEquals("Downloaded Videos", DataRepo.getInstance().getMyItem().get(HomeGridTest.logo(HomeGridTest.grid(), 0).getId()).getTitle());
	}

	@Test
	public void withoutAConnectionTheListTellsSoAndCloses() {
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Without an active network, ConnectionChecker.isOnline is false before the list starts.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CommonActivity list = openChannel("Tom and Jerry");
		assertClosesOnItsButton(list, "YOU MUST ENABLE YOUR DATA CONNECTION (WIFI or 3G), TO ACCESS YOUTUBE VIDEO'S");
	}

	@Test
	public void eachRowShowsItsOwnThumbnailKeptInTheCacheFolderUntilTheNextStart() {
		CommonActivity list = openChannel("SesameStreet's Channel");
		// This is the folder ImageLoader uses when storage is mounted, which mountStorage
		// guarantees.
		File cacheFolder = new File(Environment.getExternalStorageDirectory(), "~CacheFolder");
		List<ImageView> thumbs = new ArrayList<ImageView>();
		for (int i = 0; i < 3; i++)
			thumbs.add((ImageView) row(list, i).findViewById(R.id.movie_thumb_icon));
		// Thumbnails load on ImageLoader's thread and are set through runOnUiThread, which the
		// idling in waitUntil lets run.
		waitUntil(() -> thumbs.stream().allMatch(t -> t.getDrawable() != null));
		for (int i = 0; i < 3; i++) {
			String id = ((YouTubeItem) listView(list).getAdapter().getItem(i)).getVideoId();
			int pixel = ((BitmapDrawable) thumbs.get(i).getDrawable()).getBitmap().getPixel(5, 5);
			// The pixel's RGB must equal the low 24 bits of the video id's hashCode, e.g.
			// 0x12345678 gives 0x345678. This shows each row holds the image for its own id, and
			// the alpha byte is masked off.
			assertEquals(id.hashCode() & 0xFFFFFF, pixel & 0xFFFFFF);
		}
		// Three rows mean three files, one per thumbnail URL.
		assertEquals(3, cacheFolder.list().length);
		// A freshly built row already has its image, which DisplayImage sets straight from the
		// memory cache.
		assertTrue(((ImageView) row(list, 0).findViewById(R.id.movie_thumb_icon)).getDrawable() != null);

		// A new SplashScreen empties the cache folder; the test waits because this happens in the
		// background.
		Robolectric.buildActivity(SplashScreen.class).setup();
		waitUntil(() -> cacheFolder.list().length == 0);
	}
}
