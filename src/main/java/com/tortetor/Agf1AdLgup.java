/*
 * Wraps a banner view from an external ad library as one slot of Agf1Adm. lgupInit finds the view
 * and registers this object as its listener. The slot then joins the manager's list, or detaches
 * at once when ads are off or the language does not qualify. Visibility changes from focus or
 * game-wait are deferred and applied on the next framemove. While in AdsReq, framemove also
 * re-requests an ad every mAdReqSec seconds, and the listener callbacks mark the ad as received.
 */
package com.tortetor;

import android.util.Log;
import android.view.View;

import java.util.Random;

import kr.co.lanleno.dmpcontrol.LGUDMPAdView;

class Agf1AdLgup extends Agf1Adm.Adb implements LGUDMPAdView.AdListener  {
	public static final String Name="AdLgup";
	public LGUDMPAdView mAdv = null;
	public Agf1Adm mAdm = null;
	boolean mbVisible=false;
	/**
	 * Seconds left before the wanted visibility in mbVisible is applied to the view; 0 means
	 * nothing is pending.
	 */
	float mVisibleReqRt=0;
	Random mRandom=new Random();
	boolean mbGamewait = false;

	public Agf1AdLgup( Agf1Adm outerAdm, Agf1Adm adm) {
		outerAdm.super(adm);
		mAdm=adm;
	}
	public void lgupInit( int ridAdVdong  ){
		Log.i(Name,"lgupInit()");
		mVpLv=9;
		mAdv = (LGUDMPAdView) mAdm.mAtv.findViewById( ridAdVdong ); //배너광고 입력
		if( mAdv!=null ){
			try{
				mAdv.setListener( this );
				Log.i(Name,"setAdListener()");
			} catch (Exception ee) {
				String es=ee.toString();
				Log.w(Name,"setAdListener() Exception"+es);
			}
			stateChg( AdsReq );//ad request

			// A cancelled slot drops its view and is not added to mAdList, so the manager never
			// drives or focuses it.
			if ( mAdv!=null && (mAdm.mbAdoff || !innLangAble())) {
				innSetVisible(false, true);
				mAdv.setListener(null);
				mAdv = null;
				Log.i(Name, "init cancel");
			}
			else{
				mAdm.mAdList.add( this );
			}
		}
	}
	public void innSetVisible(boolean b, boolean bForce) {
		mbVisible=b;
		if( bForce ) {
			Log.i(Name,"setvisible:"+b);
			int vis = b ? View.VISIBLE : View.GONE;
			if ( mAdv != null) {
				if( !b ){
					mAdv.clearAnimation();
				}
				mAdv.setVisibility(vis);
				mAdv.setClickable( b );
			}
		}
		else{
			// Non-forced calls only record the wanted state. The 0.01 s countdown makes framemove
			// apply it on its next call; for example, fEt 0.016 takes it below zero at once.
			mVisibleReqRt=0.01f;
		}
	}

	public boolean hasAdc() { //transition ;함수명 살짝 모호
		// nextInt(100)>50 holds for 51..99, so a slot with a received ad reports content in about
		// 49 of 100 checks.
		return mAdv!=null && mbHasAdc && mRandom.nextInt(100)>50;
	}

	public void reqAd() { //ad request
		if( mAdv!=null ) {
			mAdv.requestAd();
			Log.i(Name,"reqad");
		}
	}

	public void gamewaitChg(boolean b) {
		mbGamewait=b;
		if( b && mbAdFocus ){
			innSetVisible(b,false);
		}
		else {
			innSetVisible(false,false);
		}
	}
	public String getAdName() {
		return Name;
	}

	public boolean hasAdcChkAble() {
		return true;
	}
	public void adfocusSet(boolean b) {
		super.adfocusSet( b );
		innSetVisible(b,false);
	}

	public void framemove( float fEt ) {
		if( mVisibleReqRt>0 ) {
			mVisibleReqRt-=fEt;
			if( mVisibleReqRt<=0) {
				mVisibleReqRt=0;
				innSetVisible( mbVisible, true);
			}
		}
		super.framemove(fEt);

		switch( stateGet() ) {
		case AdsReq:
			// Adb's constructor starts mReqEt at 29 s elapsed, so with mAdReqSec 30 the first
			// request goes out about one second after creation. After that it repeats every 30 s
			// while the slot stays in AdsReq.
			if(mReqEt.etSec(false)>mAdm.mAdReqSec ){
				mReqEt.next();
				reqAd();
			}
			break;
		}
	}

	@Override
	public void onFailedToReceiveAd(LGUDMPAdView ad) {
		Log.i(getAdName(),"fail ad");
	}

	@Override
	public void onNewAd() {
		try{
			Log.i(getAdName(),"onNewAd");
			innRecvad();
		}
		catch( Exception e ){
		}

	}

	@Override
	public void onReceiveAd(LGUDMPAdView ad) {
		try{
			Log.i(getAdName(),"onReceiveAd");
			innRecvad();
		}
		catch( Exception e ){
		}
	}

}
