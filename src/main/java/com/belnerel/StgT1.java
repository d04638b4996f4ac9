/*
 * Tutorial stage using the same state flow as Stg9, with differences. It adds WsBarricade2 to the
 * store, runs a fourth spawner, and places three fixed objects when play starts. It feeds a
 * progress bar with mSsEt/60. Play is not checked for the player's death, so no branch in
 * framemove moves to SsLose. SsWin and SsLose both switch the game to S_Result1.
 */
package com.belnerel;

import common.NsMath;

import java.util.Vector;

// チュートリアルステージ
public class StgT1 extends StgBase1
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
	public int   mSs = SsBegin ;
	public float mSsEt = 0 ;
	
	public int    mGenCnt = 0;
	public float mZenZbX = 0 ;
	

	StgPgbar mPbar = null ;
	OgenBase mGenRand = null;
	OgenBase mGenLine = null;
	OgenBase mGenCrowd= null;
	OgenZbdcRand1 mGenZbdc=null;


	public StgT1(Ggv gv)
	{
		mGv = gv ;
	}
	public void ssChg(int ss)
	{
		mSs    = ss ;
		mSsEt = 0  ;
	}
	

	/**
	 * Takes the points of the given line from NsMath.buildLintToPoints2. It drops every point
	 * whose x lies on or outside the field's visible left or right edge. For example, with a field
	 * x of 0 and width 100, a point at x=100 is dropped and one at x=50 is kept.
	 */
	public Vector<float[]> innLineToPointlist(float x,float y, float turn,float len,float pointDist)
	{
		Fd fd = mGv.mGame.mFd ;
		float fdsx = fd.getVx() ;
		float fdw  = fd.getVw() ;
		
		Vector<float[]> vr = new Vector<float[]>();
		Vector<float[]> ps = NsMath.buildLintToPoints2(x,y, turn,len, pointDist);
		
		for(float[] p1 : ps){
			if( p1[0] <= fdsx
			||  p1[0] >= fdsx+fdw )
			{vr.add(p1);}
		}
		// vrのものを除いて使う
		ps.removeAll(vr);
		return ps;
	}
	
	public void frameipt(float fEt,boolean bPlay,Fs1Ipt.Ti ti)
	{
	}
	
	@Override
	public void framemove(float fEt)
	{
		
		
		Fd               fd  = mGv.getFd() ;
		mGv.getRrd();
		Om               om  = mGv.getOm(); 
		GuiDlgWpStore  wsd = mGv.mGame.mDlgWpStore ;
		GuiDlgSideMemu    wbd= mGv.mGame.mDlgWpBelt ;
		mGv.mGame.mbIptGplayEnable = false ;
		mSsEt += fEt ;
		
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
			// This barricade is the one weapon this stage adds beyond Stg9's store.
			w = new WsBarricade2(mGv) ; w.mNum = md.wpammoGet(w.getType()) ;
			wst.add(w);
			py.mAmmoChk = py.wsAmmoGetTotalNum();
			py.mWsi = 0 ;
			wsd.wpstoreActive(this);
			wbd.setVisible(true);
			wbd.mbPlay = false ;
			ssChg(SsWpSetting) ;
			}break ;
		case SsWpSetting:{
			if(wsd.isVisible())
				{ ; }
			else
			{
				//共用ジェネレータを作る
				mGenRand = new OgenRand1(mGv);
				mGenRand.set1(0.5f, 0.2f) ;
				mGenLine = new OgenLine1(mGv);
				mGenLine.set1(0.15f, 0.002f) ;
				mGenCrowd= new OgenCrowd1(mGv);
				mGenCrowd.set1(2, 0.1f);
				mGenZbdc = new OgenZbdcRand1(mGv);
				mGenZbdc.set1(1,0.2f);
				
				//プログレスバーを表示する
				mPbar = new StgPgbar(mGv);
				
				// The rock and the shield start at the field's getVey() height, at one half and
				// one third of the visible width, and begin moving. The soldier sits at one
				// quarter of the width and waits.
				ObjZbRock1 zrk = ObjZbRock1.castToZbRock(om.objAdd(Cmn.ObjZbRock1));
				zrk.setXy(fd.getVx()+fd.getVw()/2, fd.getVey());
				zrk.cdtChg(ObjZbbase1.C_Move);
				
				ObjZbShield1 zsd = ObjZbShield1.castToZbShield(om.objAdd(Cmn.ObjZbShield1));
				zsd.setXy(fd.getVx()+fd.getVw()/3, fd.getVey());
				zsd.cdtChg(ObjZbbase1.C_Move);
				
				ObjSoldier1  sd1 = ObjSoldier1.stCnv( om.objAdd(Cmn.ObjSoldier1));
				sd1.setXy(fd.getVx()+fd.getVw()/4, fd.getVy()+mGv.getPyCtlRdh());
				sd1.cdtChg(ObjSoldier1.C_Wait);
				
				wbd.mbPlay = true ;
				ssChg(SsPlay);
			}
			}break ;
		case SsPlay:
			mGv.mGame.mbIptGplayEnable = true ;
			// The early break on winning skips the progress-bar update for that frame.
			if(mSsEt > 60)
			{ // 60秒経過
				if(om.scDmgrecvable_all().size() <= 0) // そのモブが居ないなら
				{ mStgRate = 1 ; ssChg(SsWin); break ; }
			}else
			{
				// From 30 seconds on, the line spawner uses a 0.1-second interval.
				if(mSsEt > 30)
				{
					mGenLine.mIntervalSec = 0.1f;
				}
				
				// モブゾンビの生成
				mGenRand.execute(fEt);
				mGenLine.execute(fEt);
				mGenCrowd.execute(fEt);
				mGenZbdc.execute(fEt);
			}
			
			// プログレスバーを表示
			mPbar.setRate(mSsEt/60);
			mPbar.framemove(fEt);
			break ;
		case SsWin:{
			BelneRel g = mGv.mGame;
			// Win and Lose do the same thing: they call stateChg(S_Result1) at once, without the 2-second
			// wait used in Stg9.
			g.stateChg(BelneRel.S_Result1);
			ssChg(SsEnd); 
			}break ;
		case SsLose:{
			BelneRel g = mGv.mGame;
			g.stateChg(BelneRel.S_Result1);
			ssChg(SsEnd);
			}break ;
		case SsEnd:
			break ;
		}
	}

	public void framedrawbefore(float fEt)
	{
	}
	
	
	@Override
	public void framedraw(float fEt)
	{
		
	}
	@Override
	public void framedrawafter(float fEt)
	{
		if(mPbar != null){mPbar.framedraw(fEt);}
	}
}
