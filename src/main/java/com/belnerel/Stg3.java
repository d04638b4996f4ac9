/*
 * Runs the stage as the same per-frame state machine as the stage above, with a third,
 * OgenZbdcRand1 generator. The boss phase spawns an ObjBsShield1 and lasts until its object slot
 * is gone. Timing comes from mSsEt, which ssChg resets. A win unlocks the stage named by
 * Stg4.stGetStrid.
 */
package com.belnerel;

import java.util.Vector;

/*
Stage
"StgNn1LsBoss1"

*/
public class Stg3 extends StgBase1
{
public Ggv mGv=null;
public int mSs=1;
public float mSsEt=0;
public int mGenCnt=0;
public float mZenZbX=0;
/**
 * Object slot id of the spawned boss. It stays -1 until SsPlayboss1 spawns the boss.
 */
public int mBossRoi;

OgenBase mGenRand=null;
OgenBase mGenLine=null;
OgenBase mGenZbdc=null;

public static final int SsNull=0;
public static final int SsBegin=1;
public static final int SsOpening=10;
public static final int SsWpSetting=20;
public static final int SsPlay=30;
public static final int SsPlayboss1=31;
public static final int SsPlayboss2=32;
public static final int SsPlayend=33;
public static final int SsWin=40;
public static final int SsLose=50;
public static final int SsEnd=100;


public static final String stGetNextStrid(){
	return Stg4.stGetStrid();
	}


public static final String stGetStrid()
{
return "StgNn1LsBoss1";
}
@Override
public String getStgIdStr()
{
return stGetStrid();
}

public Stg3(Ggv gv)
{
mGv=gv;
mBossRoi=-1;
}
public void ssChg(int ss)
{
mSs=ss;
mSsEt=0;
}

@Override
public void framemove(float fEt)
{
// Base pairs for the three generators' set1. They are rebuilt every frame, so scaling never
// accumulates.
float[] genrand=new float[]{0.2f,0.2f};
float[] genline=new float[]{0.13f,0.015f};
float[] genzbdc=new float[]{1.1f,0.2f};

Fd fd=mGv.getFd();
mGv.getRrd();
Om om=mGv.getOm();
GuiDlgWpStore wsd=mGv.mGame.mDlgWpStore;
GuiDlgSideMemu wbd=mGv.mGame.mDlgWpBelt;
mSsEt+=fEt;
mGv.mGame.mbIptGplayEnable=false;

switch(mSs){
case SsBegin:
	mStgRate=0;
	ssChg(SsOpening);
	break;
case SsOpening:
	{
	Fs1Gmt md=mGv.getMd();
	ObjPy objPy=mGv.mGame.getPy();
	Vector<WsBase> wbt=objPy.mWpBelt;
	Vector<WsBase> wst=objPy.mWpStore;
	wbt.clear();
	wst.clear();
	{
		WsBase w=new WsGun(mGv);
		// The gun's count is read from md by weapon type, while the second weapon gets a fixed 30.
		// Each weapon object goes into both belt and store.
		w.mNum=md.wpammoGet(w.getType());
		wbt.add(w);
		wst.add(w);
	}
	{
		WsBase w=new WsLs(mGv);
		w.mNum=30;
		wbt.add(w);
		wst.add(w);
	}
	objPy.mAmmoChk=objPy.wsAmmoGetTotalNum();
	objPy.mWsi=0;
	wbd.setVisible(true);
	wbd.mbPlay=false;//DlgBeltは再生していない状態にする．左クリックでの現在wpは設定しないということか
	ssChg(SsWpSetting);
	}
	break;
case SsWpSetting:
	// The generators are created only after the store dialog closes, so all three exist before any
	// play state calls execute.
	if(wsd.isVisible()){
	}else{
		mGenRand=new OgenRand1(mGv);
		mGenRand.set1(genrand[0],genrand[1]);
		mGenLine=new OgenLine1(mGv);
		mGenLine.set1(genline[0],genline[1]);
		mGenZbdc=new OgenZbdcRand1(mGv);
		mGenZbdc.set1(genzbdc[0],genzbdc[1]);

		wbd.mbPlay=true;
		ssChg(SsPlay);
	}
	break;
case SsPlay:
case SsPlayboss1:
case SsPlayboss2:
case SsPlayend:
	mGv.mGame.mbIptGplayEnable=true;
	{
		boolean bGenExec=false;
		// A dead player moves any play phase to lose. The break skips generation on that frame.
		if(!om.getPy().isLiving()) {
			//lose
			ssChg(SsLose);
			break;
		}
		switch(mSs){
		case SsPlay:
			{
			// Timeline: base rates run until 37.8 s. From 37.8 to 54 s the line generator's second
			// value doubles to 0.03. After 54 s generation stops until no damageable object
			// remains.
			if(mSsEt>54){
				//wait until no damageable enemy is left
				int num=om.scDmgrecvable_all().size();
				if(num<=0) ssChg(SsPlayboss1);
			}else if(mSsEt>37.8f){
				mGenLine.set1(genline[0],genline[1]*2.0f);
				bGenExec=true;
			}else{
				bGenExec=true;
			}
			}
			break;
		case SsPlayboss1:
			// After a 2 s pause, during which the boss message is drawn, the boss is placed half a
			// view width right of fd.getVx() at fd.getVey(). It is set to C_Move, and its slot id
			// is stored for the death check. The line generator goes back to its base 0.015.
			if(mSsEt>2){
				//create Boss1
				{
					ObjBsShield1 bs1=ObjBsShield1.asBsShield1(om.objAdd(Cmn.ObjBsShield1));
					bs1.setPos(fd.getVx()+fd.getVw()*0.5f, fd.getVey());
					bs1.cdtChg(ObjZbbase1.C_Move);
					mBossRoi=bs1.roiGet();
				}
				mGenLine.set1(genline[0],genline[1]*1.0f);
				ssChg(SsPlayboss2);
			} break;
		case SsPlayboss2:
			// The boss counts as dead as soon as om reports no object at mBossRoi. All three
			// generators keep running through the fight.
			boolean bBossDeath=false;
			if(om.objExist(mBossRoi)){
			}else{
				bBossDeath=true;
			}
			if(bBossDeath) {
				//boss death
				ssChg(SsPlayend);
			}
			bGenExec=true;
			break;
		case SsPlayend:
			// Three seconds after the boss dies, the stage is won once no damageable object
			// remains.
			if(mSsEt>3){
				{
					int num=om.scDmgrecvable_all().size();
					boolean bEnemyExist=false;
					if(num>0) bEnemyExist=true;
					if(!bEnemyExist){
						mStgRate=1;
						innStgEnable(mGv,stGetNextStrid());
						ssChg(SsWin);
					}
				}
			} break;
		}
		if(bGenExec){
			mGenRand.execute(fEt);
			mGenLine.execute(fEt);
			mGenZbdc.execute(fEt);
		}
	}
	break;

case SsWin:
	// Both result states hold their message for 2 s before returning to stage select and stopping
	// in SsEnd.
	if(mSsEt>2){
		MissionMgr msm=mGv.mGame.mMsm;
		msm.missionChg(MissionMgr.CmiStgSel);
		ssChg(SsEnd);
	} break;

case SsLose:
	if(mSsEt>2){
		MissionMgr msm=mGv.mGame.mMsm;
		msm.missionChg(MissionMgr.CmiStgSel);
		ssChg(SsEnd);
	} break;

default:
	break;
}
}//framemove


@Override
public void framedraw(float fEt)
{
}
@Override
public void framedrawafter(float fEt)
{

mGv.getDcm();
// Only the boss-intro, win and lose states draw an overlay.
switch(mSs){
case SsPlayboss1:
	Fs1Dcm.drawInrect1(0,0, mGv.getRdw(), mGv.getRdh(), Cmn.TtStgMsgBoss,mGv);
	break;
case SsWin:
	Fs1Dcm.drawInrect1(0,0, mGv.getRdw(), mGv.getRdh(), Cmn.TtStgResComplete ,mGv);
	break;
case SsLose:
	Fs1Dcm.drawInrect1(0,0, mGv.getRdw(), mGv.getRdh(), Cmn.TtStgResFailure,mGv);
	break;

case SsNull:
case SsBegin:
case SsOpening:
case SsWpSetting:
case SsPlay:
default:
	break;
}


}




}//class
