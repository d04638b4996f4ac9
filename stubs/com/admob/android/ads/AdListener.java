/* Stand-in for the AdMob ad SDK's banner listener (an ad service is not rebuilt). */
package com.admob.android.ads;

public interface AdListener {
	void onReceiveAd(AdView adView);

	void onFailedToReceiveAd(AdView adView);

	void onReceiveRefreshedAd(AdView adView);

	void onFailedToReceiveRefreshedAd(AdView adView);
}
