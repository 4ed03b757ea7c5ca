/*
 * Holds one entry's title and three playlist strings, fixed by the constructor, plus an icon
 * bitmap and image file name that stay null until their setters run.
 */
package com.zendenix.util;

import android.graphics.Bitmap;

public class MyItem {
	
	private String mTitle;
	private String mPlaylist1;
	private String mPlaylist2;
	private String mPlaylist3;
    private Bitmap mIconBitmap; 
    private String mImageFileName;

    /**
     * Any argument may be null; nothing is checked.
     */
    public MyItem(String title, String playlist1, String playlist2,String playlist3) 
    { 
        mTitle = title; 
        mPlaylist1 = playlist1;
        mPlaylist2 = playlist2; 
        mPlaylist3 = playlist3;
    } 

    public void setBitmapIcon(Bitmap bmp) 
    { 
        // Keeps the reference passed in; a later call replaces it.
        mIconBitmap = bmp; 
    } 

    public void setImageFileName(String fileName) 
    { 
        mImageFileName = fileName; 
    } 

    
    public String getTitle() {
		return mTitle;
	}

	public String getPlaylist1() {
		return mPlaylist1;
	}

	public String getPlaylist2() {
		return mPlaylist2;
	}

	public String getPlaylist3() {
		return mPlaylist3;
	}
	

    public Bitmap getBitmapIcon() 
    { 
        return mIconBitmap; 
    }

    public String getImageFileName() 
    { 
        return mImageFileName; 
    } 
}
