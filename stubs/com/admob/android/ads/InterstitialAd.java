/* Stand-in for the AdMob ad SDK's interstitial ad (an ad service is not rebuilt): a type only. */
package com.admob.android.ads;

public class InterstitialAd {
}
