/*
 * Runs a stage as a per-frame state machine, with the same flow and timing as Stg7. It adds a
 * WsApcn with zero ammo to the store. The opening fills the belt and store and opens the weapon
 * store dialog, and play starts once the dialog is hidden. Play lasts 60 seconds with three
 * generators, and the line generator's interval is shortened after 45 seconds. A win then waits
 * for scDmgrecvable_all to be empty, sets the rating, enables Stg9's id and returns to stage
 * selection.
 */
package com.belnerel;

import java.util.Vector;

public class Stg8 extends StgBase1 {
	
	//======================================================================
	public Ggv mGv = null;
	//======================================================================
	public int mSs = SsBegin;
	/**
	 * Time in the current state, added from fEt and zeroed by ssChg.
	 */
	public float mSsEt = 0;
	static public final int SsNull = 0;
	static public final int SsBegin = 1;
	static public final int SsOpening = 10;
	static public final int SsWpSetting= 20;
	static public final int SsPlay= 30;
	static public final int SsWin= 40;
	static public final int SsLose = 50;
	static public final int SsEnd = 100;

	
	public int mGenCnt = 0;
	public float mZenZbX = 0;
	
	/**
	 * These stay null until SsWpSetting builds them, and the play state depends on that order.
	 */
	OgenBase mGenRand = null;
	OgenBase mGenLine = null;
	OgenBase mGenCrowd = null;	//群衆, 放置兵（無料食料）
	
	//======================================================================
	public	Stg8(Ggv gv) {
		mGv = gv;
	}
	
	static public final String stGetStrid() { return "StgNn1Apcn1"; }
	
	//======================================================================
	@Override
	public String getStgIdStr() { return stGetStrid(); }
	
	//======================================================================
	public void ssChg(int ss) { mSs = ss; mSsEt=0; }
	
	//======================================================================
	@Override
	public void	framemove(float fEt) {
		
		float gRai[] = { 0.2f, 0.2f };
		float gRai1[] = { 0.10f, 0.015f };
		
		mGv.getFd();
		mGv.getRrd(); //runrect
		Om om = mGv.getOm();
		GuiDlgWpStore wsd = mGv.mGame.mDlgWpStore;
		GuiDlgSideMemu wbd = mGv.mGame.mDlgWpBelt;
		
		mSsEt+= fEt;
		mGv.mGame.mbIptGplayEnable = false;
		switch (mSs) {
			
			case SsBegin:
				mStgRate = 0;
				ssChg(SsOpening);
				break;
			case SsOpening:
				{
					Fs1Gmt md = mGv.getMd();
					ObjPy py = mGv.mGame.getPy();
					Vector<WsBase> wbt = py.mWpBelt;
					Vector<WsBase> wst = py.mWpStore;
					
					// Clearing first keeps weapons from an earlier stage out of these lists.
					wbt.clear(); wst.clear();
					WsBase ws;
					ws = new WsGun(mGv);
						// The gun and barricade ammo is read from md by weapon type.
						ws.mNum = md.wpammoGet(ws.getType());
						wbt.add(ws);
						wst.add(ws);
					ws = new WsLs(mGv);
						ws.mNum = 30;
						wbt.add(ws);
						wst.add(ws);
					// WsGn, WsApcn and the barricade go only into the store; only the gun and WsLs
					// are placed on the belt.
					ws = new WsGn(mGv);
						ws.mNum = 10;
						wst.add(ws);
					ws = new WsApcn(mGv);
						// WsApcn starts with 0 ammo, so it adds nothing to mAmmoChk.
						ws.mNum = 0;
						wst.add(ws);
					ws = new WsBarricade1(mGv);
						ws.mNum = md.wpammoGet(ws.getType());
						wst.add(ws);
					
					
					py.mAmmoChk = py.wsAmmoGetTotalNum();
					py.mWsi = 0;
					
					//store
					wsd.wpstoreActive(this);
					
					//belt
					wbd.setVisible(true);
					wbd.mbPlay = false;
					
					ssChg(Stg8.SsWpSetting);
				}
				break;
			case SsWpSetting:
				if ( ! wsd.isVisible() ) {
					// generator生成
					mGenRand = new OgenRand1(mGv);
					 // The generator settings are inline literals; the gRai arrays are not read.
					 mGenRand.set1(0.20f, 0.20f);
					mGenLine = new OgenLine1(mGv);
					 mGenLine.set1(0.15f, 0.002f);
					mGenCrowd = new OgenCrowd1(mGv);
					 mGenCrowd.set1(1.00f, 0.10f);
					
					wbd.mbPlay = true;
					ssChg(Stg8.SsPlay);
				}
				break;
			case SsPlay:
				mGv.mGame.mbIptGplayEnable = true;
				
				{
					if ( ! om.getPy().isLiving() ) {
						ssChg(SsLose);
					} else
					if ( mSsEt > 60.0f ) {
						if ( om.scDmgrecvable_all().size() > 0 ){
						} else {
							mStgRate = 1;
							innStgEnable(mGv, Stg9.stGetStrid() );
							ssChg(SsWin);
						}
					} else {
						// From 45 s to 60 s the line interval is forced to 0.1 on every frame.
						if ( mSsEt > 45.0f ) {
							mGenLine.mIntervalSec = 0.1f;
						}
						
						mGenRand.execute(fEt);
						mGenLine.execute(fEt);
						mGenCrowd.execute(fEt);
					}
				}
				break;
			case SsWin:
				// Each end state waits 2 s, then returns to stage select and parks in SsEnd.
				if ( mSsEt > 2.0f ) {
					MissionMgr msm = mGv.mGame.mMsm;
					msm.missionChg(MissionMgr.CmiStgSel);
					ssChg(SsEnd);
				}
				break;
			case SsLose: 
				if ( mSsEt > 2.0f ) {
					MissionMgr msm = mGv.mGame.mMsm;
					msm.missionChg(MissionMgr.CmiStgSel);
					ssChg(SsEnd);
				}
				break;
			}
	}
	
	//======================================================================
	@Override
	public void	framedraw(float fEt) {
	}
	//======================================================================
	@Override
	public void	framedrawafter(float fEt) {
		// Placeholder: the win and lose cases replace it, and other states draw nothing.
		float hkuRect[] = {0};
		mGv.getDcm();
		
		switch (mSs) {
		case SsWin:
			hkuRect = new float[] {0.0f, 0.0f, 
					mGv.getRdw(), mGv.getRdh(),
				};
			Fs1Dcm.drawInrect1(hkuRect[0],hkuRect[1],hkuRect[2],hkuRect[3],
					Cmn.TtStgResComplete,	mGv);
			break;
		case SsLose:
			hkuRect = new float[] {0.0f, 0.0f, 
				mGv.getRdw(), mGv.getRdh(),
				};
			Fs1Dcm.drawInrect1(hkuRect[0],hkuRect[1],hkuRect[2],hkuRect[3],
					Cmn.TtStgResFailure,	mGv);
			break;
		}
	}
}
