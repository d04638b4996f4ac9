/*
 * Runs one game stage as a state machine that advances once per frame. framemove steps mSs from
 * SsBegin through the opening, weapon setup, timed play, a boss phase and an end phase, finishing
 * at SsWin or SsLose. framedrawafter draws a full-screen message for the boss warning, the win and
 * the loss. mSsEt counts seconds in the current state and every ssChg zeroes it, so each time
 * threshold measures time since the last state change. A win sets the stage rating to 1 and
 * enables the stage named by stGetNextStrid before returning to stage selection.
 */
package com.belnerel;

import java.util.Vector;

public class Stg5 extends StgBase1 {
	
	//======================================================================
	public Ggv mGv = null;
	//======================================================================
	public int mSs = SsBegin;
	/**
	 * Seconds spent in the current state: framemove adds each frame's fEt, and ssChg resets it to
	 * 0.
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
	 * Spawn generators stay null until SsWpSetting builds them, and the play states call them, so
	 * play must only be reached through that state.
	 */
	OgenBase mGenRand = null;
	OgenBase mGenLine = null;
	OgenBase mGenZbdc = null;
	OgenBase mGenRandZbsd1 = null;
	OgenBase mGenCrowd = null;	//群衆, 放置兵（無料食料）
	
	// boss
	public int mBossRoi = -1;
	
	//======================================================================
	public	Stg5(Ggv gv) {
		mGv = gv;
	}
	
	static public final String stGetStrid() { return "StgNn1GnBoss1"; }
	/**
	 * Takes the next stage's id from Stg6, so a win here enables whatever id Stg6 reports.
	 */
	static public final String stGetNextStrid() {
		return Stg6.stGetStrid(); 
	}
	
	//======================================================================
	@Override
	public String getStgIdStr() { return stGetStrid(); }
	
	//======================================================================
	public void ssChg(int ss) { mSs = ss; mSsEt=0; }
	
	//======================================================================
	@Override
	public void	framemove(float fEt) {
		
		// Each pair holds the two arguments passed to a generator's set1, for example set1(0.10,
		// 0.015) for the line generator; that second value is doubled late in play and restored
		// when the boss appears.
		float genrand[] = { 0.2f, 0.2f };
		float genline[] = { 0.10f, 0.015f };
		float genzbdc[] = { 1.00f, 0.20f };
		float genzbsd[] = { 3.00f, 0.30f };
		float gencrowd[] = { 1.00f, 0.10f };
		
		Fd fd = mGv.getFd();
		mGv.getRrd(); //runrect
		Om om = mGv.getOm();
		GuiDlgWpStore wsd = mGv.mGame.mDlgWpStore;
		GuiDlgSideMemu wbd = mGv.mGame.mDlgWpBelt;
		
		mSsEt+= fEt;
		// Gameplay input is switched off at the start of every frame, and only the play-state
		// cases turn it back on, so opening, setup, win and lose frames ignore it.
		mGv.mGame.mbIptGplayEnable = false;
		switch (mSs) {
			
			case SsBegin:
				// The rating is reset here, and only the SsPlayend win path sets it to 1.
				mStgRate = 0;
				ssChg(SsOpening);
				break;
			case SsOpening:
				{
					Fs1Gmt md = mGv.getMd();
					ObjPy objPyTmp = mGv.mGame.getPy();
					Vector<WsBase> wbt = objPyTmp.mWpBelt;
					Vector<WsBase> wst = objPyTmp.mWpStore;
					
					// The belt and store are emptied, then refilled with the same WsBase
					// instances, so each weapon object is shared by both lists.
					wbt.clear();
					wst.clear();
					WsBase ws;
					ws = new WsGun(mGv);
						// The gun's ammo comes from md for the gun's type, while the other two
						// weapons get fixed counts.
						ws.mNum = md.wpammoGet(ws.getType());
						wbt.add(ws);
						wst.add(ws);
					ws = new WsLs(mGv);
						ws.mNum = 30;
						wbt.add(ws);
						wst.add(ws);
					ws = new WsGn(mGv);
						ws.mNum = 20;
						wbt.add(ws);
						wst.add(ws);
					
					// Stores the total ammo just loaded in mAmmoChk, which is why it must follow
					// all the adds.
					objPyTmp.mAmmoChk = objPyTmp.wsAmmoGetTotalNum();
					objPyTmp.mWsi = 0;
					
					//belt
					wbd.setVisible(true);
					// The belt is shown but mbPlay stays false until SsWpSetting starts play.
					wbd.mbPlay = false;
					
					ssChg(Stg5.SsWpSetting);
				}
				break;
			case SsWpSetting:
				// Polls each frame until the weapon store dialog is hidden. Nothing in this stage
				// opens it, so if it is already hidden the generators are built on the next frame.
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
					
					wbd.mbPlay = true;
					ssChg(Stg5.SsPlay);
				}
				break;
			case SsPlay:
			case SsPlayboss1:
			case SsPlayboss2:
			case SsPlayend:
				mGv.mGame.mbIptGplayEnable = true;
				
				{
					boolean bGenExec = false;
					// Player death overrides every play sub-state, and bGenExec stays false, so no
					// generator runs on that frame.
					if ( ! om.getPy().isLiving() ) {
						ssChg(SsLose);
					} else {
						
						//---
						switch (mSs) {
						case SsPlay:
							// Before 50.4 s all generators run at base settings. From 50.4 s to 72
							// s the line generator runs with 0.015*2 = 0.03. After 72 s spawning
							// stops and the boss phase waits until scPyTarEnemy is empty.
							if ( mSsEt > 72.0f ) {
								if ( om.scPyTarEnemy().size() > 0 ){
								} else {
									ssChg(SsPlayboss1);
								}
							} else if ( mSsEt > 50.40f ) {
								mGenLine.set1(genline[0], genline[1]*2);
								bGenExec = true;
							} else {
								bGenExec = true;
							}
							break;
						case SsPlayboss1:
							// After a 2 s pause, while framedrawafter shows the boss message, one
							// ObjBsRock1 is placed at the horizontal centre of fd's view at
							// getVey, and its handle is kept in mBossRoi.
							if ( mSsEt > 2.0f ) {
								ObjBsRock1 bmTmp;
								bmTmp = ObjBsRock1.asBsRock1( om.objAdd(Cmn.ObjBsRock1) );
								bmTmp.setXy(fd.getVx() + fd.getVw()/2, fd.getVey());
								bmTmp.cdtChg(ObjZbbase1.C_Move);
								mBossRoi = bmTmp.roiGet();
								
								// Puts the line generator back to its base second value of 0.015
								// for the boss fight.
								mGenLine.set1(genline[0], genline[1]*1);
								
								ssChg(SsPlayboss2);
							}
							break;
						case SsPlayboss2:
							{
								boolean bDoneOk = false;
								// The boss phase ends on the first frame om no longer reports
								// mBossRoi; generators still run on that frame.
								if ( ! om.objExist(mBossRoi) ) {
									bDoneOk = true;
								}
								if ( bDoneOk ) {
									ssChg(SsPlayend);
								}
								bGenExec = true;
							}
							break;
						case SsPlayend:
							// Waits 3 s, then until no enemy is left, before rating the stage,
							// enabling the next one and showing the win.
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
						}
						//---
						
					}
				}
				break;
				
			case SsWin:
				// Each end state shows its message for 2 s, then switches the mission to stage
				// select and parks in SsEnd. No case handles SsEnd, so later frames only add time
				// and keep input off.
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
		// Placeholder only: every drawing case replaces it, and states without a message draw
		// nothing.
		float hkuRect[] = {0};
		mGv.getDcm();
		
		switch (mSs) {
		case SsPlayboss1:
			// The rectangle spans the whole render area, from (0,0) to getRdw by getRdh.
			hkuRect = new float[] {0.0f, 0.0f, 
					mGv.getRdw(), mGv.getRdh(),
			};
			Fs1Dcm.drawInrect1(hkuRect[0],hkuRect[1],hkuRect[2],hkuRect[3],
					Cmn.TtStgMsgBoss,	mGv);
			break;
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
