/*
 * Holds the state that the activities share through one lazily created instance. Screens write
 * selection, search and address fields into it before starting another screen. It keeps three
 * video lists keyed by tab, counts clicks to pace ads, and persists a download switch and a short
 * recent-channel list in the default shared preferences. Recent channels are stored as one string
 * of records, each a name and a file name split by a tab and ended by a newline, which
 * loadRecentChannels parses and saveRecentChannel rebuilds.
 */
package com.zendenix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zendenix.util.MyItem;
import com.zendenix.util.URLString;
import com.zendenix.youtube.xmlParser.YouTubeItem;

import java.util.ArrayList;

public class DataRepo {

	// AdMob Related
	public static final String ADMOB_ADUNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

	/**
	 * Clicks counted since the last ad; it is reset to -1, not 0, once an ad is due.
	 */
	private int click_count_to_display_ad = 0;

	private static DataRepo thisPointer = null;

	/**
	 * Separates channel name from file name inside one stored recent-channel record; S_SEPERATOR
	 * ends each record.
	 */
	public static final String P_SEPERATOR = "\t";
	public static final String S_SEPERATOR = "\n";

	public YouTubeItem selectedYouTubeItem = null;
	public String searchString = "";
	public String webViewLoadUrl = "";

	/**
	 * Creates the instance on the first call and returns that same object afterwards, so every
	 * caller reads and writes the same fields and lists.
	 */
	public static DataRepo getInstance() {
		if (thisPointer == null) {
			thisPointer = new DataRepo();
		}
		return thisPointer;
	}

	private DataRepo() {
	}

	/**
	 * Increments first, then returns true once the count passes 10 and resets it to -1. From 0 the
	 * 11th call returns true; after the reset the count climbs from -1 to 11, so each later true
	 * comes on every 12th call.
	 */
	public boolean isTimeToDisplayAd() {

		click_count_to_display_ad++;
		Log.d("YOUTUBE CLICK", "click Updated To: " + click_count_to_display_ad);
		boolean retVal = false;

		if (click_count_to_display_ad > 10) {
			click_count_to_display_ad = -1;
			retVal = true;
		}
		return retVal;
	}

	public enum LIST_TYPE {
		YOUTUBE_CHANNEL, YOUTUBE_SEARCH_MORE
	};

	public enum TAB_SELECTION {
		TAB_NEW_UPLOADS, TAB_MOST_VIEWED, TAB_TOP_RATED
	};

	public enum TAB_WTF {
		TAB_FACEBOOK, TAB_TWEETS, TAB_WIKI
	};

	public LIST_TYPE listType = LIST_TYPE.YOUTUBE_CHANNEL;
	public String channelName = "";
	public TAB_SELECTION tabSelection = TAB_SELECTION.TAB_NEW_UPLOADS;
	public TAB_WTF tabWTF = TAB_WTF.TAB_FACEBOOK;

	// Local Repository Array List
	private ArrayList<YouTubeItem> xmlValueOfNewUploads = new ArrayList<YouTubeItem>();
	private ArrayList<YouTubeItem> xmlValueOfMostViewed = new ArrayList<YouTubeItem>();
	private ArrayList<YouTubeItem> xmlValueOfTopRated = new ArrayList<YouTubeItem>();

	private static final String KEY_ENABLE_DOWNLOADER = "KEY_ENABLE_DOWNLOADER";
	
	public boolean isDownloaderEnabled(Activity activity) {

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
		return sharedPref.getBoolean(KEY_ENABLE_DOWNLOADER, false);
	}
	
	public void commitDownloadOption(Activity activity,boolean status) {
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity);
		// commit writes synchronously, so a read right after sees the new value.
		sharedPref.edit().putBoolean(KEY_ENABLE_DOWNLOADER,status).commit();
	}
	
	
	
	public class RecentChannelData {
		public String channelName = "";
		public String fileName = "";

		RecentChannelData(String chnName, String fName) {
			channelName = chnName;
			fileName = fName;
		}
	}

	public static final String KEY_RECENT_CHANNEL = "KeyRecentChannel";

	public ArrayList<RecentChannelData> recentChannelArray = new ArrayList<RecentChannelData>();
	private ArrayList<MyItem> myItemArray = new ArrayList<MyItem>();
	
	public MyItem selectedMyItem =null;

	/**
	 * Any value other than most viewed or new uploads, including null, yields the top-rated list.
	 */
	public ArrayList<YouTubeItem> getArrayList(TAB_SELECTION tabSel) {

		return ((tabSel == TAB_SELECTION.TAB_MOST_VIEWED) ? xmlValueOfMostViewed
				: ((tabSel == TAB_SELECTION.TAB_NEW_UPLOADS) ? xmlValueOfNewUploads
						: xmlValueOfTopRated));
	}

	/**
	 * Stores the given list object itself; a null tab leaves all three unchanged.
	 */
	public void setArrayList(ArrayList<YouTubeItem> xmlArray,
			TAB_SELECTION tabSel) {

		if (tabSel == TAB_SELECTION.TAB_NEW_UPLOADS) {
			xmlValueOfNewUploads = xmlArray;
		} else if (tabSel == TAB_SELECTION.TAB_MOST_VIEWED) {
			xmlValueOfMostViewed = xmlArray;
		} else if (tabSel == TAB_SELECTION.TAB_TOP_RATED) {
			xmlValueOfTopRated = xmlArray;
		}

	}

	public Uri mediaPlayerUri = null;

	/**
	 * Empties the lists in place, so a list earlier passed to setArrayList is emptied too.
	 */
	public void clearAllArrayList() {

		xmlValueOfNewUploads.clear();
		xmlValueOfMostViewed.clear();
		xmlValueOfTopRated.clear();

	}

	/**
	 * Replaces the in-memory list with the stored records. Example: "A\ta.xml\n B\tb.xml\n " gives
	 * A with a.xml, then B with b.xml, leaving " ", which has no newline and ends the loop.
	 */
	public void loadRecentChannels(Activity activity) {

		recentChannelArray.clear();

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(activity);
		String readBuf = sharedPref.getString(KEY_RECENT_CHANNEL, "");

		while (readBuf.length() > 0) {
			int pos = readBuf.indexOf(S_SEPERATOR);
			if (pos < 0) {
				break;
			}
			String subBuf = readBuf.substring(0, pos);
			// trim removes the space that saveRecentChannel writes after each newline, which
			// otherwise starts every name after the first.
			String chnName = subBuf.substring(0, subBuf.indexOf(P_SEPERATOR))
					.trim();
			String fName = subBuf.substring(subBuf.indexOf(P_SEPERATOR) + 1)
					.trim();

			RecentChannelData item = new RecentChannelData(chnName, fName);
			recentChannelArray.add(item);

			Log.d(MainScreen.TAG_NAME, "channelName: " + item.channelName
					+ " fileName: " + item.fileName);
			// Stops after the fifth entry is added.
			if (recentChannelArray.size() > 4) {
				break;
			}
			readBuf = readBuf.substring(pos + 1);
			readBuf.trim();
		}
	}

	
	/**
	 * Ignores a null or empty name or file name; otherwise drops the entry with the same channel
	 * name, puts the new one first and writes the list back at once.
	 */
	public void addToRecentChannels(Activity activity,String chnName, String fName) {
		
		if (chnName == null || chnName.length() == 0|| fName == null || fName.length() == 0) {
			return;
		}
		for (int i = 0; i < recentChannelArray.size(); i++) {
			if (recentChannelArray.get(i).channelName.compareTo(chnName) == 0) {
				recentChannelArray.remove(i);
			}
		}
		RecentChannelData newItem = new RecentChannelData(chnName, fName);
		recentChannelArray.add(0, newItem);
        
		saveRecentChannel(activity);
	}
	
	public void saveRecentChannel(Activity activity) {

		String writeBuf = "";
		int maxCount = recentChannelArray.size();
		if (maxCount > 4) {
			maxCount = 4;
		}
		
		for (int i = 0; i < maxCount; i++) {
			// Only the first four entries are considered, and names that are null, empty or the
			// literal text "null" are skipped.
			if (recentChannelArray.get(i).channelName != null && recentChannelArray.get(i).channelName.length()>0 && recentChannelArray.get(i).channelName.compareTo("null")!=0 ) {
				
				writeBuf += recentChannelArray.get(i).channelName + P_SEPERATOR
						+ recentChannelArray.get(i).fileName + S_SEPERATOR + " ";
			}
		}

		// When no entry qualified, the stored value is left as it was rather than overwritten with
		// an empty string.
		if (writeBuf.length() > 0) {

			Log.d(MainScreen.TAG_NAME, "RECENT CHANNELS: " + writeBuf);

			SharedPreferences sharedPref = PreferenceManager
					.getDefaultSharedPreferences(activity);
			sharedPref.edit().putString(KEY_RECENT_CHANNEL, writeBuf).commit();
		}
	}

	/**
	 * Reads URLString.CHANNEL_DETAILS in groups of four, skipping index 0, while i + 4 is below
	 * the length. With 13 strings, i = 1 and i = 5 pass, giving items from indexes 1 to 4 and 5 to
	 * 8, and i = 9 ends the loop.
	 */
	public void loadMyItem(Activity activity) {
		myItemArray.clear();
		for (int i = 1; i + 4 < URLString.CHANNEL_DETAILS.length; i += 4) {
			MyItem newItem = new MyItem(URLString.CHANNEL_DETAILS[i],
					URLString.CHANNEL_DETAILS[i + 1],
					URLString.CHANNEL_DETAILS[i + 2],
					URLString.CHANNEL_DETAILS[i + 3]);
			myItemArray.add(newItem);
		}
	}

	/**
	 * Returns the live list, so changes callers make to it change the shared state.
	 */
	public ArrayList<MyItem> getMyItem() {
		return myItemArray;
	}
}
