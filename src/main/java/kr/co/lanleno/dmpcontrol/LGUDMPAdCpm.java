/*
 * View that fetches a CPM ad on a worker thread and wraps it in an LGUDMPAdContainer. On the UI
 * thread it adds the container with a fade and removes it again after adInterval milliseconds.
 * requestingAd lets only one request run at a time. It is cleared when the same ad comes back, on
 * any failure, and in the finally block of the posted UI runnable. The delivery URL, slot, house
 * flag and text color come from custom XML attributes or setters and are read when the worker
 * runs.
 */
package kr.co.lanleno.dmpcontrol;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import java.util.Timer;

public class LGUDMPAdCpm extends RelativeLayout {

	/**
	 * On success, onNewAd and then onReceiveAd run on the handler's thread. onFailedToReceiveAd
	 * runs on the worker thread.
	 */
	public static interface LanleNoListener {

		public void onReceiveAd(LGUDMPAdCpm adCpm);

		public void onFailedToReceiveAd(LGUDMPAdCpm adCpm);

		public void onNewAd();
	}

	private static final String TAG = "LGUDMPAdCpm";

	private static final float ANIMATION_Z_DEPTH = 0.4f;
	/**
	 * Fade-in length in milliseconds.
	 */
	private static final int ANIMATION_DURATION = 500;
	protected static final int HEIGHT = 36;

	private int backgroundColor;
	private int textColor;
	private String slotID;
	private boolean houseAD;

	private LanleNoListener listener;
	private Context context;
	private LGUDMPAdContainer adContainer;
	private ViewFlipper flipper;
	private Handler handler;
	private Timer adTimer;
	private boolean requestingAd;
	private String deliveryURL;
	private int adInterval;
	private boolean isOnScreen;

	public LGUDMPAdCpm(Context context) {
		this(context, null, 0);
	}

	public LGUDMPAdCpm(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Every constructor ends here. Without attrs, deliveryURL stays null and slotID is empty.
	 */
	public LGUDMPAdCpm(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;

		this.setFocusable(true);
		this.setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
		this.setClickable(true);

		String slotID = "";
		boolean houseAD = false;
		int textColor = LGUDMPAdContainer.DEFAULT_TEXT_COLOR;
		this.requestingAd = false;
		if (attrs != null) {
			String namespace = "http://schemas.android.com/apk/res/" + context.getPackageName();
			deliveryURL = attrs.getAttributeValue(namespace, "deliveryURL");
			slotID = attrs.getAttributeValue(namespace, "slotID");
			houseAD = attrs.getAttributeBooleanValue(namespace, "houseAD", false);
			textColor = attrs.getAttributeUnsignedIntValue(namespace, "textColor", LGUDMPAdContainer.DEFAULT_TEXT_COLOR);
			PhoneManager.Debug(TAG, String.format("deliveryURL:%s", deliveryURL));
			PhoneManager.Debug(TAG, String.format("slotID:%s", slotID));
			PhoneManager.Debug(TAG, String.format("houseAD:%s", houseAD));
			PhoneManager.Debug(TAG, String.format("textColor:%x", textColor));

		}
		setTextColor(textColor);
		setSlotID(slotID);
		setHouseAD(houseAD);

		// Requests an ad on its own only when inflated with a non-empty slotID while visible. A
		// missing slotID attribute gives null, which this check also skips.
		if (((null != slotID) && (super.getVisibility() == View.VISIBLE) && (slotID
				.length() > 0))) {
			PhoneManager.Debug(TAG, "Init >>>> Visible requestAd");
			requestAd();
		}
	}

	public void setListener(LanleNoListener listener) {
		synchronized (this) {
			this.listener = listener;
		}
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int c) {
		textColor = c;
	}

	public int getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(int c) {
		this.backgroundColor = c;
		super.setBackgroundColor(c);
	}

	public String getSlotID() {
		return slotID;
	}

	public void setSlotID(String slotId) {
		this.slotID = slotId;
	}

	public String getDeliveryURL() {
		return deliveryURL;
	}

	public void setDeliveryURL(String url) {
		this.deliveryURL = url;
	}

	public boolean getHouseAD() {
		return houseAD;
	}

	public void setHouseAD(boolean h) {
		this.houseAD = h;
	}

	public void requestAd() {
		PhoneManager.Debug(TAG, String.format("CPM requestAd slotID:%s houseAD:%s", slotID, houseAD));
		if (requestingAd) {
			PhoneManager.Debug(TAG, "requesting Advertisement");

			return;
		}

		// A Handler created with no arguments binds to the calling thread's looper. The first
		// requestAd must therefore come from a looper thread, normally the UI thread, for the
		// posted work to run there.
		if (handler == null){
			handler = new Handler();
		}
		requestingAd = true;
		
		Thread adThread = new Thread() {
			@Override
			public void run() {
				try {
					Context context = getContext();
					// Blocking request and parse on the worker. Any exception thrown here or below
					// in this block ends in the failure callback.
					LGUDMPAdElem newAd = LGUDMPAdRequester.requestAd(context, deliveryURL, slotID, houseAD);
					newAd.setServiceType("CPM");
					PhoneManager.Debug(TAG, newAd.toString());
					synchronized (this) {
						// LGUDMPAdElem inherits equals from Object, so only the same element
						// instance counts as the current ad. In that case the request ends without
						// any UI change.
						if (adContainer == null || !newAd.equals(adContainer.getAdElem())) {
							// 동일한 광고가 아닌경우.
						} else {
							// 동일한 광고인경우.
							PhoneManager.Debug(TAG, "Received the same ad we already had.");
							requestingAd = false;
							return;
						}

						if (adContainer == null) {
						}

						// Visibility is sampled once on the worker. The value is given to the new
						// container and decides below whether the ad is shown.
						final int visibility = LGUDMPAdCpm.super.getVisibility();

						final LGUDMPAdContainer newAdContainer = new LGUDMPAdContainer(newAd, context);
						// Building the container may download the image. Its outcome is read from
						// the shared error code, and a non-OK code is thrown so the catch below
						// reports a failure.
						if (AdStateManage.getInstance().getError() != AdStateManage.AD_OK) {
							throw new Exception(String.format("No Ad >>>>>>>>>> %d", AdStateManage.getInstance().getError()));
						}

						newAdContainer.setBackgroundColor(getBackgroundColor());
						newAdContainer.setTextColor(getTextColor());
						newAdContainer.setVisibility(visibility);
						
						
						// add를 할때, ViewGroup.LayoutParams.WRAP_CONTENT, WRAP_CONTENT 옵션을 주면,
						// banner(TEXT)가 길경우에 화면을 벗어난다.
						RelativeLayout.LayoutParams params =
							new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
						newAdContainer.setLayoutParams(params);

						handler.post(new Runnable() {
							public void run() {
								try {
								
									// Only a visible view adds the container and schedules its
									// removal. Otherwise the container is dropped, but the
									// listener is still told about a new ad.
									if (visibility == View.VISIBLE) {
										applyFadeIn(newAdContainer);
										
										// 광고를 adInterval 후에 제거.
										adInterval = 3000;
										
										
										// adInterval was just set to 3000, so the container is
										// removed 3 seconds later on this thread's looper.
										// adContainer keeps pointing at it, so the same-ad check
										// still compares against it.
										Handler h = new Handler();
										h.postDelayed(new Runnable() {
											public void run() {
												removeView(newAdContainer);	
											}
										}, adInterval);
										
									}

									if (listener != null) {
										try {
											listener.onNewAd();
											listener.onReceiveAd(LGUDMPAdCpm.this);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									// Cleared after the UI work, so a new request may start while
									// the current ad is still on screen.
									requestingAd = false;
								}
							}
						});

					}
				} catch (Exception e) {
					e.printStackTrace();
					if (listener != null) {
						try {
							listener.onFailedToReceiveAd(LGUDMPAdCpm.this);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					requestingAd = false;
				}
			}
		};
		adThread.start();
	}

	/**
	 * Recording adContainer here is what the next request's same-ad check compares against. The
	 * fade runs from alpha 0 to 1 over the whole CPM view, and fillAfter keeps the final state.
	 */
	private void applyFadeIn(LGUDMPAdContainer newAd) {
		PhoneManager.Debug(TAG, "CPM applyFadeIn");

		adContainer = newAd;
		addView(adContainer);	

		if (isOnScreen) {
			AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(ANIMATION_DURATION);
			animation.startNow();
			animation.setFillAfter(true);
			animation.setInterpolator(new AccelerateInterpolator());
			this.startAnimation(animation);
		}
	}

	private void manageAdTimer(LGUDMPAdContainer newAdContainer) {
	
	}

}
