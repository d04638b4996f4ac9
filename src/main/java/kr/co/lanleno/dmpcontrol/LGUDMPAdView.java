/*
 * A banner view that fetches an ad on a background thread through LGUDMPAdRequester.requestAd,
 * wraps the returned LGUDMPAdElem in an LGUDMPAdContainer and swaps it in through a Handler. The
 * first banner fades in, and each later one replaces the current one with a two-stage rotation:
 * applyRotate turns the view away, then ChangeViews turns it back with the new container. The
 * requestingAd flag makes a call skip while a request is marked as running. The ad's interval in
 * seconds drives a repeating Timer that calls requestAd again. Visibility changes either start a
 * new request or drop the current container and stop the timer.
 */
package kr.co.lanleno.dmpcontrol;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Class which creates and shows banner ads.
 */
public class LGUDMPAdView extends RelativeLayout {
    private static final String TAG = "LGUDMPAdView";
    private static final int ANIMATION_DURATION = 500;

    protected static final int HEIGHT = 36;
    /**
     * Fraction of the view width used as the depth of the rotation; a 320 px wide view gives a
     * depth of 128.
     */
    private static final float ANIMATION_Z_DEPTH = 0.4f;

    /**
     * Kept for building the ViewFlipper in applyPushUp.
     */
    private Context context;

    private boolean houseAD;

    /**
     * Passed straight to the requester, which falls back to its own default URL when this is null
     * or empty.
     */
    private String deliveryURL;
    private String slotID;

    private int textColor;
    private int backgroundColor;

    /**
     * The container currently shown. It is null until the first ad arrives and again after the
     * view is hidden, and getVisibility reports GONE while it is null.
     */
    private LGUDMPAdContainer adContainer;
    private ViewFlipper flipper;

    /**
     * Created on the first requestAd call, so it is bound to the Looper of the thread that made
     * that call; every later swap is posted there.
     */
    private Handler handler;
    /**
     * Set before the request thread starts and cleared on every way the request ends: same ad,
     * null ad, exception, or in the finally of the posted swap.
     */
    private boolean requestingAd;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; it gates the fade animation and
     * starting the timer after a new ad.
     */
    private boolean isOnScreen;

    private Timer adTimer;
    /**
     * Milliseconds, derived from the ad's interval in seconds; 0 means no refresh timer is
     * created.
     */
    private int adInterval;

    private AdListener listener;

    /**
     * Listener interface for recieving notifications about lifecycle events of an ad.
     */
    public interface AdListener {
        /**
         * Called when an ad is received.
         *
         * @param ad The view that recieved the ad.
         */
        public void onReceiveAd(LGUDMPAdView ad);

        /**
         * Called when an ad request failed.
         *
         * @param ad The view that did not receive the ad.
         */
        public void onFailedToReceiveAd(LGUDMPAdView ad);

        /**
         * Called when a new ad is received, before onReceiveAd.
         */
        public void onNewAd();
    }

    /**
     * Constructor.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     */
    public LGUDMPAdView(Context context) {
        this(context, null, 0);
    }

    /**
     * Constructor.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     */
    public LGUDMPAdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor.
     *
     * @param context The Context the view is running in, through which it can
     * access the current theme, resources, etc.
     * @param attrs The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style will be applied.
     */
    public LGUDMPAdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        setFocusable(true);
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setClickable(true);

        int textColor = LGUDMPAdContainer.DEFAULT_TEXT_COLOR;
        int backColor = LGUDMPAdContainer.DEFAULT_BACKGROUND_COLOR;

        String slotID = "";
        boolean houseAD = false;

        // Custom attributes are read from the app's own resource namespace, which is this prefix
        // followed by the package name.
        String xmlns = "http://schemas.android.com/apk/res/";
        requestingAd = false;

        if(attrs != null) {
            xmlns = xmlns + context.getPackageName();

            deliveryURL = attrs.getAttributeValue(xmlns, "deliveryURL");
            slotID = attrs.getAttributeValue(xmlns, "slotID");
            houseAD = attrs.getAttributeBooleanValue(xmlns, "houseAD", false);
            // Colors are read as unsigned ints, so ARGB values with the top alpha bit set are
            // accepted.
            textColor = attrs.getAttributeUnsignedIntValue(xmlns, "textColor", LGUDMPAdContainer.DEFAULT_TEXT_COLOR);
            backColor = attrs.getAttributeUnsignedIntValue(xmlns, "backgroundColor", LGUDMPAdContainer.DEFAULT_BACKGROUND_COLOR);

            PhoneManager.Debug(TAG, String.format("deliveryURL:%s", deliveryURL));
            PhoneManager.Debug(TAG, String.format("slotID:%s", slotID));
            PhoneManager.Debug(TAG, String.format("houseAD:%s", houseAD));
            PhoneManager.Debug(TAG, String.format("textColor:%x", textColor));
            PhoneManager.Debug(TAG, String.format("backColor:%x", backColor));
        }

        setTextColor(textColor);
        setBackgroundColor(backColor);
        setSlotID(slotID);
        setHouseAD(houseAD);

        // Uses super.getVisibility because the overridden getVisibility returns GONE while
        // adContainer is null, which it always is at this point. An empty or null slot ID means no
        // request is made here.
        if (super.getVisibility() == View.VISIBLE && slotID != null && slotID.length() > 0) {
            PhoneManager.Debug(TAG, "Init >>>> Visible requestAd");
            requestAd();
        }
    }

    /**
     * The listener is read by the request thread and by the posted swap, so it is set under the
     * view's lock.
     */
    public void setListener(AdListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
    }

    /**
     * Returns a color for the ad text.
     *
     * @return The text color of the advertisement.
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets a new color for the ad text.
     *
     * @param color The new text color to set.
     */
    public void setTextColor(int color) {
        // Only containers built after this call take the new color, because the request thread
        // copies it when it creates each container.
        textColor = color;
    }

    /**
     * Returns a background color for the ad container.
     *
     * @return The background color of the ad container.
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * The color is stored so that each new container copies it, and it is also applied to this
     * view itself.
     */
    @Override
    public void setBackgroundColor(int color) {
        backgroundColor = color;
        super.setBackgroundColor(color);
    }

    /**
     * Returns the current slot id.
     *
     * @return The slot id of the advertisement.
     */
    public String getSlotID() {
        return slotID;
    }

    /**
     * Sets a new slot id.
     *
     * @param slotID The new slot id to set.
     */
    public void setSlotID(String slotID) {
        this.slotID = slotID;
    }

    /**
     * Returns the current delivery url.
     *
     * @return The delivery url of server.
     */
    public String getDeliveryURL() {
        return deliveryURL;
    }

    /**
     * Sets a new delivery url.
     *
     * @param deliveryURL The new delivery url to set.
     */
    public void setDeliveryURL(String deliveryURL) {
        this.deliveryURL = deliveryURL;
    }

    /**
     * Returns house ad.
     *
     * @return The house ad.
     */
    public boolean getHouseAD() {
        return houseAD;
    }

    /**
     * Sets a house ad.
     *
     * @param houseAD The new house ad to set.
     */
    public void setHouseAD(boolean houseAD) {
        this.houseAD = houseAD;
    }

    /**
     * Hands the flag to PhoneManager, which holds the debug setting behind the PhoneManager.Debug
     * calls.
     */
    public void setDebug(boolean deBug) {
        PhoneManager.setDebug(deBug);
    }

    /**
     * Requests a banner ad from the server. After the ad is recieved, the Banner will be shown.
     */
    public void requestAd() {
        PhoneManager.Debug(TAG, String.format("requestAd slotID:%s houseAD:%s", slotID, houseAD));
        // A call made while a request is marked as running only logs and returns; nothing is
        // queued.
        if (requestingAd) PhoneManager.Debug(TAG, "requesting Advertisement");
        else {
            if (handler == null) handler = new Handler();
            requestingAd = true;

            Thread requestThread = new Thread() {
                @Override
                public void run() {
                    try {
                        // Stays true only when no container exists when the ad arrives, which
                        // chooses fade-in over rotation.
                        boolean firstBanner = true;
                        Context context = LGUDMPAdView.this.getContext();
                        // Blocking network call on this thread. It returns null on failure, and
                        // the requester then records AD_NETWORK_ERROR.
                        LGUDMPAdElem newAd = LGUDMPAdRequester.requestAd(context, deliveryURL, slotID, houseAD);
                        if (newAd != null) {
                            PhoneManager.Debug(TAG, newAd.toString());
                            synchronized (this) {
                                // If the ad equals the one already shown, the view is left
                                // untouched, no listener is called, and only the flag is cleared.
                                if (adContainer != null && newAd.equals(adContainer.getAdElem())) {
                                    PhoneManager.Debug(TAG, "Received the same ad we already had.");
                                    requestingAd = false;
                                } else {
                                    if (adContainer != null) firstBanner = false;

                                    // The real layout visibility, read from super to bypass the
                                    // override that reports GONE when there is no container.
                                    final int visibility = LGUDMPAdView.super.getVisibility();

                                    final LGUDMPAdContainer newAdContainer = new LGUDMPAdContainer(newAd, context);
                                    // Checked after the container is built. Any state other than
                                    // AD_OK throws to the outer catch, which reports
                                    // onFailedToReceiveAd and clears the flag.
                                    if (AdStateManage.getInstance().getError() != AdStateManage.AD_OK) throw new Exception(String.format("No Ad >>>>>>>>>> %d", AdStateManage.getInstance().getError()));

                                    newAdContainer.setBackgroundColor(getBackgroundColor());
                                    newAdContainer.setTextColor(getTextColor());
                                    newAdContainer.setVisibility(visibility);

                                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                                    newAdContainer.setLayoutParams(params);

                                    final boolean fadeIn = firstBanner;

                                    // View changes are posted to the handler's thread instead of
                                    // being made on this request thread.
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                if (visibility == View.VISIBLE) {
                                                    if (fadeIn) applyFadeIn(newAdContainer);
                                                    else applyRotate(newAdContainer);

                                                    // For example, an interval of 30 gives 30000 ms.
                                                    // manageAdTimer only creates a timer when none
                                                    // exists, so a timer that is already running keeps
                                                    // its old period.
                                                    adInterval = newAdContainer.getAdElem().getInterval() * 1000;
                                                    if (isOnScreen) manageAdTimer(true);
                                                    PhoneManager.Debug(TAG, "Ad View.");
                                                } else {
                                                    // When the view is not visible, the container is
                                                    // swapped without animation so it is ready when the
                                                    // view is shown.
                                                    removeView(adContainer);
                                                    adContainer = newAdContainer;
                                                    addView(adContainer);
                                                    PhoneManager.Debug(TAG, "Ad Invisible.");
                                                }

                                                // onNewAd is called before onReceiveAd. Listener
                                                // exceptions are caught here, so they cannot skip
                                                // the finally that clears the flag.
                                                if (listener != null) {
                                                    try {
                                                        listener.onNewAd();
                                                        listener.onReceiveAd(LGUDMPAdView.this);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            } finally {
                                                // Cleared even if the swap throws, so later requests
                                                // are not blocked.
                                                requestingAd = false;
                                            }
                                        }
                                    });
                                }
                            }
                        } else {
                            PhoneManager.Debug(TAG, "newAd is null.");
                            // Unlike onReceiveAd, this callback runs on the request thread, not
                            // the handler's thread.
                            if (listener != null) {
                                try {
                                    listener.onFailedToReceiveAd(LGUDMPAdView.this);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            requestingAd = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            try {
                                listener.onFailedToReceiveAd(LGUDMPAdView.this);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                        requestingAd = false;
                    }
                }
            };
            requestThread.start();
        }
    }

    /**
     * The container is added at once. The fade animates this whole view from alpha 0 to 1 over 500
     * ms, only when attached, and fill-after keeps it fully opaque.
     */
    private void applyFadeIn(LGUDMPAdContainer newAd) {
        PhoneManager.Debug(TAG, "applyFadeIn");

        adContainer = newAd;
        addView(adContainer);

        if (isOnScreen) {
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(ANIMATION_DURATION);
            animation.startNow();
            animation.setFillAfter(true);
            animation.setInterpolator(new AccelerateInterpolator());
            startAnimation(animation);
        }
    }

    @SuppressWarnings("unused")
    private void applyPushUp(LGUDMPAdContainer newAd) {
        PhoneManager.Debug(TAG, "applyPushUp");

        // The flipper is created once and reused. Each push moves the current container into it,
        // followed by the new one.
        if (flipper == null) {
            flipper = new ViewFlipper(context);
            addView(flipper);
        }
        if (flipper.getVisibility() != VISIBLE) flipper.setVisibility(VISIBLE);

        removeView(adContainer);
        flipper.removeAllViews();
        flipper.addView(adContainer);
        flipper.addView(newAd);

        newAd.setVisibility(View.VISIBLE);
        flipper.setInAnimation(inFromDownAnimation());
        flipper.setOutAnimation(outToUpAnimation());
        flipper.showNext();
        adContainer = newAd;
    }

    private Animation inFromDownAnimation() {

        // Slides in from one parent height below (Y from +1.0 to 0, relative to the parent).
        Animation inFromDown = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);

        inFromDown.setDuration(ANIMATION_DURATION);
        inFromDown.setInterpolator(new AccelerateInterpolator());
        return inFromDown;
    }

    private Animation outToUpAnimation() {
        // Slides out to one parent height above (Y from 0 to -1.0, relative to the parent).
        Animation outToUp = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);

        outToUp.setDuration(ANIMATION_DURATION);
        outToUp.setInterpolator(new AccelerateInterpolator());
        return outToUp;
    }

    /**
     * First half of the swap. It rotates this view from 0 to -90 degrees about its center over 250
     * ms, ending edge-on. Only then is newAd added, and the second half is posted.
     */
    private void applyRotate(final LGUDMPAdContainer newAd) {
        newAd.setVisibility(View.VISIBLE);

        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;

        // The depth scales with the width, for example 0.4 of 320 px is 128.
        float zDepth = getWidth() * ANIMATION_Z_DEPTH;

        bannerRotateAnimation rotation = new bannerRotateAnimation(0, -90, centerX, centerY, zDepth, true);
        rotation.setDuration(250);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                addView(newAd);
                // Posted rather than run inline, so the second animation starts from a later
                // message instead of inside this end callback.
                post(new ChangeViews(newAd));
            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(rotation);
    }

    /**
     * Second half of the swap. It hides the old container, shows the new one, and rotates the view
     * from 90 back to 0 degrees with deceleration. The old view is removed and adContainer is
     * replaced only when that animation ends.
     */
    private final class ChangeViews implements Runnable {
        private LGUDMPAdContainer newAd;
        private LGUDMPAdContainer oldAd;

        public ChangeViews(LGUDMPAdContainer newAd) {
            this.newAd = newAd;
        }

        public void run() {
            // Captured when this runs, so it is whatever adContainer holds at that moment.
            oldAd = adContainer;

            if (oldAd != null) oldAd.setVisibility(View.GONE);
            newAd.setVisibility(View.VISIBLE);

            float centerX = getWidth() / 2.0f;
            float centerY = getHeight() / 2.0f;

            float zDepth = getWidth() * ANIMATION_Z_DEPTH;

            bannerRotateAnimation rotation = new bannerRotateAnimation(90, 0, centerX, centerY, zDepth, false);
            rotation.setDuration(250);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    if (oldAd != null) removeView(oldAd);
                    // adContainer changes only here. Until the rotation ends, a new request
                    // compares its ad against the old container.
                    adContainer = newAd;
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
            startAnimation(rotation);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        isOnScreen = true;
        // A timer starts only if an earlier ad has already set adInterval above 0.
        manageAdTimer(true);
        PhoneManager.Debug(TAG, "onAttachedToWindow");
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        isOnScreen = false;
        manageAdTimer(false);
        PhoneManager.Debug(TAG, "onDetachedFromWindow");
        super.onDetachedFromWindow();
    }

    @Override
    public int getVisibility() {
        // Reports GONE until an ad is shown, so callers see no banner before the first ad.
        if (adContainer == null) return GONE;
        else return super.getVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        int originalVisiblity = super.getVisibility();

        // Setting the same visibility again is ignored, so it does not trigger another request.
        if (originalVisiblity == visibility) {
            return;
        }

        synchronized (this) {
            final int childCount = getChildCount();
            // Children are changed too, so each container matches the view's own visibility.
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                child.setVisibility(visibility);
            }
            super.setVisibility(visibility);

            if (visibility == View.VISIBLE) {
                PhoneManager.Debug(TAG, "setVisility >>>> Visible requestAd");
                // Each change to VISIBLE starts a fresh request.
                requestAd();
            } else {
                // Hiding stops the timer and drops the container. Because adContainer is then
                // null, the next ad after showing again fades in.
                manageAdTimer(false);
                removeView(adContainer);
                adContainer = null;
                invalidate();
            }
        }
    }

    /**
     * Creates a timer when asked and the interval is positive, and cancels it when not asked or
     * the interval is 0. A negative interval with a start request leaves any timer as it is.
     */
    private void manageAdTimer(boolean manage) {
        synchronized (this) {
            if (manage && adInterval > 0) {
                if (adTimer == null) {
                    adTimer = new Timer();
                    // The task runs on the Timer's own thread. Its first run comes after one full
                    // period, for example at 30 s and then every 30 s after that.
                    adTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            PhoneManager.Debug(TAG, "manageTimerAd requestAd");
                            requestAd();
                        }
                    }, adInterval, adInterval);
                }
            } else if (!manage || adInterval == 0) {
                if (adTimer != null) {
                    adTimer.cancel();
                    adTimer = null;
                }
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing window focus stops the refresh timer, and regaining focus starts it again when
        // the interval is positive.
        manageAdTimer(hasWindowFocus);
        PhoneManager.Debug(TAG, "onWindowFocusChanged");
    }
}
