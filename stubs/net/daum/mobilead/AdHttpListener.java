/* Stand-in for the Daum ad SDK's download listener (an ad service is not rebuilt). */
package net.daum.mobilead;

public interface AdHttpListener {
	void didDownloadAd_AdListener();

	void failedDownloadAd_AdListener(int err, String errMsg);
}
