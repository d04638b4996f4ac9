/* Stand-in for the AdMob ad SDK's interstitial listener (an ad service is not rebuilt). */
package com.admob.android.ads;

public interface InterstitialAdListener {
	void onReceiveInterstitial(InterstitialAd ad);

	void onFailedToReceiveInterstitial(InterstitialAd ad);
}
