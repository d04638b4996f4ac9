/*
 * Wraps a Daum MobileAdView as an AdHttpListener for the shared ad controller. When the view is
 * found, daumInit attaches the listener, enters state creq, runs devicerestore, sets visibility
 * from gbRealAdOff and registers in mAdList. It then cancels the view if ads are off,
 * innLangAble() is false or gbRealAdOff is false. While in creq, framemove requests a fresh ad
 * whenever the elapsed time from mReqEt passes 30 seconds. The listener is detached while the game
 * is not started and reattached by gamewaitChg(true) and devicerestore, and mbInvisibleAllow
 * decides whether ad focus drives visibility.
 */
package com.tortetor;

import android.util.Log;
import android.view.View;

import net.daum.mobilead.AdHttpListener;
import net.daum.mobilead.MobileAdView;

class Agf1AdDaum extends Agf1Adm.Adb implements AdHttpListener {
	public static final String Name = "DaumAd";
	Agf1Adm mAdm = null;
	
	//==========================
	//다음 광고
	public MobileAdView mAdv = null;
	public boolean mbInvisibleAllow = false;
	
	// ipBase is the enclosing instance of the inner base class Agf1Adm.Adb
	public Agf1AdDaum(Agf1Adm ipBase, Agf1Adm ipAdcontroller){
		ipBase.super(ipAdcontroller);
		mAdm = ipAdcontroller;
		
	}
	public void daumInit(int gIdDaum, boolean gbRealAdOff) {
		mVpLv = 17;
		Log.i("DaumAd", "daumInit()");
		mAdv = (MobileAdView) mAdm.mAtv.findViewById(gIdDaum);
		if (mAdv != null){
			// A listener failure is only logged, and setup goes on.
			try{
	    		mAdv.setAdListener(this); 
	    		Log.i("DaumAd", "setAdListener()");
	    	}catch (Exception ee) {
				String es = ee.toString();
				Log.w("DaumAd", "setAdListener() Exception"+es);
			}
			// Registration in mAdList happens before the ad-off check below, so the adapter stays
			// registered even when mAdv is cleared.
			stateChg(creq);
			devicerestore();
			// The view is visible only when gbRealAdOff is true; when it is false, the cancel
			// check below removes the view anyway.
			innSetVisible(gbRealAdOff);
			mAdm.mAdList.add(this);
		}
		
		if (mAdv != null){
			if(mAdm.mbAdoff || (innLangAble() == false) || (gbRealAdOff == false)){
				mAdv.setVisibility(View.GONE);
				mAdv.setClickable(false);
				
				
				mAdv.setEnabled(false);
				mAdv = null;
    			Log.i("DaumAd", "init() cacel;");
			}
		}
		
	}
	public void innSetVisible(boolean gbView){
  		int iview = View.GONE;
  		if (gbView){
  			iview = View.VISIBLE;
  		}else{
  			iview = View.GONE;
  		}
		Log.i(getAdName(), "innSetVis:"+gbView);
  		if (mAdv != null){
  			mAdv.setClickable(gbView);
  			mAdv.setVisibility(iview);
  		}
	}
	public void reqAd(){
		if (mAdv != null){
	    	mAdv.requestFreshAd();
    		Log.i("DaumAd", "reqad");
		}
	}

	//==========================================
	@Override
	public String getAdName(){
		return Name;
	}
	@Override
	public void gamewaitChg(boolean gbStart){

  		if (gbStart){
  			if (mAdv != null){
  				mAdv.setAdListener(this); 
  			}
  			
  			// With mbInvisibleAllow false, its initial value, the view is shown on game start
  			// regardless of focus, and adfocusSet leaves visibility alone.
  			if (mbInvisibleAllow){
  				innSetVisible(mbAdFocus);
  			}else{
  				innSetVisible(true);
  			}
  		}else{
  			// While the game is not started, the view is hidden and stops receiving callbacks.
  			innSetVisible(false);
  			if (mAdv != null){
  				mAdv.setAdListener(null); 
  			}
  		}
		
	}
	@Override
	public void devicerestore(){
		// Reattaches the listener and re-enables the view before the base restore.
		if (mAdv != null){
  			mAdv.setAdListener(this); 
  			mAdv.setEnabled(true);
  		}
		super.devicerestore();
	}
	//==========================================
	final int creq = 1;
	@Override
	public void stateChg(int iProcno){
		super.stateChg(iProcno);
	}
	@Override
	public boolean hasAdcChkAble(){
		return true;
	}
	@Override
	public void adfocusSet(boolean gbFocus){
  		super.adfocusSet(gbFocus);
  		
  		if (mbInvisibleAllow){
  			innSetVisible(gbFocus);
  		}
	}
	//==========================================
	@Override
	public void framemove(float gfEt){
		super.framemove(gfEt);
  		final float cfReqEtSec = 30.0f;
  		
  		int icstate = stateGet();
  		switch (icstate){
  		case creq:
  			// The test is strictly more than 30 s: an elapsed 31 s triggers mReqEt.next() and then
  			// requestFreshAd, while 30 s does not.
  			if(mReqEt.etSec(false) > cfReqEtSec){
  				mReqEt.next();
  				reqAd();
  			}
  			break;
  		}
	}
	//=========================================
	@Override
	public void didDownloadAd_AdListener() {
		try{
			String se = "";
			// se becomes "true" or "false" from isEnabled, or stays empty when the view is gone.
			if (mAdv != null){
				se += mAdv.isEnabled();
			}
			Log.i("DaumAd", "didDownloadAd_AdListener() eb:"+se);
			innRecvad();
			// After a download, focus is reapplied to visibility only when focus-driven visibility
			// is allowed.
			if (mbInvisibleAllow){
				if (mAdv != null){
					innSetVisible(mbAdFocus);
				}
			}
		}catch (Exception e) {
		}
	}
	@Override
	public void failedDownloadAd_AdListener(int in_err, String in_errMsg) {
		try{
	        // 광고 다운로드 에러 발생
	        if(in_err == 1){// 에러값 1
	            Log.e("DaumAd", " add android.permission.INTENER");
	        }else if(in_err == 2){// 에러값 2
	            Log.e("DaumAd", " HTTP failed : "+in_errMsg);
	        }else if(in_err == 7){// 에러값 7
	            Log.e("DaumAd", " SDK exception : "+in_errMsg);
	            
	        }else if(in_err == 3){// 에러값 3
	            Log.e("DaumAd", " NO client ID : "+in_errMsg);
	            
	        }else if(in_err == 4){// 에러값 4
	            Log.e("DaumAd", " invalid device : "+in_errMsg);
	            
	        }else if(in_err == 5){// 에러값 5
	            Log.e("DaumAd", " invalid AD : "+in_errMsg);
	            
	        }else if(in_err == 6){// 에러값 6
	            Log.e("DaumAd", " wrong parameter : "+in_errMsg);
	            
	        }else{
	        	Log.w("DaumAd", "failedDownloadAd_AdListener() undef");
	        }
	       	if (mAdv != null){
	        	if (mAdv != null && (mAdv.hasAd())){
	        		
	        	}
	        }
		}catch (Exception e) {
		}
	}
	
}
