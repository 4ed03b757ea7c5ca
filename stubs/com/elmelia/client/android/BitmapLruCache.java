// Stand-in for the elmeLia SDK's image cache: a plain LRU cache.
package com.elmelia.client.android;

import android.util.LruCache;

public class BitmapLruCache<K, V> extends LruCache<K, V> {

	public BitmapLruCache(int maxSize) {
		super(maxSize);
	}
}
