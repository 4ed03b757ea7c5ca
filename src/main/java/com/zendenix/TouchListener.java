/*
 * Gives press feedback on a fixed set of ImageViews by swapping in a pressed drawable on
 * ACTION_DOWN and restoring the normal one on ACTION_UP or ACTION_OUTSIDE. A single lazily created
 * instance from getInstance can serve as the touch listener for any number of views. The view's id
 * picks which pair of drawables is used.
 */
package com.zendenix;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.norleren.entertainer.R;

public class TouchListener implements View.OnTouchListener {	
	/**
	 * Created on the first getInstance call; the private constructor makes getInstance the only
	 * way to obtain an instance.
	 */
	private static TouchListener thisPointer = null;
	
	public static TouchListener getInstance() {
		if(thisPointer == null) {
			thisPointer = new TouchListener();
		}
		return thisPointer;
	}
    
    private TouchListener() {
    }
    
    /**
     * Every listed id must belong to an ImageView, because the view is cast without a check. Views
     * with other ids, and actions such as ACTION_MOVE, leave the image unchanged.
     */
    public boolean onTouch(View v, MotionEvent event) {
		if(v.getId() == R.id.button1) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.button1_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.button1);
		} else if(v.getId() == R.id.button2) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.button2_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.button2);
		} else if(v.getId() == R.id.button3) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.button3_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.button3);
    	} else if(v.getId() == R.id.button4) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.button4_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.button4);
		} else if(v.getId() == R.id.button_share) {
			// The share button reuses button1's pair of drawables.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.button1_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.button1);
		} else if(v.getId() == R.id.button_about) {
			// The about button reuses button3's pair of drawables.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.button3_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.button3);
		} else if(v.getId() == R.id.watch_video) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.watch_video_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.watch_video);
	    } else if(v.getId() == R.id.download) {
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.download_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE)
				((ImageView) v).setImageResource(R.drawable.download);
		} else if(v.getId() == R.id.facebookLike) {
			// Unlike the other branches, the facebookLike branch switches to its own dedicated
			// like-button drawables.
			if(event.getAction() == MotionEvent.ACTION_DOWN)
				((ImageView) v).setImageResource(R.drawable.button_facebook_like_1);
			else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_OUTSIDE) {
				((ImageView) v).setImageResource(R.drawable.button_facebook_like);
			}
		}
		// Not consuming the event lets ACTION_UP reach the view's own handling too, so a click
		// listener on the same view still fires.
		return false;
    }   
}
