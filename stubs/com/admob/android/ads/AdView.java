/* Stand-in for the AdMob ad SDK's banner view (an ad service is not rebuilt): a plain view that never has an ad. */
package com.admob.android.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	AdListener mListener;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	/** There is no ad network here, so a request brings no ad. */
	public void requestFreshAd() {
		// The failure callback runs at once, on the caller's thread, unlike the AdMob SDK, which
		// first asks its ad network for an ad.
		if (mListener != null) {
			mListener.onFailedToReceiveAd(this);
		}
	}

	public boolean hasAd() {
		return false;
	}
}
