/*
 * Lists a fixed folder on external storage in a full-screen list, opens subfolders in place and
 * hands other files to a video player through an ACTION_VIEW intent. onCreate sets up the window
 * and adapter, then browseToRoot calls browseTo, which handles a missing path, a folder or a file.
 * For a folder, fill rebuilds the shared fileEntries, clears the adapter's cached rows and
 * installs a click listener that turns the tapped row back into a File for browseTo. Back climbs
 * from currentDirectory until its parent is the storage root.
 */
package com.zendenix.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norleren.entertainer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileBrowser extends Activity{

    /**
     * Whether rows show full paths or paths relative to currentDirectory; fill and the click
     * listener must agree, as the listener rebuilds the File from the row text.
     */
    private enum DISPLAYMODE{ ABSOLUTE, RELATIVE; }
    
    private final DISPLAYMODE displayMode = DISPLAYMODE.RELATIVE;
    /**
     * Rebuilt by fill, and read by position in the adapter and the click listener.
     */
    private List<FileItem> fileEntries;
    /**
     * Only replaced once browseTo reaches an existing directory with files, whose list is then
     * shown. If the videos folder is missing or empty it stays "/", whose null parent makes Back
     * fall through to the default handling.
     */
    private File currentDirectory = new File("/");

    private customAdapter adapter; 
    /**
     * File drops the trailing slash, so this folder's parent is the storage root itself, which is
     * where onKeyDown stops consuming Back.
     */
    public static final String DIR_PATH = "/Cartoon Videos/"; 

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        fileEntries = new ArrayList<FileItem>();
        
        adapter = new customAdapter(this);
        // Must precede setContentView, as the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.file_browser);
        
        browseToRoot();
    }

    //Browse to the downloaded videos directory on external storage
    private void browseToRoot(){
        browseTo(new File(Environment.getExternalStorageDirectory() + DIR_PATH));
    }
    
    //Navigate back to the given parent directory
    private void browseToParent(String filePath){    	
        browseTo(new File(filePath));
    }

    //Update the contents of the list view with the provided directory
    private void browseTo(final File aDirectory){
    	if(aDirectory.exists()==false){
    		// True makes the OK button finish the activity.
    		showDialog(null,"No Video's downloaded yet !",true);
    	}
        else if (aDirectory.isDirectory()){
            // listFiles() returns null on an I/O error; fill() treats that like an empty folder and
            // keeps the old list, so the old folder stays current.
            File[] files = aDirectory.listFiles();
            // Set before fill, since RELATIVE mode strips currentDirectory's path from each entry.
            if(files != null && files.length > 0) currentDirectory = aDirectory;
            fill(files);
        } 
        else {
        	//Show Video in Player
        	try {
        		Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);  
				File file = new File(aDirectory.getAbsolutePath());  
				intent.setDataAndType(Uri.fromFile(file), "video/*");  
				startActivity(intent);
        	}
        	catch (Exception e) {
				e.printStackTrace();
        	}
        }
    }

    //Show the contents of the provided Array of Files
    private void fill(final File[] files) 
    {
    	// An empty folder only shows a dialog; fileEntries, the list and currentDirectory keep the
    	// previous folder.
    	if(files==null || files.length==0){
    		showDialog(null,"No Video's found !",false);
    	}
    	else{
    		fileEntries.clear();
    		// The adapter caches rows by position, so without this old names would show at reused
    		// positions.
    		adapter.clearStack();
    		
    		final int currentPathStringLenght;
    		try {Thread.sleep(10);} catch (InterruptedException e){e.printStackTrace();}
    		switch (displayMode){
    		case ABSOLUTE:
    			currentPathStringLenght = 0;

    			// Convert from Files to FileItems
    			for (File file : files)
    			{
    				FileItem item = new FileItem(file.getPath(), file.isDirectory());
    				fileEntries.add(item);
    			}
    			break;
    		case RELATIVE: // On relative Mode, we strip the current path from the beginning
    			// The extra 1 skips the separator: with currentDirectory /s/v the length is 4+1=5,
    			// so /s/v/a.mp4 becomes a.mp4.
    			currentPathStringLenght = currentDirectory.getAbsolutePath().length() + 1;

    			// Convert from Files to FileItems
    			for (File file : files)
    			{
    				FileItem item = new FileItem(file.getAbsolutePath().substring(currentPathStringLenght), file.isDirectory());
    				fileEntries.add(item);
    			}
    			break;
    		default:
    			currentPathStringLenght = 0;
    			break;
    		}
    		ListView lv = (ListView)findViewById(R.id.listView);
    		
    		lv.setAdapter(adapter); 

    		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

    			@Override
    			public void onItemClick(AdapterView<?> parent, View view, final int selectedIndex, long id)
    			{
    				File clickedFile = null;
    				switch (displayMode)
    				{
    				case RELATIVE:
    					// Reverses fill's stripping: /s/v plus / plus a.mp4 gives /s/v/a.mp4
    					// again.
    					clickedFile = new File(currentDirectory.getAbsolutePath() + "/" + fileEntries.get(selectedIndex).mName);
    					break;
    				case ABSOLUTE:
    					clickedFile  = new File(fileEntries.get(selectedIndex).mName);
    					break;
    				}
    				if (clickedFile != null)
    					browseTo(clickedFile);
    			}});


    		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
    			@Override
    			public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
    				// Returning false leaves the long press unconsumed.
    				return false;
    			}
    		});	 

    	}
    }

    /**
     * The title is set only when non-empty; the button finishes the activity only when
     * backToMainScreen is true and otherwise just closes the dialog.
     */
    private void showDialog(String titleStr,String msgStr,final boolean backToMainScreen){
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
		if(titleStr!=null && titleStr.length()>0)builder.setTitle(titleStr);
		builder.setMessage(msgStr);
		builder.setNeutralButton("Ok", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int id) {
				if(backToMainScreen)FileBrowser.this.finish();
				return;
			}
		});
		AlertDialog alert = builder.create();
		alert.show();   
    }
    
    /**
     * One row: its shown text, relative or absolute by displayMode, and a folder flag that getView
     * uses to pick the icon.
     */
    class FileItem
    {
        public FileItem(String name, boolean isDirectory)
        {
            mName = name;
            this.isDirectory = isDirectory;
        }

        public String mName;
        public boolean isDirectory;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
    	Log.d("YOUTUBE", "Parent: " + currentDirectory.getParent());
        // From <storage>/Cartoon Videos/A the parent is the videos folder, so Back lists it and is
        // consumed; there the parent is the storage root, so the key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && currentDirectory.getParent() != null && (currentDirectory.getParent()).compareTo(""+Environment.getExternalStorageDirectory())!=0) 
        {
        	browseToParent(currentDirectory.getParent());
        	return true;  // always eat it!
        }
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Keeps one inflated row per position, at that position's index, and ignores convertView.
     */
    public class customAdapter extends BaseAdapter 
    {        
            private Context mContext; 
            private ArrayList<View> viewList;
           
            public customAdapter(Context c)
            {
            	mContext = c;
            	viewList = new ArrayList<View>();
            }
            
            public void clearStack(){
            	viewList.clear();
            }

            public int getCount()
            {
            	return fileEntries.size();
            }
            
            public Object getItem(int position) 
            {                
                return null;
            }
            
            public long getItemId(int position) 
            {                
            	return position;
            }            

            /**
             * Reuses the cached row for a position, else inflates one, sets the folder icon for
             * folders only and the name, pads viewList with nulls and stores the row at its index:
             * a first request for position 3 on an empty cache fills indexes 0 to 3.
             */
            public View getView(int position, View convertView, ViewGroup parent) 
            { 
                View v=null;
                if(fileEntries.size() ==0 || position > fileEntries.size()){
                	
                }
            	else if (position < viewList.size() && viewList.get(position) != null){
            		v = viewList.get(position);
            	}
                else{
                	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 

                	v = inflater.inflate(R.layout.file_row, null); 
                	if(fileEntries.get(position).isDirectory){
                		ImageView img = (ImageView)v.findViewById(R.id.media_thumb_icon); 
	                	img.setImageResource(R.drawable.folder_icon);
                	}
                
                	TextView tv = (TextView)v.findViewById(R.id.textView);
                	tv.setText( fileEntries.get(position).mName );
                	while(viewList.size() <= position) viewList.add(null);
                	viewList.set(position, v);
                }
                return v; 
            }

    }   

}
