/*
 * Wraps a Cauly banner view for the shared ad controller. caulyInit looks the view up, sets state
 * creq and runs devicerestore, which hides it. It then cancels by hiding, disabling and dropping
 * the view when ads are off, innLangAble() is false or gbRealAdOff is false, and an exception
 * leads to the same cleanup. Only past those checks is the adapter added to mAdList. framemove
 * then issues a single reqAd in state creq and moves to cduration, so no periodic request follows.
 */
package com.tortetor;

import android.util.Log;
import android.view.View;

import com.fsn.cauly.CaulyAdView;
import com.fsn.cauly.CaulyCloseAd;

public class Agf1AdCauly extends Agf1Adm.Adb  {
	public static final String Name = "CaulyAd";
	Agf1Adm mAdm = null;
	//==============Cauly
	CaulyCloseAd mCcad;
	CaulyAdView mCauly = null;
	// ipBase is the enclosing instance of the inner base class Agf1Adm.Adb
	public Agf1AdCauly(Agf1Adm ipBase, Agf1Adm ipAdcontroller){
		ipBase.super(ipAdcontroller);
		mAdm = ipAdcontroller;
	}
	/**
	 * Returns true only when the view is found, ads are allowed and gbRealAdOff is true; only then
	 * is the adapter added to mAdList.
	 */
	public boolean caulyInit(int gIdCauly, boolean gbRealAdOff) {
		Log.i(getAdName(), "caulyInit()");
		mVpLv = 2;
		View av1 = null;
		try{
			av1 = mAdm.mAtv.findViewById(gIdCauly);
			
			if (av1 != null){
				mCauly = (CaulyAdView)av1;
				mCauly.setVisibility(View.VISIBLE);
				
				
				stateChg(creq);
				
				devicerestore();
			}
			
			// If findViewById returned null, mCauly stays null, this check is skipped, and the
			// method still registers and returns true.
			if (mCauly != null){
				
				if(mAdm.mbAdoff || (innLangAble() == false) || (gbRealAdOff == false)){
					mCauly.setVisibility(View.GONE);
					mCauly.setClickable(false);
					
					
					mCauly.setEnabled(false);
					mCauly = null;
					Log.i("CaulyAd", "init() cacel;");
					return false;
				}
			}
			
		}catch (Exception e) {
			// The cleanup works on av1 because mCauly may not be assigned yet; any failure during
			// cleanup is ignored.
			if (av1 != null){
				try{
					av1.setVisibility(View.GONE);
					av1.setClickable(false);
					av1.setEnabled(false);
				}catch (Exception e2) {
				}
			}
			mCauly = null;
			return false;
		}
		mAdm.mAdList.add(this);
		return true;
	}

	public void setVisible(boolean gbView){
  		int iview = View.GONE;
  		if (gbView){
  			iview = View.VISIBLE;
  		}else{
  			iview = View.GONE;
  		}
  		if (mCauly != null){
  			mCauly.setVisibility(iview);
  			mCauly.setClickable(gbView);
  		}
	}
	public void reqAd(){
		
		if (mCauly != null){
    		Log.i("CaulyAd", "reqad");
    		// briefly show the view, then restore its previous visibility
	  		int iview = mCauly.getVisibility();
	  		mCauly.setVisibility(View.VISIBLE);
	  		mCauly.setVisibility(iview);
		}

	}
	@Override
	public void gamewaitChg(boolean gbStart){
		if (gbStart){
			// On game start, visibility follows the current ad focus.
			setVisible(mbAdFocus);
		}else{
			setVisible(false);
		}
	}


	@Override
	public void devicerestore(){
		setVisible(false);
		super.devicerestore();
	}
	//==========================================
	
	final int creq = 1;
	final int cduration = 2;
	@Override
	public void stateChg(int iProcState){
		super.stateChg(iProcState);
	}
	//==========================================
	@Override
	public String getAdName(){
		return Name;
	}
	@Override
	public void adfocusSet(boolean gbFocus){
		super.adfocusSet(gbFocus);
		setVisible(gbFocus);
	}
	//==========================================
	@Override
	public void framemove(float fEt){
		super.framemove(fEt);
		
    	switch (stateGet()){
    	case creq:
    		reqAd();
    		// framemove has no case for cduration, so moving there makes this request run only
    		// once.
    		stateChg(cduration);
    		break;
    	}
	}
}
