/*
 * Turns a YouTube GData feed into YouTubeItems with a pull parser. XMLValue fetches the XML
 * through HttpRetriever and walks its events. It creates an item at each entry start tag, fills it
 * from the known child elements and adds it at the entry end tag. contentUrlOf runs the same
 * parsing on a single-video URL and returns its first entry's media URL, which the player and the
 * downloader stream.
 */
package com.zendenix.youtube.xmlParser;

import android.util.Xml;

import com.zendenix.Adapater.HttpRetriever;
import com.zendenix.util.URLString;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the entries of a GData YouTube feed (or a single video entry) into YouTubeItems.
 */
public class YouTubeXMLParser {

	/**
	 * Fetches the feed at url and parses its entries. A failed fetch gives an empty list.
	 */
	public ArrayList<YouTubeItem> XMLValue(String url) throws Exception {
		ArrayList<YouTubeItem> items = new ArrayList<YouTubeItem>();
		InputStream inputStream = new HttpRetriever().retrieveStream(url);
		if (inputStream == null) {
			return items;
		}
		try {
			XmlPullParser parser = Xml.newPullParser();
			// Elements are matched by their usual prefixed names, e.g. "media:content".
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
			parser.setInput(inputStream, null);
			YouTubeItem item = null;
			// Elements outside an entry, such as the feed's own title, are skipped because item is
			// null there.
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				String name = parser.getName();
				// getName is null on text and document events. Each branch tests the event type
				// first, so name is only compared on tags.
				if (event == XmlPullParser.END_TAG && name.equals("entry")) {
					items.add(item);
					item = null;
				} else if (event != XmlPullParser.START_TAG) {
					continue;
				} else if (name.equals("entry")) {
					item = new YouTubeItem();
				} else if (item == null) {
					continue;
				} else if (name.equals("title")) {
					item.setTitle(parser.nextText());
				} else if (name.equals("published")) {
					// Keeps the text before the first "T", the date part of an ISO timestamp.
					item.setPublishedDate(parser.nextText().split("T")[0]);
				} else if (name.equals("media:content") && item.getContentUrl() == null) {
					item.setContentUrl(parser.getAttributeValue(null, "url"));
				} else if (name.equals("media:player")) {
					item.setMediaPlayerUrl(parser.getAttributeValue(null, "url"));
				} else if (name.equals("media:thumbnail") && item.getThumbnailUrl() == null) {
					item.setThumbnailUrl(parser.getAttributeValue(null, "url"));
				} else if (name.equals("yt:videoid")) {
					item.setVideoId(parser.nextText());
				} else if (name.equals("yt:duration")) {
					// A missing seconds attribute makes parseInt throw NumberFormatException,
					// which leaves XMLValue after finally has closed the stream.
					int seconds = Integer.parseInt(parser.getAttributeValue(null, "seconds"));
					// Example: seconds="447" gives 447/60 = 7 and 447%60 = 27, shown as "7:27"; 65
					// gives "1:05" through the zero padding.
					item.setDuration(String.format("%d:%02d", seconds / 60, seconds % 60));
				} else if (name.equals("gd:rating")) {
					item.setRating(Float.parseFloat(parser.getAttributeValue(null, "average")));
				} else if (name.equals("yt:statistics")) {
					item.setViewCount(Long.parseLong(parser.getAttributeValue(null, "viewCount")));
				}
			}
		} finally {
			inputStream.close();
		}
		return items;
	}

	/**
	 * The media URL of one video, read from its own entry; null when the id is unknown.
	 */
	public static String contentUrlOf(String videoId) throws Exception {
		ArrayList<YouTubeItem> items = new YouTubeXMLParser()
				.XMLValue(URLString.CHANNEL_URL_PART_1 + "videos/" + videoId + "?v=2");
		// An empty list, from a failed fetch or a feed with no entry, gives null, which both
		// callers treat as the video being unavailable.
		return items.isEmpty() ? null : items.get(0).getContentUrl();
	}
}
