/*
 * Plain mutable holder for the values YouTubeXMLParser reads from one feed entry. Each field stays
 * null or zero when the entry lacks the matching element, and the parser fills some fields only on
 * their first occurrence.
 */
package com.zendenix.youtube.xmlParser;

/**
 * One video entry of a YouTube feed.
 */
public class YouTubeItem {

	private String title;
	/**
	 * Only the text before "T" of the published timestamp, i.e. the date without its time.
	 */
	private String publishedDate;
	private long viewCount;
	/**
	 * Already formatted as minutes:seconds, e.g. "7:27".
	 */
	private String duration;
	/**
	 * The average from gd:rating.
	 */
	private float rating;
	private String thumbnailUrl;
	/**
	 * URL of the entry's first media:content element; playback and download both use it.
	 */
	private String contentUrl;
	private String mediaPlayerUrl;
	private String videoId;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublishedDate() {
		return publishedDate;
	}

	public void setPublishedDate(String publishedDate) {
		this.publishedDate = publishedDate;
	}

	public long getViewCount() {
		return viewCount;
	}

	public void setViewCount(long viewCount) {
		this.viewCount = viewCount;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public float getRating() {
		return rating;
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public String getContentUrl() {
		return contentUrl;
	}

	public void setContentUrl(String contentUrl) {
		this.contentUrl = contentUrl;
	}

	public String getMediaPlayerUrl() {
		return mediaPlayerUrl;
	}

	public void setMediaPlayerUrl(String mediaPlayerUrl) {
		this.mediaPlayerUrl = mediaPlayerUrl;
	}

	public String getVideoId() {
		return videoId;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
}
