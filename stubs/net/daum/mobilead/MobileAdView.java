/* Stand-in for the Daum ad SDK's banner view (an ad service is not rebuilt): a plain view that never has an ad. */
package net.daum.mobilead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MobileAdView extends View {
	AdHttpListener mListener;

	public MobileAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdHttpListener listener) {
		mListener = listener;
	}

	/** There is no ad network here, so a request fails as an HTTP failure would. */
	public void requestFreshAd() {
		if (mListener != null) {
			mListener.failedDownloadAd_AdListener(2, "no ad network");
		}
	}

	public boolean hasAd() {
		return false;
	}
}
