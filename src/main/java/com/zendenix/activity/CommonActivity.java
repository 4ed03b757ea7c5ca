/*
 * Builds a YouTube feed URL from shared DataRepo state (list type, selected tab, selected item or
 * search string), fetches and parses it on a background task, and shows the videos in a list under
 * three tabs. Control runs from onCreate through updateTabSelection and startDownload to
 * ReceivingDataFromYoutube, whose onPostExecute calls downloadComplete to bind a VideoAdapter.
 * DataRepo keeps one list per tab, so a tab click rebinds from the stored list, or relaunches this
 * activity to fetch when that list is empty. Tapping a video stores it in
 * dataRepo.selectedYouTubeItem. Then either a popup offers watch or download, or playback starts
 * at once. The startDownloader flag carries that choice through an optional video ad, whose
 * listener calls performAction.
 */
package com.zendenix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.norleren.entertainer.R;
import com.zendenix.Adapater.VideoAdapter;
import com.zendenix.ConnectionChecker;
import com.zendenix.DataRepo;
import com.zendenix.DataRepo.LIST_TYPE;
import com.zendenix.DataRepo.TAB_SELECTION;
import com.zendenix.TouchListener;
import com.zendenix.util.URLString;
import com.zendenix.youtube.downloader.YouTubeDon;
import com.zendenix.youtube.player.YouTubePlayerActivity;
import com.zendenix.youtube.xmlParser.YouTubeItem;
import com.zendenix.youtube.xmlParser.YouTubeXMLParser;
import com.elmelia.client.android.VDO;
import com.elmelia.client.android.VDOActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class CommonActivity extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * Rebuilt by getImageLinks from the current tab's list after each successful fetch.
	 */
	ArrayList<String> imageLinks ;
	private VideoAdapter videoAdapter;
	SharedPreferences preferences_common;
	private DataRepo dataRepo;
	/**
	 * Stays null on a fresh activity when listType matches neither switch case; the background
	 * task then parses nothing.
	 */
	private String downloadURL;
	/**
	 * Must be set before performAction runs, which may happen later from the ad listener; true
	 * starts a download instead of playback.
	 */
	private boolean startDownloader = false;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		dataRepo = DataRepo.getInstance();
		setContentView(R.layout.common_listview);		
		// Tab images are set before the fetch, so the selected tab shows while the progress dialog
		// is up.
		updateTabSelection();
		startDownload();
	}

	private void startDownload()
	{
		if(isConnectivityPresent())
		{
			// Only these two list types build a URL; any other type leaves downloadURL unchanged,
			// and downloadComplete works from whatever list DataRepo already holds for the tab.
			switch(dataRepo.listType)
			{
			case YOUTUBE_CHANNEL:
				downloadURL = URLString.CHANNEL_URL_PART_1;
				// Channel playlists containing "user" get an ordering suffix, and each tab uses
				// its own playlist value. For example, TAB_MOST_VIEWED gives the base plus
				// getPlaylist2() plus CHANNEL_URL_PART_2_MOST_VIEWED.
				if(dataRepo.selectedMyItem.getPlaylist1().contains("user"))
				{
					if(dataRepo.tabSelection == TAB_SELECTION.TAB_NEW_UPLOADS)
        				{
        					downloadURL	+= dataRepo.selectedMyItem.getPlaylist1()+ URLString.CHANNEL_URL_PART_2_NEW_UPLOADS;
        				}
        				else if(dataRepo.tabSelection == TAB_SELECTION.TAB_MOST_VIEWED)
        				{
        					downloadURL += dataRepo.selectedMyItem.getPlaylist2() + URLString.CHANNEL_URL_PART_2_MOST_VIEWED;
        				} 
        				else if(dataRepo.tabSelection == TAB_SELECTION.TAB_TOP_RATED)
        				{
        					downloadURL += dataRepo.selectedMyItem.getPlaylist3() + URLString.CHANNEL_URL_PART_2_TOP_RATED;
        				}
				} 
				else
				{
					// Without "user", all three tabs share the same suffix and differ only in
					// which playlist value is appended.
					if(dataRepo.tabSelection == TAB_SELECTION.TAB_NEW_UPLOADS)
        				{
        					downloadURL += dataRepo.selectedMyItem.getPlaylist1() + URLString.CHANNEL_URL_PART_2;
        				}
        				else if(dataRepo.tabSelection == TAB_SELECTION.TAB_MOST_VIEWED)
        				{
        					downloadURL += dataRepo.selectedMyItem.getPlaylist2() + URLString.CHANNEL_URL_PART_2;
        				} 
        				else if(dataRepo.tabSelection == TAB_SELECTION.TAB_TOP_RATED)
        				{
        					downloadURL += dataRepo.selectedMyItem.getPlaylist3() + URLString.CHANNEL_URL_PART_2;
        				}
				}
				break;
			case YOUTUBE_SEARCH_MORE:
				{
				Pattern BLANKS = Pattern.compile("\\s+");
				// Each run of whitespace becomes a single "%20", so "tom  and jerry" gives
				// "tom%20and%20jerry". Other characters are URL-encoded too, so "&" gives "%26".
				String trimmedSearch = Uri.encode(BLANKS.matcher(dataRepo.searchString).replaceAll(" "));				
				// The current tab picks the orderby value, and max-results=50 is always appended,
				// so at most 50 entries are requested.
				downloadURL = "http://gdata.youtube.com/feeds/api/videos?q="+trimmedSearch;
				if(dataRepo.tabSelection == TAB_SELECTION.TAB_MOST_VIEWED)
				{
					downloadURL += "&orderby=viewCount";
				}
				else if(dataRepo.tabSelection == TAB_SELECTION.TAB_TOP_RATED)
				{
					downloadURL += "&orderby=rating";
				}
				else if(dataRepo.tabSelection == TAB_SELECTION.TAB_NEW_UPLOADS)
				{
					downloadURL += "&orderby=published";
				}
				downloadURL += "&max-results=50";
				
				// Searching for this keyword turns the download option on
				if(trimmedSearch.compareTo("bluedares") == 0)
				{
					// The stored option is read back by isDownloaderEnabled in onItemClick, which
					// decides whether the watch/download popup appears.
					dataRepo.commitDownloadOption(this, true);
				}
				}
				break;
			}
			
			// The task reads downloadURL and dataRepo.tabSelection when it runs, so both must be
			// final before this call.
			new ReceivingDataFromYoutube().execute();
		}
		else
		{
			showConnectivityErrorDialog();
		}
	}
	
	private boolean isConnectivityPresent() {
		// Check network state
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		ConnectionChecker checker = new ConnectionChecker(this, cm, this);

		if (checker.isOnline()) {
			return true;
		} else
			Log.w("tag", "no connectivity Found !");

		return false;
	}
	
	/**
	 * The dialog cannot be cancelled; its only button finishes this activity.
	 */
	private void showErrorDialog(String errorMsg)
	{		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage(errorMsg)
	               .setNeutralButton("Main Screen", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
					finish();
	                   }
	               });	        
		AlertDialog alert = builder.create();
		alert.setCancelable(false);
		alert.show();
	}
	
	private void showConnectivityErrorDialog()
	{
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
		    builder.setMessage("YOU MUST ENABLE YOUR DATA CONNECTION (WIFI or 3G), TO ACCESS YOUTUBE VIDEO'S")
		           .setNeutralButton("Main Screen", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		            	   finish();
		               }
		           });	        
			AlertDialog alert = builder.create();
			alert.setCancelable(false);
			alert.show();
		}
		catch(Exception e)
		{
		}
	}

	public class ReceivingDataFromYoutube extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(CommonActivity.this);

		@Override
		protected void onPreExecute() {
			dialog.setMessage("Downloading...");
        	dialog.show();
		} 

		@Override
		protected Void doInBackground(String... params) {		
			try
			{	
				if(downloadURL != null)
				{
					Log.d("YOUTUBE", "download URl : "+downloadURL);				
			        YouTubeXMLParser youTubeParserObj = new YouTubeXMLParser();			        
	    			// The parsed list is stored under the tab selected at fetch time; if parsing
	    			// throws, the repo's list is left unchanged and the task still completes.
	    			dataRepo.setArrayList(youTubeParserObj.XMLValue(downloadURL), dataRepo.tabSelection);
				}
			}
			catch(Exception e)
			{
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (dialog != null)
				dialog.dismiss();

			// downloadComplete runs only if the task was not cancelled.
			if (!isCancelled())
				downloadComplete();			
		}

	}
	

	private void downloadComplete()
	{
		try
		{
			// An empty list shows a dialog that finishes the activity; a non-empty one is bound
			// with this activity as item-click listener, then its thumbnail URLs are collected.
			if(dataRepo.getArrayList(dataRepo.tabSelection).size() == 0)
			{
				showErrorDialog("No Results Found !!");
			}
			else
			{			
				videoAdapter = new VideoAdapter(this, R.layout.video_data, dataRepo.getArrayList(dataRepo.tabSelection));
				ListView listView = (ListView) findViewById(R.id.listView);
				listView.setOnItemClickListener(this);
				listView.setAdapter(videoAdapter);
				getImageLinks();
			}
		}
		catch(Exception e)
		{
		}
	}
	
	/**
	 * After a tab switch, an empty list means the tab was never fetched. For example, going from
	 * new uploads to most viewed with no most-viewed list starts a new CommonActivity, whose
	 * onCreate fetches for the already updated tabSelection, and finishes this one.
	 */
	private void updateArrayList()
	{
		if(dataRepo.getArrayList(dataRepo.tabSelection).size() == 0)
    		{
			Intent commonIntent = new Intent(getApplicationContext(), CommonActivity.class);
			startActivity(commonIntent);
			finish();
    		}
    		else
    		{
    			videoAdapter = new VideoAdapter(this, R.layout.video_data, dataRepo.getArrayList(dataRepo.tabSelection));
			ListView listView = (ListView) findViewById(R.id.listView);
			listView.setOnItemClickListener(this);
			listView.setAdapter(videoAdapter);
    		}
	}
	
	private void updateTabSelection()
	{
	try{
		// A channel whose first playlist lacks "user" gets the playlist tab images and hides tabs
		// with empty playlists; every other case gets the standard images. The "_1" suffix marks
		// the selected tab in the first branch but the unselected tabs in the second.
		if(dataRepo.listType == LIST_TYPE.YOUTUBE_CHANNEL && dataRepo.selectedMyItem != null && 
				!dataRepo.selectedMyItem.getPlaylist1().contains("user"))
		{
			if(dataRepo.tabSelection == TAB_SELECTION.TAB_NEW_UPLOADS)
			{
				((ImageButton)findViewById(R.id.tab_new_uploads)).setImageResource(R.drawable.tab_playlist1_1);
				((ImageButton)findViewById(R.id.tab_most_viewed)).setImageResource(R.drawable.tab_playlist2);
				((ImageButton)findViewById(R.id.tab_top_rated)).setImageResource(R.drawable.tab_playlist3);
			}
			else if(dataRepo.tabSelection == TAB_SELECTION.TAB_MOST_VIEWED)
			{
				((ImageButton)findViewById(R.id.tab_new_uploads)).setImageResource(R.drawable.tab_playlist1);
				((ImageButton)findViewById(R.id.tab_most_viewed)).setImageResource(R.drawable.tab_playlist2_1);
				((ImageButton)findViewById(R.id.tab_top_rated)).setImageResource(R.drawable.tab_playlist3);
			}
			else if(dataRepo.tabSelection == TAB_SELECTION.TAB_TOP_RATED)
			{
				((ImageButton)findViewById(R.id.tab_new_uploads)).setImageResource(R.drawable.tab_playlist1);
				((ImageButton)findViewById(R.id.tab_most_viewed)).setImageResource(R.drawable.tab_playlist2);
				((ImageButton)findViewById(R.id.tab_top_rated)).setImageResource(R.drawable.tab_playlist3_1);
			}
			
			// An empty second playlist hides the most-viewed tab, so the user cannot select it.
			if(dataRepo.selectedMyItem.getPlaylist2().length() == 0)
			{
				findViewById(R.id.tab_most_viewed).setVisibility(View.GONE);
			}
			if(dataRepo.selectedMyItem.getPlaylist3().length() == 0)
			{
				findViewById(R.id.tab_top_rated).setVisibility(View.GONE);
			}
		}
		else
		{
			if(dataRepo.tabSelection == TAB_SELECTION.TAB_NEW_UPLOADS)
			{
				((ImageButton)findViewById(R.id.tab_new_uploads)).setImageResource(R.drawable.new_uploads);
				((ImageButton)findViewById(R.id.tab_most_viewed)).setImageResource(R.drawable.most_viewed_1);
				((ImageButton)findViewById(R.id.tab_top_rated)).setImageResource(R.drawable.top_rated_1);
			}
			else if(dataRepo.tabSelection == TAB_SELECTION.TAB_MOST_VIEWED)
			{
				((ImageButton)findViewById(R.id.tab_new_uploads)).setImageResource(R.drawable.new_uploads_1);
				((ImageButton)findViewById(R.id.tab_most_viewed)).setImageResource(R.drawable.most_viewed);
				((ImageButton)findViewById(R.id.tab_top_rated)).setImageResource(R.drawable.top_rated_1);
			}
			else if(dataRepo.tabSelection == TAB_SELECTION.TAB_TOP_RATED)
			{
				((ImageButton)findViewById(R.id.tab_new_uploads)).setImageResource(R.drawable.new_uploads_1);
				((ImageButton)findViewById(R.id.tab_most_viewed)).setImageResource(R.drawable.most_viewed_1);
				((ImageButton)findViewById(R.id.tab_top_rated)).setImageResource(R.drawable.top_rated);
			}
		}	
		}catch(Exception e) {}
	}
	
	/**
	 * Returns true only for a non-null string with at least one non-whitespace character, so "  "
	 * gives false.
	 */
	public boolean isValidString(String name)
	{
		if(name != null)
		{
			name = name.trim();
			if(name.length() != 0)
			{
				return true;
			}
		}
		
		return false;		
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The adapter is null when no list was ever bound, so there is no image cache to clear.
		if( videoAdapter != null )
			videoAdapter.imageLoader.clearCache();
	}
	
	private void getImageLinks()
	{
		imageLinks = new ArrayList<String>();
		ArrayList<YouTubeItem> xmlValue = dataRepo.getArrayList(dataRepo.tabSelection);
		for(int i=0; i<xmlValue.size(); i++)
		{
			imageLinks.add(xmlValue.get(i).getThumbnailUrl());
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parentView, View v, int position, long id) 
	{
		Log.d("YOUTUBE", "on click "+v.getId()+"shb  "+id) ;				
		// position indexes the adapter, which holds the current tab's list.
		YouTubeItem videoItem = videoAdapter.getItem(position);
		Log.d("YOUTUBE", "video path Media content: "+videoItem.getContentUrl()) ;
		Log.d("YOUTUBE", "video path Media Player: "+videoItem.getMediaPlayerUrl()) ;
		Log.d("YOUTUBE", "video ID: "+videoItem.getVideoId()) ;
		
		dataRepo.selectedYouTubeItem = videoItem;
		
		// With the stored download option on, the user chooses in a popup; otherwise playback
		// starts directly, without the ad step.
		if(dataRepo.isDownloaderEnabled(this))
		{
			showPopUp();
		}
		else
		{
			startDownloader = false;
			performAction();
		}
	}	
	
	private void showPopUp() 
	{
		// Touching outside or cancelling dismisses the dialog with no action, so neither the ad
		// nor performAction runs.
		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);		
		dialog.setContentView(R.layout.dialog_popup);
		dialog.setTitle(null);
		dialog.setCancelable(true);
		
		ImageView watch_video = (ImageView) dialog.findViewById(R.id.watch_video);
		watch_video.setOnTouchListener(TouchListener.getInstance());
		watch_video.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				dialog.dismiss();
				startDownloader = false;
				showVideoAd();				
			}
		});
		
		ImageView download = (ImageView) dialog.findViewById(R.id.download);
		download.setOnTouchListener(TouchListener.getInstance());
		download.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{				
				dialog.dismiss();
				startDownloader = true;
				showVideoAd();
			}
		});
		dialog.show(); 		
	}	
	
	private void performAction()
	{
		if(startDownloader)
		{
			// The target directory is set on the shared downloader before startDownload is called.
			YouTubeDon.getInstance().setDirectoryPath(FileBrowser.DIR_PATH);
			YouTubeDon.getInstance().startDownload(dataRepo.selectedYouTubeItem.getVideoId(), dataRepo.selectedYouTubeItem.getTitle(), this);
		}
		else
		{
			if(dataRepo.selectedYouTubeItem.getVideoId() != null)
			{
		  		Log.d("YOUTUBE", "Video ID : "+dataRepo.selectedYouTubeItem.getVideoId());							
		  		YouTubePlayerActivity.setVideoTitle(dataRepo.selectedYouTubeItem.getTitle());
	  			Intent lVideoIntent = new Intent(null, Uri.parse("ytv://"+dataRepo.selectedYouTubeItem.getVideoId()),this, YouTubePlayerActivity.class);		  		
	  			startActivity(lVideoIntent);
			}
		}
	}
	
	private void showVideoAd()
	{
		// When DataRepo says no ad is due, control falls through to performAction.
		if(dataRepo.isTimeToDisplayAd())
		{
			// The three tags are checked in a fixed order and the first available one wins. If
			// none is available, adTag keeps this default, the next check fails, and performAction
			// runs directly.
			int adTag = 44290;

			if (VDO.isAdAvailable(44292, this))
			{
				Log.d("YOUTUBE AD", "IN App Intertial video available");
				adTag = 44292;
			}
			else if (VDO.isAdAvailable(44290, this))
			{
				Log.d("YOUTUBE AD", "IN App Video available");
				adTag = 44290;
			}
			else if (VDO.isAdAvailable(44289, this))
			{
				Log.d("YOUTUBE AD", "pre App video available");
				adTag = 44289;
			}

			if (VDO.isAdAvailable(adTag, this))
			{
				Log.d("YOUTUBE AD", "Showing elmeLia Video Ad");
				VDO.setListener(new ElmeliaEventListener());
				Intent next = new Intent();
				next.setClass(this, VDOActivity.class);
				next.putExtra("vik_adType", adTag);
				// Returning here skips the direct call. Instead, adShown or noAdsAvailable in
				// ElmeliaEventListener calls performAction.
				startActivityForResult(next, 1);
				return;
			}
		}
		
		performAction();		
	}
	
	/**
	 * adShown and noAdsAvailable both call performAction, so the chosen action runs whether or not
	 * an ad was shown; adStart does nothing.
	 */
	class ElmeliaEventListener implements VDO.AdEventListener
	{

	  public void adShown(int tag)
	  {
		  performAction();
	  }
	  public void noAdsAvailable(int tag, int seconds)
	  {
		  performAction();
	  }
	  public void adStart(int tag)
	  {
	  }
	}

	/**
	 * Clicking the tab that is already selected does nothing; other view ids are only logged.
	 */
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.tab_new_uploads:
			if(dataRepo.tabSelection != TAB_SELECTION.TAB_NEW_UPLOADS)
	        {
				// tabSelection is changed first because updateTabSelection and updateArrayList
				// both read it.
				dataRepo.tabSelection = TAB_SELECTION.TAB_NEW_UPLOADS;
				updateTabSelection();
				updateArrayList();
	        }		
			break;
		case R.id.tab_most_viewed:
			if(dataRepo.tabSelection != TAB_SELECTION.TAB_MOST_VIEWED)
	        {
				dataRepo.tabSelection = TAB_SELECTION.TAB_MOST_VIEWED;
				updateTabSelection();
				updateArrayList();
	        }
			break;
		case R.id.tab_top_rated:
			if(dataRepo.tabSelection != TAB_SELECTION.TAB_TOP_RATED)
	        {
				dataRepo.tabSelection = TAB_SELECTION.TAB_TOP_RATED;
				updateTabSelection();
				updateArrayList();
	        }
			break;
		default:
			Log.d("YOUTUBE", "on click called view"+v.getId());
			break;
		}
	}	
}
