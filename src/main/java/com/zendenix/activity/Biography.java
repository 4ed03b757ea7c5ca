/*
 * Loads four HTML text parts from the app's assets on a background task while a progress dialog
 * shows, then puts each loaded part into its own text view. The asset manager is set in
 * onPreExecute on the UI thread before doInBackground reads from it. The four content fields are
 * filled on the worker thread and read only in onPostExecute, back on the UI thread.
 */
package com.zendenix.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.norleren.entertainer.R;

import java.io.InputStream;

public class Biography extends Activity
{
	/**
	 * readFile appends the part number 1 to 4 and ".png", so part 1 is "biography/wiki_1.png", but
	 * its bytes are decoded as text.
	 */
	private static final String fileName = "biography/wiki_";
	private AssetManager assetManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		setContentView(R.layout.biography);		
		// The task starts after setContentView because onPostExecute looks up the text views in
		// this layout.
		new ReadFile().execute();
	}
	
	public void onClick(View v)
	{
	}	
	
	private class ReadFile extends AsyncTask<String, Void, Void> {
		private ProgressDialog dialog = new ProgressDialog(Biography.this);
		/**
		 * Part i+1 goes into fileContent(i+1); a field left null marks a part that was not read,
		 * and onPostExecute skips it.
		 */
		String fileContent1, fileContent2, fileContent3, fileContent4;
		
		@Override
		protected void onPreExecute() {
			dialog.setMessage("Loading...");
	        	dialog.show();
			assetManager = getAssets();
		} 

		@Override
		protected Void doInBackground(String... params) {
			readFile();
			return null;
		}

		// Reads the four biography parts from the assets; stops at the first one that fails
		private void readFile()
		{
			try
			{
		        for(int i=0; i<4; i++)
		        {
		            String file_name = fileName + (i+1) + ".png";

		            InputStream inputStream = assetManager.open(file_name);
		            // The buffer is sized from available() and filled with one read call; the
		            // bytes are decoded with the platform default charset.
		            int length = inputStream.available();
		            byte[] data = new byte[length];
		            inputStream.read(data);
		            if(i==0)
		            {
		            	fileContent1 = new String(data);
		            }
		            else if(i==1)
		            {
		            	fileContent2 = new String(data);
		            }
		            else if(i==2)
		            {
		            	fileContent3 = new String(data);
		            }
		            else if(i==3)
		            {
		            	fileContent4 = new String(data);
		            }		            
		            inputStream.close();		            
		        }
			}
			catch(Exception e)
			{
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			dialog.dismiss();
			// If part 2 fails, the loop has already stopped, so parts 3 and 4 are null too and
			// only textView1 is filled.
			if(fileContent1 != null)
			{
				((TextView)findViewById(R.id.textView1)).setText(Html.fromHtml(fileContent1));
			}
			if(fileContent2 != null)
			{
				((TextView)findViewById(R.id.textView2)).setText(Html.fromHtml(fileContent2));
			}
			if(fileContent3 != null)
			{
				((TextView)findViewById(R.id.textView3)).setText(Html.fromHtml(fileContent3));
			}
			if(fileContent4 != null)
			{
				((TextView)findViewById(R.id.textView4)).setText(Html.fromHtml(fileContent4));
			}
		} 
	}
	}
