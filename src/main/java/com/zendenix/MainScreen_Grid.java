/*
 * Shows a grid home screen with a banner ad, a set of logo buttons built from bundled images and
 * the shared item list, and share and about buttons. onCreate loads DataRepo's item list before
 * building the logos, because each button's id is an index into that list. onNewsItemClick maps
 * that id back: index 0 opens the file browser, the last index opens a search dialog, and any
 * other index selects that item and opens CommonActivity. Pressing a logo highlights its parent
 * until a Handler resets it half a second later, and a launch counter in preferences shows a
 * rating prompt twice.
 */
package com.zendenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.zendenix.DataRepo.LIST_TYPE;
import com.zendenix.DataRepo.TAB_SELECTION;
import com.zendenix.activity.CommonActivity;
import com.zendenix.activity.CustomWebView;
import com.zendenix.activity.FileBrowser;
import com.zendenix.util.MyItem;
import com.norleren.entertainer.R;

import java.io.InputStream;

public class MainScreen_Grid extends Activity implements OnTouchListener {

	/**
	 * Asset folder of logo images named by one-based position, such as 1.png.
	 */
	private static String IMAGE_PATH = "images/";
	/**
	 * Preference key of the launch counter that askForAppRating keeps.
	 */
	private static final String KEY_RATE_IT = "KEY_RATE_IT";

	private DataRepo dataRepo;

	private AdView adView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(
				WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.setContentView(R.layout.mainscreen_grid);

		dataRepo = DataRepo.getInstance();

		// This must run before addTopNewsChannels, which reads this list.
		dataRepo.loadMyItem(this);

		showAdMobAds();

		setTouchListenerForBottons();
		addTopNewsChannels();

		askForAppRating();
	}

	/**
	 * Creates the banner once per activity and adds it to the holder only when it has no parent,
	 * since adding a view that already has one throws.
	 */
	private void showAdMobAds() {
		if (adView == null) {
			// Create an Ad.
			adView = new AdView(this, AdSize.BANNER,
					DataRepo.ADMOB_ADUNIT_ID);
		}

		LinearLayout adLayout = (LinearLayout) findViewById(R.id.AdPosition);
		if (adLayout != null) {
			if (adView.getParent() == null) {
				adLayout.addView(adView);
			}

			// Initiate a generic request to load it with an ad.
			adView.loadAd(new AdRequest());
			adView.refreshDrawableState();
		}

	}

	public void removeAd() {
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.AdPosition);
		if (adLayout != null) {
			// Removes the banner only when it is currently a child of the holder.
			if (adLayout.indexOfChild(adView) != -1) {
				adLayout.removeView(adView);
			}
		}
	}

	/**
	 * Counts onCreate calls in preferences up to 30 and then stops counting; the prompt shows on
	 * the 5th and 10th count only.
	 */
	private void askForAppRating() {

		SharedPreferences sharedPref = PreferenceManager
				.getDefaultSharedPreferences(this);
		int appLaunch = sharedPref.getInt(KEY_RATE_IT, 0);

		if (appLaunch < 30) {
			appLaunch++;
			sharedPref.edit().putInt(KEY_RATE_IT, appLaunch).commit();

			if (appLaunch == 5) {
				showRateAppPopUp();
			} else if (appLaunch == 10) {
				showRateAppPopUp();
			}
		}
	}

	private void showRateAppPopUp() {
		// 1. Instantiate an AlertDialog.Builder with its constructor
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Hope You Like the Kid Entertainer App");
		// 2. Chain together various setter methods to set the dialog
		// characteristics
		builder.setMessage("Please Rate Us and Help others to find right app in Market");

		// 3. Add the buttons
		builder.setPositiveButton("Rate App",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						// User clicked the rate button
						dataRepo.webViewLoadUrl = "https://market.android.com/details?id=com.norleren.entertainer";
						Intent commonIntent = new Intent(
								getApplicationContext(), CustomWebView.class);
						startActivity(commonIntent);
					}
				});
		builder.setNegativeButton("No Thanks",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});

		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setTouchListenerForBottons() {

		findViewById(R.id.button_share).setOnTouchListener(
				TouchListener.getInstance());

		findViewById(R.id.button_about).setOnTouchListener(
				TouchListener.getInstance());

	}

	/**
	 * Inflates one logo view per list item, starting at index 0, or at 1 when the downloader is
	 * off.
	 */
	private void addTopNewsChannels() {

		LinearLayout parentLayout = (LinearLayout) findViewById(R.id.channels_logo_holder);

		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Bitmap bitmap = null;
		InputStream is;
		String imageToLoad;

		int i = 0;
		AssetManager am = this.getAssets();
		boolean downloader_status = dataRepo.isDownloaderEnabled(this);
		// The first item opens the file browser; skip it while the downloader is disabled
		if(!downloader_status){
			i=1;
		}
		while (i < dataRepo.getMyItem().size()) {
			// Image names are one-based: item 0 uses images/1.png and item 3 uses images/4.png.
			int imgfileName = i + 1;
			try {
				imageToLoad = IMAGE_PATH + imgfileName + ".png";
				is = am.open(imageToLoad);

				bitmap = BitmapFactory.decodeStream(is);
				is.close();


				View channelView = vi.inflate(
						R.layout.channel_logo, null);

				ImageButton imageButton = (ImageButton) channelView
						.findViewById(R.id.logo_holder);

				imageButton.setOnTouchListener(this);
				// The list index becomes the button id, so a click can be mapped back to its item.
				imageButton.setId(i);
				imageButton.setImageBitmap(bitmap);

				// The decoded image and its number are also kept on the shared item.
				dataRepo.getMyItem().get(i).setBitmapIcon(bitmap);
				dataRepo.getMyItem().get(i).setImageFileName("" + imgfileName);

				TextView title = (TextView) channelView
						.findViewById(R.id.channel_title);
				title.setText("");
				title.setVisibility(View.GONE);

				parentLayout.addView(channelView);

				i++;
			} catch (Exception e) {
				break;
			}
		}
	}

	public void onNewsItemClick(View newsSelected) {

		Intent commonIntent = null;

		int index = newsSelected.getId();

		if (index <= dataRepo.getMyItem().size()) {
			if(index == 0) {
				commonIntent = new Intent(getApplicationContext(),FileBrowser.class);
				startActivity(commonIntent);
				return;
			} else if (index == dataRepo.getMyItem().size() - 1) {
				showSearchDialog();
				return;
			}
			
			dataRepo.selectedMyItem = dataRepo.getMyItem().get(index);
			
			Log.d(MainScreen.TAG_NAME, "titleIndex: "
					+ dataRepo.selectedMyItem.getTitle());

			// Resets to the channel list on the new-uploads tab and clears the cached lists, so
			// the next screen loads the selected item afresh.
			dataRepo.listType = LIST_TYPE.YOUTUBE_CHANNEL;
			dataRepo.tabSelection = TAB_SELECTION.TAB_NEW_UPLOADS;
			dataRepo.clearAllArrayList();
			commonIntent = new Intent(getApplicationContext(),CommonActivity.class);
			startActivity(commonIntent);

		}
	}

	public void onClick(View v) {

		// Share sends a plain-text intent through a chooser, about opens the info dialog, and
		// other ids do nothing.
		switch (v.getId()) {

		case R.id.button_share:

			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "Kid Entertainer");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"App for Kids Entertaintment. download Link: "
							+ "https://market.android.com/details?id=com.norleren.entertainer");
			startActivity(Intent.createChooser(intent, "Share With Friends"));

			break;
		case R.id.button_about:

			showPopUpInfo();

			break;
		default:

			break;
		}
	}

	/**
	 * Shows a translucent dialog that closes on an outside touch. Its like button stores a page
	 * address in DataRepo, opens CustomWebView, then dismisses the dialog.
	 */
	private void showPopUpInfo() {

		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);

		dialog.setContentView(R.layout.dialog_info);
		dialog.setTitle(null);

		ImageButton faceBookLike = (ImageButton) dialog
				.findViewById(R.id.facebookLike);
		faceBookLike.setOnTouchListener(TouchListener.getInstance());
		faceBookLike.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {

				dataRepo.webViewLoadUrl = "http://www.facebook.com/pages/Sample-Studio/100000000000000";

				Intent commonIntent = new Intent(getApplicationContext(),
						CustomWebView.class);

				startActivity(commonIntent);

				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Works like MainScreen's search dialog but also resets the tab to new uploads; a blank term
	 * just closes the dialog.
	 */
	private void showSearchDialog() {

		final Dialog dialog = new Dialog(this, R.style.Theme_Dialog_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setGravity(Gravity.TOP);

		dialog.setContentView(R.layout.search_dialog);
		dialog.setTitle(null);

		dialog.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
			}
		});

		ImageButton searchGo = (ImageButton) dialog
				.findViewById(R.id.search_tab_icon);
		searchGo.setOnTouchListener(TouchListener.getInstance());
		searchGo.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				String pName = ((EditText) dialog
						.findViewById(R.id.search_tab_edit_text)).getText()
						.toString();
				if (isValidString(pName)) {
					dataRepo.listType = DataRepo.LIST_TYPE.YOUTUBE_SEARCH_MORE;
					dataRepo.tabSelection = DataRepo.TAB_SELECTION.TAB_NEW_UPLOADS;
					dataRepo.searchString = pName;
					dataRepo.clearAllArrayList();

					Intent commonIntent = new Intent(getApplicationContext(),
							CommonActivity.class);

					startActivity(commonIntent);
				}
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * True only for non-null text that is not blank after trimming.
	 */
	public boolean isValidString(String pName) {
		boolean retVal = false;
		if (pName != null) {
			pName = pName.trim();
			if (pName.length() != 0) {
				retVal = true;
			}
		}
		return retVal;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		if (view.getParent() != null) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				((View) view.getParent())
						.setBackgroundResource(R.drawable.logo_bg_1);
				new Delay_logo_bg((View) view.getParent(),
						R.drawable.logo_bg).sendEmptyMessageDelayed(1, 500);
			} else if (event.getAction() == MotionEvent.ACTION_UP
					|| event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				((View) view.getParent())
						.setBackgroundResource(R.drawable.logo_bg);
			}
		}
		return false;
	}

	/**
	 * Created in onTouch on the UI thread, so its messages run there; it holds the view and the
	 * background resource to apply.
	 */
	class Delay_logo_bg extends Handler {

		View parentBG;
		int imageId;

		public Delay_logo_bg(View parentView, int id) {
			this.parentBG = parentView;
			this.imageId = id;
		}

		public void handleMessage(Message msg) {
			// Posts the change to this same handler, so the background is set on a later pass of
			// its message loop.
			post(new Runnable() {
				public void run() {
					if (parentBG != null) {
						parentBG.setBackgroundResource(imageId);
					}
				}
			});
		}
	}
}
