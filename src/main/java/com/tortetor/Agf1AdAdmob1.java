/*
 * Binds an AdMob AdView from the activity layout to the shared ad controller mAdm, which drives it
 * through framemove, gamewaitChg and adfocusSet. admobInit must run first: it looks up the view,
 * attaches this object as listener and enters the request state iRqAd. While in that state,
 * framemove requests a fresh ad each time the elapsed seconds from mReqEt pass 30. Visibility and
 * clickability always change together, and received-ad callbacks feed innRecvad while failure and
 * interstitial callbacks only log.
 */
package com.tortetor;

import android.util.Log;
import android.view.View;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;
import com.admob.android.ads.InterstitialAdListener;

/**
 * AdMob banner adapter; only registers with the controller's mAdList list when ads are not switched
 * off.
 */
class Agf1AdAdmob1 extends Agf1Adm.Adb implements AdListener , InterstitialAdListener {
	public static final String Name = "AdMobSDK";
	
	Agf1Adm mAdm = null;
	
	public AdView mAdv = null;
	InterstitialAd mIttAd = null;

	// ipBase is the enclosing instance of the inner base class Agf1Adm.Adb
	public Agf1AdAdmob1(Agf1Adm ipBase, Agf1Adm ipAdcontroller){
		ipBase.super(ipAdcontroller);
		mAdm = ipAdcontroller;
		
	}
	public void admobInit(int gIdAdmob) {
		Log.i(Name, "init");
		mVpLv = 3;
		View av1 = mAdm.mAtv.findViewById(gIdAdmob);
		if (av1 != null){
			mAdv = (AdView)av1;
			mAdv.setAdListener(this); 
		}

  		// The state is set even when ads are off; reqAd then does nothing because mAdv is cleared
  		// below.
  		stateChg(iRqAd);
  		
		// With ads off, the listener is detached and mAdv nulled, so setVisible, reqAd and hasAdc
		// become no-ops or false, and the adapter is never added to mAdList.
		if (mAdm.mbAdoff){
			setVisible(false);
			if (mAdv != null){
				mAdv.setAdListener(null);
			}
			mAdv = null;
		}else{
			mAdm.mAdList.add(this);
		}
	}
	public void setVisible(boolean gbView){
  		int iview = View.GONE;
  		if (gbView){
  			iview = AdView.VISIBLE;
  		}else{
  			iview = AdView.GONE;
  		}
  		if (mAdv != null){
  			mAdv.setVisibility(iview);
  			// Clickability follows visibility so a hidden banner takes no taps.
  			mAdv.setClickable(gbView);
  		}
	}
	public void reqAd(){
		if (mAdv != null){
			// show the view while requesting, then restore its previous visibility
	  		int iview = mAdv.getVisibility();
	  		mAdv.setVisibility(View.VISIBLE);
	    	mAdv.requestFreshAd();
	  		mAdv.setVisibility(iview);
    		Log.i(Name, "reqad");
		}
	}
	//==========================================
	@Override
	public void gamewaitChg(boolean gbStart){

  		// The view is shown only when the game starts and this adapter holds ad focus; every other
  		// case hides it.
  		if (gbStart && mbAdFocus){
  	  		setVisible(gbStart);
  		}else{
  	  		setVisible(false);
  		}
		
	}
	//==========================================
	final int iRqAd = 1;
	@Override
	public void stateChg(int iProcno){
		super.stateChg(iProcno);
	}
	//==========================================
	@Override
	public String getAdName(){
		return Name;
	}
	@Override
	public boolean hasAdcChkAble(){
		return true;
	}
	@Override
	public boolean hasAdc(){
		if(mAdv != null && mAdv.hasAd()){
			return true;
		}
		return false;
	}
	@Override
	public void adfocusSet(boolean gbFocus){
  		super.adfocusSet(gbFocus);
  		setVisible(gbFocus);
	}
	//==========================================
	@Override
	public void framemove(float gfEt){
		super.framemove(gfEt);
  		final float cfReqEtSec = 30.0f;
  		
  		int icstate = stateGet();
  		switch (icstate){
  		case iRqAd:
  			// The test is strictly greater: at an elapsed 30.0 s it waits another frame, and at
  			// 30.2 s it calls mReqEt.next() and then reqAd().
  			if(mReqEt.etSec(false) > cfReqEtSec){
  				mReqEt.next();
  				reqAd();
  			}
  			break;
  		}
	}
	//==========================================
	@Override
	public void onFailedToReceiveInterstitial(InterstitialAd ittad) {
		Log.i(Name, "atv.failedToRecvInterstitial");
		if (ittad == mIttAd){};
	}
	@Override
	public void onReceiveInterstitial(InterstitialAd ittad) {
		Log.i(Name, "atv.receiveInter");
		
	}
	@Override
	public void onFailedToReceiveAd(AdView adv) {
		Log.i(Name, "atv.onFailedToReceiveAd");
	}
	@Override
	public void onFailedToReceiveRefreshedAd(AdView adv) {
		Log.i(Name, "atv.onFailedToReceiveRefreshedAd");
	}
	@Override
	public void onReceiveAd(AdView adv) {
		// Exceptions from innRecvad are swallowed, which also skips the log line.
		try{
			innRecvad();
			Log.i(Name, "atv.onReceiveAd");
		}catch (Exception e) {
		}
	}
	@Override
	public void onReceiveRefreshedAd(AdView adv) {
		try{
			innRecvad();
			Log.i(Name, "atv.onReceiveRefreshedAd");
		}catch (Exception e) {
		}		
	}
	
}
