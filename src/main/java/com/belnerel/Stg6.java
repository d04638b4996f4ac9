/*
 * Runs a stage built on the same per-frame state machine as the other stages, with a different
 * setup and a different boss phase. The opening loads four weapons with fixed ammo, including a
 * barricade, and places two waiting soldiers. A rock generator joins the five spawners. Its boss
 * phase is a 30 second timed wave with stronger spawning rather than a single boss object. A win
 * enables the fixed stage id "StgEnding1", and every ssChg resets mSsEt, so each threshold counts
 * from the last state change.
 */
package com.belnerel;

import java.util.Vector;

public class Stg6 extends StgBase1 {
	
	//======================================================================
	public Ggv mGv = null;
	//======================================================================
	public int mSs = SsBegin;
	/**
	 * Seconds in the current state, zeroed by ssChg.
	 */
	public float mSsEt = 0;
	static public final int SsNull = 0;
	static public final int SsBegin = 1;
	static public final int SsOpening = 10;
	static public final int SsWpSetting= 20;
	static public final int SsPlay= 30;
	static public final int SsPlayboss1= 31;
	static public final int SsPlayboss2= 32;
	static public final int SsPlayend= 33;
	static public final int SsWin= 40;
	static public final int SsLose = 50;
	static public final int SsEnd = 100;

	
	public int mGenCnt = 0;
	public float mZenZbX = 0;
	
	/**
	 * All six generators are null until SsWpSetting creates them, and the play states use them
	 * without a null check.
	 */
	OgenBase mGenRand = null;
	OgenBase mGenLine = null;
	OgenBase mGenZbdc = null;
	OgenBase mGenRandZbsd1 = null;
	OgenBase mGenCrowd = null;	//群衆, 放置兵（無料食料）
	OgenBase mGenRock = null;	//rock
	
	// boss
	public int mBossRoi = -1;
	
	//======================================================================
	public	Stg6(Ggv gv) {
		mGv = gv;
	}
	
	static public final String stGetStrid() { return "StgNn1Bc1"; }
	/**
	 * The next stage is a literal id string, not another stage class's stGetStrid.
	 */
	static public final String stGetNextStrid() {
		return "StgEnding1";
	}
	
	//======================================================================
	@Override
	public String getStgIdStr() { return stGetStrid(); }
	
	//======================================================================
	public void ssChg(int ss) { mSs = ss; mSsEt=0; }
	
	//======================================================================
	@Override
	public void	framemove(float fEt) {
		
		// These are set1 argument pairs; later states double genline[1] and halve genrock[0].
		float genrand[] = { 0.2f, 0.2f };
		float genline[] = { 0.10f, 0.015f };
		float genzbdc[] = { 1.00f, 0.20f };
		float genzbsd[] = { 3.00f, 0.30f };
		float gencrowd[] = { 1.00f, 0.10f };
		float genrock[] = { 3.00f, 0.10f };
		
		Fd fd = mGv.getFd();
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
					// In this stage all four weapons get fixed ammo counts, so md's data is not
					// read for them.
					mGv.getMd();
					ObjPy objPyTmp = mGv.mGame.getPy();
					Vector<WsBase> wbt = objPyTmp.mWpBelt;
					Vector<WsBase> wst = objPyTmp.mWpStore;
					
					wbt.clear();
					wst.clear();
					WsBase ws;
					ws = new WsGun(mGv);
						ws.mNum = 10;
						wbt.add(ws);
						wst.add(ws);
					ws = new WsLs(mGv);
						ws.mNum = 30;
						wbt.add(ws);
						wst.add(ws);
					ws = new WsGn(mGv);
						ws.mNum = 10;
						wbt.add(ws);
						wst.add(ws);
					// The barricade goes into both the belt and the store, like the other three
					// weapons.
					ws = new WsBarricade2(mGv);
					    ws.mNum = 10;
                        wbt.add(ws);
                        wst.add(ws);
					
					objPyTmp.mAmmoChk = objPyTmp.wsAmmoGetTotalNum();
					objPyTmp.mWsi = 0;
					
					//soldiers
					ObjSoldier1 sd;
					// Both soldiers share this y: the view's getVy plus getPyCtlRdh plus twice
					// mRoRh. They are placed at 20% and 80% of the view width and start in C_Wait.
					float sdyTmp = fd.getVy() + mGv.getPyCtlRdh() + mGv.mRoRh*2;
					sd = ObjSoldier1.stCnv( om.objAdd(Cmn.ObjSoldier1) );
					sd.setXy(fd.getVx() + fd.getVw()*0.20f, sdyTmp);
					sd.cdtChg(ObjSoldier1.C_Wait);
					
					sd = ObjSoldier1.stCnv( om.objAdd(Cmn.ObjSoldier1) );
					sd.setXy(fd.getVx() + fd.getVw()*0.80f, sdyTmp);
					sd.cdtChg(ObjSoldier1.C_Wait);
					
					//belt
					wbd.setVisible(true);
					wbd.mbPlay = false;
					
					ssChg(Stg6.SsWpSetting);
				}
				break;
			case SsWpSetting:
				// Waits only for the store dialog to be hidden; nothing in this stage opens it.
				if ( ! wsd.isVisible() ) {
					// generator生成
					mGenRand = new OgenRand1(mGv);
					 mGenRand.set1(genrand[0], genrand[1]);
					 
					mGenLine = new OgenLine1(mGv);
					 mGenLine.set1(genline[0], genline[1]);
					
					mGenZbdc = new OgenZbdcRand1(mGv); //jnnz/jtmz
					 mGenZbdc.set1(genzbdc[0], genzbdc[1]);
					
					mGenRandZbsd1 = new OgenRandZbsd1(mGv); //zbsd
					 mGenRandZbsd1.set1(genzbsd[0], genzbsd[1]);
					 
					mGenCrowd = new OgenCrowd1(mGv);
					 mGenCrowd.set1(gencrowd[0], gencrowd[1]);
					
					// The rock generator starts at set1(3.00, 0.10), and its first value is halved
					// for the final wave.
					mGenRock = new OgenZbrockRand1(mGv);
					 mGenRock.set1(genrock[0],genrock[1]);
					 
					wbd.mbPlay = true;
					ssChg(Stg6.SsPlay);
				}
				break;
			case SsPlay:
			case SsPlayboss1:
			case SsPlayboss2:
			case SsPlayend:
				mGv.mGame.mbIptGplayEnable = true;
				
				{
					boolean bGenExec = false;
					if ( ! om.getPy().isLiving() ) {
						ssChg(SsLose);
					} else {
						
						//---
						switch (mSs) {
						case SsPlay:
							// Before 63 s all generators run at base settings. From 63 s to 90 s
							// the line generator's second value doubles to 0.03. After 90 s
							// spawning stops until no enemies remain.
							if ( mSsEt > 90.0f ) {
								if ( om.scPyTarEnemy().size() > 0 ){
								} else {
									ssChg(SsPlayboss1);
								}
							} else if ( mSsEt > 63.0f ) {
								mGenLine.set1(genline[0], genline[1]*2);
								bGenExec = true;
							} else {
								bGenExec = true;
							}
							break;
						case SsPlayboss1: {
							if ( mSsEt > 2.0f ) {
								// After the 2 s warning the line generator stays doubled and the
								// rock generator's first value drops from 3.00 to 1.50. No boss
								// object is spawned.
								mGenLine.set1(genline[0], genline[1]*2);
								mGenRock.set1(genrock[0]*0.5f,genrock[1]);
								ssChg(SsPlayboss2);
							}
						} break;
						case SsPlayboss2: {
							boolean bDoneOk = false;
								// The wave ends after 30 s no matter what enemies remain, and all
								// six generators run every frame until then.
								if ( mSsEt > 30.0f )
									bDoneOk = true;
								if ( bDoneOk ) {
									ssChg(SsPlayend);
								}
								bGenExec = true;							
						} break;
						case SsPlayend:
							// Waits 3 s, then until scPyTarEnemy is empty, before rating the
							// stage, enabling "StgEnding1" and moving to SsWin.
							if ( mSsEt > 3.0f ) {
								if ( om.scPyTarEnemy().size() > 0 ){
								} else {
									mStgRate = 1;
									innStgEnable(mGv, stGetNextStrid());
									ssChg(SsWin);
								}
							}
							break;
						}
						
						if (bGenExec) {
							mGenRand.execute(fEt);
							mGenLine.execute(fEt);
							mGenZbdc.execute(fEt); //空き缶
							mGenRandZbsd1.execute(fEt); //zombie
							mGenCrowd.execute(fEt); //放置兵
							mGenRock.execute(fEt);
						}
						//---
						
					}
				}
				break;
				
			case SsWin:
				// Both end states hold their message for 2 s, then return to stage select and stop
				// in SsEnd, which has no case.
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
		float hkuRect[] = {0};
		mGv.getDcm();
		
		switch (mSs) {
		// Draws TtStgMsgFwave for the whole 2 s SsPlayboss1 pause, covering the full render area.
		case SsPlayboss1: {
			hkuRect = new float[] {0.0f, 0.0f, 
					mGv.getRdw(), mGv.getRdh(),
			};
			Fs1Dcm.drawInrect1(hkuRect[0],hkuRect[1],hkuRect[2],hkuRect[3],
					Cmn.TtStgMsgFwave,	mGv);
			} break;
			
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
