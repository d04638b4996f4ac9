/*
 * Shows a local HTML page in a WebView as an ad slot. After init the view starts hidden in AdsReq;
 * once the request interval passes, framemove reloads the page and marks it received straight
 * away, with no load callback involved. The slot keeps the base hasAdcChkAble of false, so the
 * manager focuses it only when no checking slot reports content.
 */
package com.tortetor;

import android.view.View;
import android.webkit.WebView;

class Agf1AdWeb1 extends Agf1Adm.Adb {
	Agf1Adm mAdController = null;
	WebView mWebView=null;
	public Agf1AdWeb1( Agf1Adm outerAdm, Agf1Adm adm ) {
		outerAdm.super(adm);
		mAdController=adm;
	}

	public void adsenseInit(  int ridAdsense ){
		View av1;
		av1=mAdController.mAtv.findViewById( ridAdsense );
		if( av1!=null) {
			mWebView = (WebView)av1;

			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.loadUrl("file:///android_asset/adsense.html");
			mWebView.setBackgroundColor(0xff000000);


			setVisible( false );
			stateChg( AdsReq );//ad request
		}
	}

	public void setVisible(boolean b) {
		int vis = b ? View.VISIBLE : View.GONE;
		if( mWebView!=null ) {
			mWebView.setVisibility( vis);
		}
	}

	public void reqAd() { //ad request
		if( mWebView!=null ) {
			mWebView.reload();
		}
	}

	public String getAdName() {
		return "WebAdView";
	}
	public void adfocusSet(boolean b) {
		super.adfocusSet( b );
		setVisible(b);
	}
	public void stateChg(int s) {
		super.stateChg(s);
	}
	public void framemove( float fEt ) {
		super.framemove(fEt);

		switch( stateGet() ) {
		case AdsReq:
			if(mReqEt.etSec(false)>mAdController.mAdReqSec ){
				mReqEt.next();
				reqAd();
				stateChg(AdsRecved);
			}
			break;
		}
	}
}
