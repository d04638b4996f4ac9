/*
 * Runs a timed stage as a state machine advanced once per frame by framemove. It first resets the
 * player's weapon belt and store, then waits while the weapon-store dialog is visible. When the
 * dialog closes it creates three spawners and runs them each frame. After more than 60 seconds of
 * play the stage wins once om.scDmgrecvable_all() is empty, while the player's death loses at any
 * time. Both results are shown by framedrawafter before the mission switches to stage select.
 * mSsEt holds the seconds spent in the current state.
 */
package com.belnerel;

import java.util.Vector;

// 標準的なステージ
public class Stg9 extends StgBase1
{
	public static final int SsNull      = 0  ;
	public static final int SsBegin     = 1  ;
	public static final int SsEnd       = 100;
	public static final int SsOpening   = 10 ;
	public static final int SsWpSetting = 20 ;
	public static final int SsPlay      = 30 ;
	public static final int SsWin       = 40 ;
	public static final int SsLose      = 50 ;

	public Ggv mGv = null ;
	/**
	 * Current state, one of the Ss constants; it starts at SsBegin so that the first framemove
	 * resets mStgRate.
	 */
	public int   mSs = SsBegin ;
	/**
	 * Seconds spent in the current state: ssChg resets it to 0, and framemove adds fEt before the
	 * switch.
	 */
	public float mSsEt = 0 ;
	
	public int    mGenCnt = 0;
	public float mZenZbX = 0 ;
	

	OgenBase mGenRand = null;
	OgenBase mGenLine = null;
	OgenBase mGenCrowd= null;


	public Stg9(Ggv gv)
	{
		mGv = gv ;
	}
	public static final String stGetStrid()
	{ return "StgNn1Nc1" ; }
	@Override
	public String getStgIdStr(){return stGetStrid();}
	/**
	 * Every timed check measures time in the new state only, because the elapsed time restarts
	 * here.
	 */
	public void ssChg(int ss)
	{
		mSs    = ss ;
		mSsEt = 0  ;
	}
	
	@Override
	public void framemove(float fEt)
	{
		float[] fs = {0.2f,0.2f} ;
		float[] fs1= {0.1f,0.015f};

		mGv.getFd() ;
		mGv.getRrd();
		Om               om  = mGv.getOm(); 
		GuiDlgWpStore  wsd = mGv.mGame.mDlgWpStore ;
		GuiDlgSideMemu    wbd= mGv.mGame.mDlgWpBelt ;
		
		mSsEt += fEt ;
		// Gameplay input is turned off every frame and turned back on only inside SsPlay, so it
		// stays off during setup and result states.
		mGv.mGame.mbIptGplayEnable = false ;
		
		switch(mSs)
		{
		case SsBegin:
			mStgRate = 0 ;
			ssChg(SsOpening) ;
			break ;
		case SsOpening:{
			Fs1Gmt     md = mGv.getMd();
			ObjPy      py = mGv.mGame.getPy();
			Vector<WsBase> wbt = py.mWpBelt;
			Vector<WsBase> wst = py.mWpStore;
			WsBase w ;
			// Both lists are cleared so that no weapons remain from an earlier run. The first two
			// weapons go into both belt and store as the same objects, and the remaining four go
			// into the store only.
			wbt.clear();
			wst.clear();
			w = new WsGun(mGv); w.mNum = md.wpammoGet(w.getType()) ;
			wbt.add(w);wst.add(w);
			w = new WsLs(mGv) ; w.mNum = 30 ;
			wbt.add(w);wst.add(w);
			w = new WsGn(mGv); w.mNum = 10 ;
			wst.add(w);
			w = new WsApcn(mGv); w.mNum = 0 ;
			wst.add(w);
			w = new WsNuclear(mGv); w.mNum = md.wpammoGet(w.getType()) ;
			wst.add(w);
			w = new WsBarricade1(mGv) ; w.mNum = md.wpammoGet(w.getType()) ;
			wst.add(w);
			py.mAmmoChk = py.wsAmmoGetTotalNum();
			py.mWsi = 0 ;
			// The dialog is opened with this stage; SsWpSetting then polls its visibility each
			// frame.
			wsd.wpstoreActive(this);
			wbd.setVisible(true);
			wbd.mbPlay = false ;
			ssChg(SsWpSetting) ;
			}break ;
		case SsWpSetting:{
			// The spawners are created only once the dialog has closed, so they always exist by
			// the time SsPlay runs them.
			if(wsd.isVisible())
				{ ; }
			else
			{
				//共用ジェネレータを作る
				mGenRand = new OgenRand1(mGv);
				mGenRand.set1(0.2f, 0.2f) ;
				mGenLine = new OgenLine1(mGv);
				mGenLine.set1(0.15f, 0.002f) ;
				mGenCrowd= new OgenCrowd1(mGv);
				mGenCrowd.set1(1, 0.1f);
				
				wbd.mbPlay = true ;
				ssChg(SsPlay);
			}
			}break ;
		case SsPlay:
			mGv.mGame.mbIptGplayEnable = true ;
			if(om.getPy().isLiving() == true) // プレイヤーが生きているなら
			{
				// Spawning runs only through the first 60 seconds. After that, the win is checked
				// each frame and waits until no object is listed.
				if(mSsEt > 60)
				{ // 60秒経過
					if(om.scDmgrecvable_all().size() <= 0) // そのモブが居ないなら
					{
						mStgRate = 1 ; 
						ssChg(SsWin);
					}
				}else
				{
					// From 45 seconds on, the line spawner's interval is set to 0.1 seconds on
					// every frame.
					if(mSsEt > 45)//モブの密度を上げます
					{mGenLine.mIntervalSec = 0.1f;}
					
					// モブゾンビの生成
					mGenRand.execute(fEt);
					mGenLine.execute(fEt);
					mGenCrowd.execute(fEt);
				}
			}else
			{
				// Death is tested before the timer, so a dead player loses even after 60 seconds
				// have passed.
				ssChg(SsLose);
			}break ;
		case SsWin:
			// The result is shown for 2 seconds before missionChg(CmiStgSel) is called.
			if (mSsEt > 2){
				mGv.mGame.mMsm.missionChg(MissionMgr.CmiStgSel);
				ssChg(SsEnd);
			}
			break ;
		case SsLose:
			if (mSsEt > 2){
			mGv.mGame.mMsm.missionChg(MissionMgr.CmiStgSel);
			ssChg(SsEnd);}
			break ;
		case SsEnd:
			break ;
		}
	}

	@Override
	public void framedraw(float fEt)
	{
		
	}
	
	@Override
	public void framedrawafter(float fEt)
	{
		mGv.getDcm() ;

		// The result image covers the whole render area, from (0,0) to the render width and
		// height.
		switch(mSs)
		{
		
		case SsWin:
			Fs1Dcm.drawInrect1(0,0,
					mGv.getRdw(),mGv.getRdh(),Cmn.TtStgResComplete,mGv);
			break ;
		case SsLose:
			Fs1Dcm.drawInrect1(0,0,
					mGv.getRdw(),mGv.getRdh(),Cmn.TtStgResFailure,mGv);
			break ;
		}
	}
}
