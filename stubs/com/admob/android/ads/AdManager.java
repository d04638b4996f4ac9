/* Stand-in for the AdMob ad SDK's AdManager (an ad service is not rebuilt): no device is a test device. */
package com.admob.android.ads;

import android.content.Context;

public class AdManager {
	public static boolean isTestDevice(Context context) {
		return false;
	}
}
