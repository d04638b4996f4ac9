/*
 * Schedules a set of ad slots. Each Adb in mAdList gets framemove every frame. While the manager
 * is visible, every mAdChangeSec seconds it expires the focused slot, adds priority points to
 * every slot and gives focus to the highest-scoring one. Slots that check for content and report
 * it are preferred; only if none does are the non-checking slots considered, and the winner's
 * score goes back to 0. create must run first because slots look up their views through mAtv.
 */
package com.tortetor;

import android.app.Activity;
import android.util.Log;

import com.admob.android.ads.AdManager;

import java.util.Iterator;
import java.util.Random;
import java.util.Vector;

public class Agf1Adm {
	public static final int AmsNone=0;
	public static final int AmsInvisible=1;
	public static final int AmsVisible=2;
	final float mAdReqSec=30f; // ad request interval
	float mAdChangeSec=15f;		// change ad interval
	public static final String LggKr="kr".toUpperCase();
	public float mAdEt=0f;
	public Activity mAtv;
	public boolean mbLangChk=false;
	public boolean mbAdoff=false;
	String mLang=LggKr;
	public boolean mbVisible=false;
	Random mRandom=new Random();
	Vector<Adb> mAdList = new Vector<Adb>();
	TimeMs1 mVisibleTimer=new TimeMs1();

	public Agf1Adm() {
	}

	// init function
	public void create( Activity atv ){
		mAtv=atv;
		if (AdManager.isTestDevice(mAtv)) {
			Log.i("AdMobSDK", "Ad test");
		}

		// Starting at -12 s (3 minus 15) makes the timer read 12 s elapsed, so the first focus
		// change comes about 3 s later instead of 15.
		mVisibleTimer.reset(-mAdChangeSec+3); // first ad change comes sooner
	}

	public void release() {}

	// ad language
	public void setLanguage(String lgg) {
		// Uppercased so that innLangAble matches LggKr regardless of the caller's case.
		mLang = lgg.toUpperCase();
	}

	public void setVisible(boolean b) {
		Log.w("fsdev","adm.setVisible "+b);
		mbVisible=b;
		Iterator<Adb> ita = mAdList.iterator();
		while(ita.hasNext() ){
			Adb a = ita.next();
			// Each slot decides itself what to show; the base Adb ignores this call.
			a.gamewaitChg(b);
		}
	}
	public boolean isVisible() {
		return mbVisible;
	}

	// restore device function
	public void restore() {
		Iterator<Adb> ita = mAdList.iterator();
		while(ita.hasNext() ){
			Adb a = ita.next();
			a.devicerestore();
			// devicerestore has just cleared the content flag, so this only logs if a slot still
			// reports content afterwards.
			if( a.hasAdcChkAble() && a.hasAdc() ) {
				Log.w("fsdev","Wrn: hasAdc in Restore!!");
			}
		}
		mVisibleTimer.reset(-mAdChangeSec+3); // first ad change comes sooner
	}

	// execute framemove function
	public void framemove( float fEt ) {
		Iterator<Adb> ita = mAdList.iterator();
		while(ita.hasNext() ){
			Adb a = ita.next();
			a.framemove(fEt);
		}

		if( isVisible() && mVisibleTimer.etSec(false)>mAdChangeSec) {
			// check ad expire
			mVisibleTimer.next();
			
			// Expiring drops focus and returns the slot to AdsReq, which makes it request a new
			// ad.
			ita = mAdList.iterator();
			while(ita.hasNext() ){
				Adb a = ita.next();
				if( a.mbAdFocus ) {
					a.adfocusExpire( );
				}
			}

			// viewpoint(priority) calc
			ita = mAdList.iterator();
			while(ita.hasNext() ){
				Adb a = ita.next();
				a.viewpointUpdate();
			}

			// ad change check
			Adb topNew=null;
			ita = mAdList.iterator();
			while(ita.hasNext() ){
				Adb a = ita.next();
				if( a.hasAdcChkAble() && a.hasAdc() ) {
					if( topNew==null ) {
						topNew = a;
					}
					else if( topNew.mVpCur<a.mVpCur ) {
						topNew = a;
					}
				}
			}

			if( topNew==null ) {
				ita = mAdList.iterator();
				while(ita.hasNext() ){
					Adb a = ita.next();
					if( !a.hasAdcChkAble() ) {
						if( topNew==null ) {
							topNew = a;
						}
						else if( topNew.mVpCur<a.mVpCur ) {
							topNew = a;
						}
					}
				}
			}
			if( topNew!=null ) {
				topNew.adfocusSet(true);
				// Resetting the winner's score lets slots that were passed over build up a higher
				// score for the next rounds.
				topNew.mVpCur=0;
			}

		}
	}

	/**
	 * Base ad slot moving through AdsNone, AdsReq (waiting for or re-requesting an ad) and
	 * AdsRecved (ad shown). As an inner class it reads the manager's mAdReqSec, mLang and
	 * mbLangChk directly, and subclasses override its hooks.
	 */
	class Adb {
		public static final int AdsNone=0;
		public static final int AdsReq=1;
		public static final int AdsRecved=2;
		public int mState=AdsNone;
		TimeMs1 mReqEt=new TimeMs1();			// ad request time
		TimeMs1 mRecvEt=new TimeMs1();			// receive ad time
		float mLastRafocusEt=0f;
		public long mVpLv=10;			// default priority
		public long mVpCur=0;					// viewpoint(priority)
		public boolean mbHasAdc=false;			// ad for receive check
		public boolean mbAdFocus=false;			// ad focus check(print current ad)
		public Agf1Adm mAdm=null;

		public Adb( Agf1Adm adm ) {
			mAdm=adm;
			// Both timers start at 29 s elapsed, so the first 30 s interval check passes after
			// about one second.
			mReqEt.reset(-(mAdReqSec-1));
			mRecvEt.reset(-(mAdReqSec-1));

		}

		// ad receiver
		void innRecvad() {
			// Only a slot waiting in AdsReq moves to AdsRecved. A callback in any other state
			// still sets the content flag but only logs.
			mbHasAdc=true;
			mRecvEt.next();
			switch( mState ) {
			case AdsReq:
				stateChg( AdsRecved );
				break;
			default:
				Log.w(getAdName(),"recv ad undef s:"+stateGet());
				break;
			}
			Log.i(getAdName(),"recv ad:"+mRecvEt.etSec(false));
		}
		// default function for each ad
		public String getAdName() {
			return "Adb";
		}

		public void stateChg(int s) {
			mState=s;
			if( s==AdsRecved ) {
				// Restarts the focused-display time that framemove and viewpointUpdate use for the
				// new ad.
				mLastRafocusEt=0;
			}
		}
		public int stateGet() {
			return mState;
		}
		public void gamewaitChg(boolean b) {
		}

		public void devicerestore() {
			Log.i(getAdName(),"devrestore");
			mbHasAdc=false;
			adfocusSet( false );
			switch( stateGet() ) {
			case AdsRecved:
				stateChg( AdsReq );
				break;
			}
		}

		public boolean hasAdcChkAble() {
			return false;
		}

		public boolean hasAdc(){
			return mbHasAdc;
		}
		public void adfocusSet( boolean b ){
			mbAdFocus=b;
			Log.i(getAdName(),"focus "+b );
		}
		// transition time(=change)
		public void adfocusExpire( ) {
			adfocusSet(false);
			stateChg(AdsReq);
		}

		// priority calc
		public void viewpointUpdate() {
			long iv = mVpLv;
			// Minutes the current ad has been shown with focus. For example, mVpLv 9 after 150 s
			// gives dv 2.5, and 9/2.5 truncates to 3 points. Up to 60 s adds the full level, and
			// the points never drop below 1.
			float dv = mLastRafocusEt / 60;

			// ex) 2min:x0.5, 3min:x(1/3), 4min:x0.25
			if( dv>1 ) {
				iv=Math.max((long)(iv/dv), 1);
			}
			mVpCur+=iv;

			Log.i(getAdName(),"vp: p:"+iv+",c:"+mVpCur);
		}
		public boolean innLangAble() {
			// True when the language check is off, no language is set, or the language is KR.
			return !mbLangChk || mLang.length()==0 || mLang.equals(LggKr);
		}

		// these function execute ad 
		public void framemove( float fEt ) {
			if( mAdm.isVisible() ) {
				if( mbAdFocus ) mLastRafocusEt+=fEt;
				switch( stateGet() ) {
				case AdsRecved:
					// After more than 30 s of focused display, the slot goes back to requesting a
					// fresh ad.
					if(mLastRafocusEt>mAdReqSec ){
						stateChg(AdsReq);
					}
					break;
				}
			}
		}
	}

	class TimeMs1{
		long mMillis;
		public void reset() {
			reset(0);
		}
		public void reset(float startEt) {
			// Stores a start instant. A negative startEt puts it in the past, so elapsed time
			// starts at -startEt seconds.
			mMillis=System.currentTimeMillis()+(long)(startEt*1000);
		}
		public long etMilliSec(boolean bNext) {
			long ot=mMillis;
			long ct=System.currentTimeMillis();
			if( bNext){
				// With bNext the timer restarts from now, after the elapsed value has been taken.
				mMillis=ct;
			}
			return ct-ot;
		}
		public float etSec(boolean bNext) {
			return etMilliSec(bNext)*0.001f;
		}
		public float next() {
			return etSec(true);
		}
	}
}
