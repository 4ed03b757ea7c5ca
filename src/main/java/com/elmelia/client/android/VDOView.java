/*
 * Shows banner images in a RelativeLayout and swaps them on a java.util.Timer. The constructors
 * read shouldRefresh and animationStyle, then call initAds, which, once VDO reports
 * initialization, makes the view visible and starts 1000 ms polling. Each tick runs requestAd on
 * the timer thread: it fetches an ad, decodes its image through a static LRU cache, and posts the
 * view swap to the UI thread through handler. After the first ad the timer is replaced by one that
 * fires after the ad's remainingTime and then every Utils.getRefreshInterval(). Window visibility,
 * focus and detach callbacks cancel the timer through pauseAd, which charges on-screen time
 * against remainingTime, and restart it when the window returns.
 */
package com.elmelia.client.android;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class provides all the ad functionalities
 *
 */
public class VDOView extends RelativeLayout {
    private Context context;
    /**
     * The smaller of the display's width and height, so the banner width fits in either
     * orientation; it caps both the measured width and each new banner image's width.
     */
    private int deviceWidth;
    /**
     * Shared by every instance; loadImage creates it on first use with the capacity argument 10.
     */
    private static BitmapLruCache<String, Bitmap> imageCache;
    
    /**
     * The child currently on screen; requestAd replaces it directly, or BannerSwapTask replaces it
     * when the rotate-in ends.
     */
    private ImageView adImageView;
    /**
     * Written under the lock on the timer thread and read later by the runnable that requestAd
     * posts.
     */
    private Bitmap adBitmap;
    /**
     * True from initAds until the first ad whose image loads; while true, the timer polls every
     * 1000 ms and each miss adds 1 to missedRequestCount.
     */
    private boolean firstAdPending;
    private Timer refreshTimer;
    /**
     * Null until the first successful fetch, and null again after pauseAd(true).
     */
    private AdModel.AdInfo currentAd = null;
    /**
     * Start of the current on-screen interval; pauseAd subtracts the time since this from
     * currentAd.remainingTime.
     */
    private long adShownTime;
    private long adHideTime;
    /**
     * Only initAds changes it, setting it to true, which makes later initAds calls do nothing.
     */
    private boolean adsEnabled = false;
    /**
     * Counts failed requests toward a report to VDO.noAdsAvailable once it exceeds 120; a
     * successful request and each report reset it to 0.
     */
    private int missedRequestCount = 0;
    private boolean shouldRefresh = true;
    /**
     * The value 1 selects the two-stage 3D rotation swap; any other value swaps the image at once.
     * The XML path defaults to 1, but the field defaults to 0.
     */
    private int animationStyle = 0;
    /**
     * Handler() binds to the Looper of the thread running the constructor, so runnables posted
     * from the timer thread run there.
     */
    private Handler handler = new Handler();
    
    /**
     * Null attrs skip the XML lookup, so the field defaults (refresh on, animation style 0) stay.
     */
    public VDOView(Context context) {
        this(context, null);

    }
    
    /**
     * The chained constructor has already run initAds before these two fields are assigned.
     * Because firstAdPending is true then, the initial 1000 ms polling starts whatever
     * shouldRefresh is set to.
     */
    public VDOView(Context context, boolean shouldRefresh, int animationStyle) {
        this(context, null, 0);
        this.shouldRefresh = shouldRefresh;
        this.animationStyle = animationStyle;
    }

    public VDOView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VDOView(final Context context, final AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The overridden setVisibility does not call initAds for INVISIBLE. The view stays hidden
        // until initAds later shows it through super.setVisibility.
        if(!VDO.isInitialized(getContext().getApplicationContext()))
        {
            setVisibility(View.INVISIBLE);
            
        }
        
        this.context = context;
        
        deviceWidth = Math.min(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        Utils.Logger.debug(this, "deviceWidth = " + deviceWidth + "\t height = " + context.getResources().getDisplayMetrics().heightPixels);
        
        if(attrs != null)
        {
            // Custom attributes are read from the namespace built from the app's own package name,
            // not from a declared styleable.
            String namespace = "http://schemas.android.com/apk/res/" + this.context.getPackageName();
            shouldRefresh = attrs.getAttributeBooleanValue(namespace, "shouldRefresh", true);
            // Unlike the field default of 0, a view inflated from XML rotates its banners unless
            // the attribute says otherwise.
            animationStyle = attrs.getAttributeUnsignedIntValue(namespace, "animationStyle", 1);
        }
        Utils.Logger.debug(this, "VDOView contructor");
        // If VDO is not initialized yet, initAds does nothing here. A later
        // setVisibility(VISIBLE), onWindowVisibilityChanged(VISIBLE) or onWindowFocusChanged(true)
        // retries it.
        initAds();
    }

    /**
     * Second half of the rotation swap, posted once the old banner has turned from 0 to -90
     * degrees. It hides the old child and shows the new one, then turns the whole layout from 90
     * back to 0 with deceleration.
     */
    final class BannerSwapTask implements Runnable {
        private ImageView previousImage;
        private ImageView newImage;
        
        public BannerSwapTask(ImageView newImage) {
            this.newImage = newImage;
        }
        
        public void run() {
            previousImage = adImageView;
            if(previousImage != null)
            {
                previousImage.setVisibility(View.GONE);
            }
            newImage.setVisibility(View.VISIBLE);
            
            final float centerX = getWidth() / 2.0f;
            final float centerY = getHeight() / 2.0f;
            // The depth scales with the width, so a 320-pixel-wide view gets -128.
            float curDepth = -0.4f * getWidth();
            RotateAnimation3d rotation = new RotateAnimation3d(90, 0, centerX, centerY, curDepth, false);
            rotation.setDuration(700);
            // Keeps the final transform after the animation ends instead of snapping back.
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            
            rotation.setAnimationListener(new Animation.AnimationListener() {
                
                public void onAnimationStart(Animation a) { }
                
                public void onAnimationRepeat(Animation a) {}
                
                public void onAnimationEnd(Animation a) {
                    // The old child stays attached but GONE until the rotate-in ends. Only then is
                    // it removed and the new child recorded as adImageView.
                    if(previousImage != null)
                    {
                        removeView(previousImage);
                    }
                    adImageView = newImage;
                }
            });
            
            startAnimation(rotation);
        }
    }
    
    /** 
     * Initialize the variables and start the Ad Timer
     */
    private boolean initAds()
    {
        synchronized (this) {
            if(VDO.isInitialized(context.getApplicationContext()) && !adsEnabled)
            {
                Utils.Logger.debug(this, "ENABLING ADS");
                Utils.init(context.getApplicationContext());
                AdSdkInitializer.init(context, VDO.getApiKey(context.getApplicationContext()));
                super.setVisibility(RelativeLayout.VISIBLE);
                
                firstAdPending = true;
                
                setFocusable(true);
                setClickable(true);
                
                // Visibility is set first because scheduleRequestTimer refuses to start a timer
                // for a view that is not VISIBLE. firstAdPending is set first so the shouldRefresh
                // check cannot block the initial polling.
                scheduleRequestTimer(1000, 1000);
                adsEnabled = true;
                return true;
            }
            
            return false;
        }
    }
    
    /**
     * Requests an Ad and shows it on the UI thread
     */
    final void requestAd() {
        Utils.Logger.debug(this, "Visibility in request Ad = " + getVisibility());
        if(getVisibility() != View.VISIBLE)
        {
            Utils.Logger.warn(this, "Banner Ad View is not visible so aborting the ad request");
        }
        else if(getWindowVisibility() != View.VISIBLE || !hasWindowFocus())
        {
            Utils.Logger.warn(this, "Window is not visible so aborting");
            if(refreshTimer != null)
            {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
        else
        {
            synchronized (this) {
                // An ad whose image cannot be read counts as a miss, and a miss keeps the ad shown.
                AdModel.AdInfo fetchedAd = AdFetcher.fetchAd(this.context);
                Bitmap fetchedBitmap = fetchedAd == null ? null : loadImage(fetchedAd.imagePath);
                if(fetchedBitmap != null)
                {
                    currentAd = fetchedAd;
                    adBitmap = fetchedBitmap;
                    Utils.Logger.debug(this, "lastAd = " + currentAd.toString());
                    Utils.Logger.debug(this, "IMAGE INFO: Width = " + adBitmap.getWidth() + "\t Height = " + adBitmap.getHeight());
                    // Created here but configured and attached only inside the posted runnable on
                    // the handler's thread.
                    final ImageView imageView = new ImageView(this.context);
                    
                    handler.post(new Runnable() {
                        public void run() {
                            try {
                                // Same 320:48 ratio as onMeasure: a capped width of 480 gives a
                                // height of 480 * 48 / 320 = 72.
                                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(Math.min(getMeasuredWidth(), deviceWidth), Math.min(getMeasuredWidth(), deviceWidth) * 48 / 320);
                                Utils.Logger.debug(this, "device Width = " + deviceWidth + "\twidth = " + layoutParams.width + "\theight = " + layoutParams.height);
                                imageView.setLayoutParams(layoutParams);
                                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                imageView.setImageBitmap(adBitmap);
                                imageView.setId(1);
                                // Reset when the image is attached, so pauseAd counts display time
                                // from this point.
                                adShownTime = System.currentTimeMillis();
                                addView(imageView);
                                // Without rotation, the new child is added before the old one is
                                // removed, so the layout never sits empty.
                                if(animationStyle != 1)
                                {
                                    if(adImageView != null)
                                    {
                                        removeView(adImageView);
                                    }
                                    adImageView = imageView;
                                }
                                else
                                {
                                    // Stage one turns the whole layout from 0 to -90 degrees over
                                    // 700 ms with acceleration, with the new image hidden.
                                    // BannerSwapTask then spends another 700 ms turning it back
                                    // in.
                                    imageView.setVisibility(View.GONE);
                                    final float centerX = getWidth() / 2.0f;
                                    final float centerY = getHeight() / 2.0f;
                                    float curDepth = -0.4f * getWidth();
                                    RotateAnimation3d rotation = new RotateAnimation3d(0, -90, centerX, centerY, curDepth, true);
                                    rotation.setDuration(700);
                                    rotation.setFillAfter(true);
                                    rotation.setInterpolator(new AccelerateInterpolator());
                                    final BannerSwapTask task = new BannerSwapTask(imageView);
                                    // Once the old banner has rotated out, rotate the new one in
                                    rotation.setAnimationListener(new Animation.AnimationListener() {
                                        public void onAnimationStart(Animation a) {}

                                        public void onAnimationRepeat(Animation a) {}

                                        public void onAnimationEnd(Animation a) {
                                            post(task);
                                        }
                                    });
                                    
                                    startAnimation(rotation);
                                }
                                // Tracking runs only after the image is attached; any exception in
                                // this runnable is caught and only logged.
                                AdFetcher.trackEvent(currentAd, Utils.Tracking.tvi);
                                VDO.adShown(44294);
                            } catch (Exception e) {
                                Utils.Logger.debug(this, "SIGHHHHHHHHHHHHHHHH!!!!");

                            }
                        }
                    });
                    
                    // The first success replaces the 1000 ms polling. The timer is cancelled and
                    // nulled first because scheduleRequestTimer only creates a timer when
                    // refreshTimer is null. If shouldRefresh is false, the new schedule is
                    // refused, so a non-refreshing view keeps this first ad.
                    if(firstAdPending)
                    {
                        firstAdPending = false;
                        if(refreshTimer != null)
                            refreshTimer.cancel();
                        refreshTimer = null;
                        Utils.Logger.debug(this, "THis was the first AD:");
                        scheduleRequestTimer(currentAd.remainingTime, Utils.getRefreshInterval());
                    }
                    missedRequestCount = 0;
                }
                else
                {
                    // While the first ad is pending, each 1000 ms miss adds 1, so the 121st
                    // consecutive miss triggers the report. After that, each miss adds the refresh
                    // interval: with an interval of 30 the count runs 30, 60, 90, 120, 150, and
                    // the fifth miss reports and resets.
                    if(firstAdPending)
                    {
                        missedRequestCount += 1;
                        if(missedRequestCount > 120)
                        {
                            VDO.noAdsAvailable(44294, 1);
                            missedRequestCount = 0;
                        }
                    }
                    else
                    {
                        missedRequestCount += Utils.getRefreshInterval();
                        if(missedRequestCount > 120)
                        {
                            VDO.noAdsAvailable(44294, Utils.getRefreshInterval());
                            missedRequestCount = 0;
                        }
                        
                    }
                }
            }
        }        
    }
    
    /**
     * Sets up the timer for the next AD
     * @param delay The delay this VDOView should wait before creating another AD
     * @param period The interval between subsequent ads
     */
    private void scheduleRequestTimer(long delay, long period)
    {
        Utils.Logger.debug(this, "Visibility in request timer = " + getVisibility());
        if(getVisibility() != View.VISIBLE)
        {
            Utils.Logger.debug(this, "View is not visible so ignoring the ad request timer setup");
            return;
        }
        if(!VDO.isInitialized(context.getApplicationContext()))
        {
            Utils.Logger.warn(this, "VDO is not initialized so aborting the timer setup");
            return;
        }
        if(!shouldRefresh && !firstAdPending)
        {
            Utils.Logger.warn(this, "Refreshing is disabled");
        }
        else
        {
            Utils.Logger.debug(this, "Invalidating the view");
            synchronized (this) {
                Utils.Logger.debug(this, "Setting up Timer:" + delay + "\t" + period);
                if(refreshTimer == null)
                {
                    // A new timer resumes the ad on screen, so its time counts from here.
                    adShownTime = System.currentTimeMillis();
                    refreshTimer = new Timer();
                    refreshTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            Utils.Logger.debug(this, "Requesting new AD");
                            // Runs on the Timer's own background thread, not the UI thread.
                            requestAd();
                        }
                    }, delay > 0 ? delay : 0, period);
                }
            }
        }
    }
    
    /**
     * Turning refresh on starts the same schedule the window callbacks would pick, and does
     * nothing if a timer already exists. Turning it off cancels only after the first ad; polling
     * for a first ad continues, and requestAd's later reschedule is then refused.
     */
    public void rotateBanners(boolean shouldRefresh) {
        this.shouldRefresh = shouldRefresh;
        if(this.shouldRefresh)
        {
           if(firstAdPending)
           {
               scheduleRequestTimer(1000, 1000);
           }
           else
           {
               if(currentAd != null)
               {
                   scheduleRequestTimer(currentAd.remainingTime, Utils.getRefreshInterval());
               }
               else
               {
                   scheduleRequestTimer(Utils.getRefreshInterval(), Utils.getRefreshInterval());
               }
           }
        }
        else
        {
            if(!firstAdPending && refreshTimer != null)
            {
                refreshTimer.cancel();
                refreshTimer = null;
            }
        }
    }
    
    public void setAnimationStyle(int animationStyle) {
        this.animationStyle = animationStyle;
    }
    
    /**
     * VISIBLE tries initAds before applying the change; other values only pass through to super.
     */
    public void setVisibility(int visibility)
    {
        if(visibility == View.VISIBLE)
        {
            initAds();
        }
        
        Utils.Logger.debug(this, "SUPER SETTING VISIBILITY =" + visibility);
        super.setVisibility(visibility);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure spec's height is ignored: the width is capped at deviceWidth and the height
        // derived from it. For example, a measured 1080 with deviceWidth 720 becomes 720 by 108.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height, width = getMeasuredWidth();
        width = Math.min(width, deviceWidth);
        height = width * 48 / 320;
        
        this.setMeasuredDimension(width, height);
    }
    
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        Utils.Logger.debug(this, "onFocusChanged");
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Enter or D-pad center on a focused view opens the ad, and the event still reaches super.
        if(hasFocus() && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER))
        {
            Utils.Logger.debug(this, "Key " + keyCode + " has been clicked... so bye bye kansas!!!");
            openAdLink();
        }
        return super.onKeyUp(keyCode, event);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every ACTION_UP opens the ad link, including the end of a drag that started on the view.
        if(event.getAction() == MotionEvent.ACTION_UP)
        {
            openAdLink();
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Below 160x24, which is half of 320x48, the view hides itself. INVISIBLE, not GONE, keeps
        // it laid out, so it hears the size grow and becomes visible again once ads are enabled.
        if (w < 160 || h < 24) {
            if(getVisibility() == View.VISIBLE)
                setVisibility(View.INVISIBLE);
        } else {
            if(getVisibility() == View.INVISIBLE && adsEnabled)
                setVisibility(View.VISIBLE);
        }
    }
    
    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        // GONE pauses without releasing the ad, so currentAd and its reduced remainingTime survive
        // for the restart below; INVISIBLE changes nothing.
        if(visibility == View.GONE)
        {
            pauseAd(false);
        }
        else if(visibility == View.VISIBLE)
        {
            if(refreshTimer == null)
            {
                if(adsEnabled)
                {
                    if(!firstAdPending)
                    {
                        // Resumes the shown ad's remaining time; after a release (currentAd null)
                        // it waits a full refresh interval.
                        if(currentAd != null)
                        {
                            scheduleRequestTimer(currentAd.remainingTime, Utils.getRefreshInterval());
                        }
                        else
                        {
                            scheduleRequestTimer(Utils.getRefreshInterval(), Utils.getRefreshInterval());
                        }
                    }
                    else
                    {
                        scheduleRequestTimer(1000, 1000);
                    }
                }
                else
                {
                    initAds();
                }
            }
        }
        super.onWindowVisibilityChanged(visibility);
    }
    
    @Override
    public int getVisibility() {
        return super.getVisibility();
    }
    
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        Utils.Logger.debug(this, "Windows Focus has been changed to " + hasWindowFocus);
        if(hasWindowFocus)
        {
            if(adsEnabled)
            {   
                if(refreshTimer == null)
                {
                    if(firstAdPending)
                    {
                        scheduleRequestTimer(1000, 1000);
                    }
                    else if(currentAd != null)
                    {
                        scheduleRequestTimer(currentAd.remainingTime, Utils.getRefreshInterval());
                    }
                }
            }
            else
            {
                initAds();
            }
        }
        else
        {
            pauseAd(false);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }
    
    /**
     * Does nothing before the first ad. Otherwise it records the tcl event, then opens clickUrl
     * with ACTION_VIEW.
     */
    private void openAdLink() {
        if(currentAd != null)
        {
            AdFetcher.trackEvent(currentAd, Utils.Tracking.tcl);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(currentAd.clickUrl));
            context.startActivity(intent);
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        Utils.Logger.debug(this, "onDetachedFromWindows");
        // Releases the ad, so a later reattach has currentAd null and firstAdPending false, and
        // waits a full refresh interval.
        pauseAd(true);
        super.onDetachedFromWindow();
    }
    
    /**
     * With remainingTime 30000, shown at 1000 and hidden at 21000, 10000 remains. Moving
     * adShownTime to the hide time keeps a second pause from charging the same span twice. The
     * result can go negative, and scheduleRequestTimer clamps that.
     */
    private void pauseAd(boolean release) {
        if(refreshTimer != null)
        {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        if(currentAd != null)
        {
            adHideTime = System.currentTimeMillis();
            currentAd.remainingTime = currentAd.remainingTime - (adHideTime - adShownTime);
            adShownTime = adHideTime;
            if(release)
            {
                AdFetcher.releaseAd(currentAd);
                currentAd = null;
            }
        }
    }
    /** Loads an Image and returns a bitmap */
    private Bitmap loadImage(String url) {
        // Created lazily, and shared by all instances through the static field.
        if (imageCache == null) {
            imageCache = new BitmapLruCache<String, Bitmap>(10);
        }
        Bitmap bmp = imageCache.get(url);
        // A cache hit skips the disk; a null url skips the read and returns null.
        if (bmp == null && url != null) {         
            Utils.Logger.debug(this, "Unable to find the Image in the cache so reading it from the disk");
            FileInputStream in = null;
            try {
                in = Utils.openImageStream(context, url);
                bmp = BitmapFactory.decodeStream(in);
                imageCache.put(url, bmp);
            } catch (Throwable t) {
                Utils.Logger.warn(this, "Problem getting image:  " + url);
                t.printStackTrace();
            } finally {
                // The stream is closed whether decoding succeeded or failed; an error on close is
                // ignored.
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        // Ignore it
                    }
                }
            }
        }
        
        return bmp;
    }
    
}
