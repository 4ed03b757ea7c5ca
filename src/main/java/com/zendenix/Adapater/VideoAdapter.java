/*
 * Binds a list of YouTubeItem entries to list rows, filling each new or recycled row with a title,
 * either a published date or a view count, a duration, a rating and a thumbnail. Thumbnails are
 * handed to an ImageLoader that the constructor builds once from the application context. The
 * adapter also holds a synchronized URL-to-Bitmap map and an AsyncTask that downloads a bitmap
 * over HTTP, stores it in that map and sets it on a weakly held ImageView. Each row gets this
 * adapter as its touch listener, and that listener passes every event on.
 */
package com.zendenix.Adapater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.zendenix.DataRepo;
import com.zendenix.youtube.xmlParser.YouTubeItem;
import com.norleren.entertainer.R;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class VideoAdapter extends ArrayAdapter<YouTubeItem> implements View.OnTouchListener {
	/**
	 * Holds the same Activity as context; this one is handed to the image loader, while context is
	 * used to get the layout inflater.
	 */
	private Activity activity;
	private ArrayList<YouTubeItem> videoDataItems;	
	private HttpRetriever httpRetriever = new HttpRetriever();
	/**
	 * Guarded by synchronizing on the map itself; only non-null bitmaps are added, and nothing
	 * here evicts entries.
	 */
	private LinkedHashMap<String, Bitmap> bitmapCache = new LinkedHashMap<String, Bitmap>();
	private Activity context;
	public ImageLoader imageLoader; 
	/**
	 * Shared singleton, read on every getView call to learn which tab is selected.
	 */
	private DataRepo dataRepo;
	
	public static class ViewHolder{
		public ImageView image;
	}
	
	/**
	 * The list is kept by reference and is the same one given to ArrayAdapter, so getCount and
	 * getView read it directly by position.
	 */
	public VideoAdapter(Activity a , int textViewResourceId, ArrayList<YouTubeItem> objects) {
		super(a, textViewResourceId, objects);
		context = a;
		activity = a;
		videoDataItems = objects;
		imageLoader=new ImageLoader(a.getApplicationContext());
		dataRepo = DataRepo.getInstance();
	}
	//Size of the Array
	@Override
	public int getCount() {
		   return videoDataItems.size();
	}	
	/************* Creates a new View for each item Referenced by the Adapter **************/
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		// Rows are recycled: a new row is inflated only when the list view offers no old one, and
		// it is inflated without a parent.
		if (v == null) {
			//Inflate the record_row layout
			LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.videolistredefined, null);
		}
		/*************    Filling in the Data  in the resource one by one*******************/
			/************            Name           *******************/
	     TextView title = (TextView) v.findViewById(R.id.name_text_view);
	     if(videoDataItems.get(position).getTitle() != null)
	    	 title.setText(videoDataItems.get(position).getTitle());
	     else
	    	 title.setText("Title Not Found");
			/************      View count / published date      *******************/
	     boolean publishedEnabled = true;
	     // On the new-uploads tab, a usable published date replaces the view count in the same
	     // text view, and a date string containing "null" counts as missing. Example: on another
	     // tab, or with a null date, a count of 1200 shows "ViewCount: 1200", and a count of 0 or
	     // less shows "ViewCount: Not available".
	     if(dataRepo.tabSelection == DataRepo.TAB_SELECTION.TAB_NEW_UPLOADS
	    		 	&& videoDataItems.get(position).getPublishedDate() != null
	    		 	&& !videoDataItems.get(position).getPublishedDate().contains("null")) {
	    	 publishedEnabled = false;
	    	 TextView viewCount = (TextView) v.findViewById(R.id.rating_text_view);
	    	 viewCount.setText("Published On: "+ videoDataItems.get(position).getPublishedDate());
	     }
	     if(publishedEnabled) {
		     TextView viewCount = (TextView) v.findViewById(R.id.rating_text_view);
		     if(videoDataItems.get(position).getViewCount() > 0)
		    	 viewCount.setText("ViewCount: "+ videoDataItems.get(position).getViewCount());
		     else
		    	 viewCount.setText("ViewCount: Not available");
	     }
	     
	  		 /************            duration            *******************/
        TextView duration = (TextView) v.findViewById(R.id.duration_text_view);
        if(videoDataItems.get(position).getDuration() != null)
        	duration.setText("Duration: " + videoDataItems.get(position).getDuration());
        else
           	duration.setText("Duration: unknow");

           	/************            ratings            *******************/
		RatingBar ratingbar = (RatingBar) v.findViewById(R.id.ratingbar);
		ratingbar.setRating(videoDataItems.get(position).getRating());
           
           	/************           image icon        *******************/
           	
		ViewHolder holder = new ViewHolder();
		holder.image = (ImageView) v.findViewById(R.id.movie_thumb_icon);
        v.setTag(holder);
        if(videoDataItems.get(position).getThumbnailUrl() != null) {
        	holder.image.setTag(videoDataItems.get(position).getThumbnailUrl());
        	imageLoader.DisplayImage(videoDataItems.get(position).getThumbnailUrl() , activity , holder.image);
        }
        // onTouch returns false, so the row still handles each touch itself and list clicks and
        // scrolling are unaffected.
        v.setOnTouchListener(this);
        return v;
	}

	/**
	 * Null bitmaps, as from a cancelled or failed download, are dropped, so a cache lookup never
	 * finds a stored null.
	 */
	private void addBitmapToCache(String url, Bitmap bitmap) {
		if(bitmap != null) {
			synchronized(bitmapCache) {
				bitmapCache.put(url, bitmap);
			}
		}
	}
	
	/**
	 * Returns null on a miss. On a hit, the remove-then-put moves the key to the end of the
	 * LinkedHashMap's insertion order, which leaves the least recently used keys at the front.
	 */
	private Bitmap fetchBitmapFromCache(String url) {
		synchronized(bitmapCache) {
			final Bitmap bitmap = bitmapCache.get(url);
			if (bitmap != null) {
				// Bitmap found in cache
				// Re-insert it so it becomes the most recently used entry
				bitmapCache.remove(url);
				bitmapCache.put(url, bitmap);
				return bitmap;
			}
		}
		
		return null;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
    
	/**
	 * Downloads on a background thread and delivers the result on the UI thread. The ImageView is
	 * held weakly, so a pending download does not keep a discarded row alive.
	 */
	private class BitmapDownloaderTask extends AsyncTask<String, Void, Bitmap> {
		private final WeakReference<ImageView> imageViewReference;
		private String url;
		
		public BitmapDownloaderTask(ImageView imageView) {
			imageViewReference = new WeakReference<ImageView>(imageView);
		}
		@Override
		protected Bitmap doInBackground(String... params) {
			// Kept in a field because onPostExecute receives only the bitmap but needs the URL as
			// the cache key.
			url = params[0];
			InputStream inputStream = httpRetriever.retrieveStream(url);
			// When the retriever gives no stream, the result is a null bitmap rather than an
			// attempt to decode.
			Bitmap bitmap = (inputStream == null) ? null : BitmapFactory.decodeStream(new FlushedInputStream(inputStream));
			
			return bitmap;
		}
		
		@Override
		protected void onPostExecute(Bitmap bitmap) {
			// A cancelled result becomes null. The cache ignores it, and setting it on the view
			// clears the image.
			if (isCancelled()) {
                bitmap = null;
            }
			addBitmapToCache(url, bitmap);
			
			if (imageViewReference != null) {
				ImageView imageView = imageViewReference.get();
				// The view may have been garbage-collected once its row went away, in which case
				// there is nothing to update.
				if (imageView != null) {
				    imageView.setImageBitmap(bitmap);
				}
			}
		}
	}
}
