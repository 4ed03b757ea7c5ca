/*
 * Provides a full-screen start screen whose buttons open the channel list, ask for a search term
 * or share a link through the system chooser. Before starting CommonActivity it writes the list
 * type, and for a search the term, into the shared DataRepo and clears its cached lists, which is
 * how the next screen learns what to load. A connectivity check can show an alert whose button
 * closes this screen.
 */
package com.zendenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zendenix.activity.CommonActivity;
import com.norleren.entertainer.R;

import java.util.TimerTask;

public class MainScreen extends Activity implements OnClickListener {

	public static final String TAG_NAME = "YOUTUBE";

	Context context;
	private DataRepo dataRepo;

	TimerTask ref = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this.getApplicationContext();
		// Window features must be requested before setContentView, so the title and full-screen
		// settings come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		this.setContentView(R.layout.mainscreen);

		// All four buttons share the one TouchListener instance.
		setTouchListenerForBottons();
		dataRepo = DataRepo.getInstance();
		loadadmobAds();
	}
	private void loadadmobAds() {
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. The alert appears only when the
	 * connectivity service is missing; a present service with no connected network just returns
	 * false.
	 */
	public boolean isNetworkAvailable(Context context) {
		Log.w("tag", "checking connectivity");
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null) {
			showalert();
			Log.w("tag", "couldn't get connectivity manager");
		} else {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	private void showalert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(
				"YOU MUST ENABLE YOUR DATA CONNECTUIN (WIFI or 3G) TO USE THIS APP")
				.setNeutralButton("Exit",
						new DialogInterface.OnClickListener() {
							// Exit finishes this activity.
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void setTouchListenerForBottons() {
		findViewById(R.id.button1).setOnTouchListener(TouchListener.getInstance());
		findViewById(R.id.button2).setOnTouchListener(TouchListener.getInstance());
		findViewById(R.id.button3).setOnTouchListener(TouchListener.getInstance());
		findViewById(R.id.button4).setOnTouchListener(TouchListener.getInstance());
	}

	@Override
	public void onClick(View v) {
		// Ids with no case here, such as button2, do nothing.
		switch (v.getId()) {
		case R.id.button1:
			dataRepo.listType = DataRepo.LIST_TYPE.YOUTUBE_CHANNEL;
			// Clearing the cached tab lists makes the next screen start empty instead of showing
			// an earlier channel's or search's results.
			dataRepo.clearAllArrayList();
			Intent commonIntent = new Intent(this.getApplicationContext(),
					CommonActivity.class);
			startActivity(commonIntent);

			break;
			
		case R.id.button3:

			showSearchDialog();

			break;
		case R.id.button4:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(
					Intent.EXTRA_SUBJECT,
					"Lady Gaga");
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"Stay Updated with your fav celebrity Lady Gaga on your Android Phone. Download Link: "
							+ "https://market.android.com/details?id=com.zendenix.ladygaga");
			startActivity(Intent.createChooser(intent, "Share With Friends"));

			break;
		default:

			break;
		}

	}

	/**
	 * Shows a top-aligned, untitled dialog that closes on an outside touch. Its button starts a
	 * search listing only for a non-blank term and closes the dialog either way.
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
					// The untrimmed text is stored; isValidString trims only its own copy.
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
	 * True only for a non-null string that is not empty after trimming, so "  " gives false and "
	 * a " gives true.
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
}
