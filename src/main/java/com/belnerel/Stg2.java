/*
 * Runs one stage as a state machine advanced once per frame by framemove. The state moves from
 * begin through opening, weapon setting and the play phases, and ends in win or lose. mSsEt counts
 * the time spent in the current state, because ssChg resets it. The opening state refills the
 * player's belt and store with a WsGun and a WsLs, and the play phases run two enemy generators
 * until timed limits pass and no damageable object remains. A win unlocks the stage named by
 * stGetNextStrid, and framedrawafter overlays a full-screen message for the wave, win and lose
 * states.
 */
package com.belnerel;

import java.util.Vector;

/*

Stage2
"StgNn1Ls1"

no boss

*/

public class Stg2 extends StgBase1
{
public Ggv mGv=null;
public int mSs=1;
public float mSsEt=0;
public int mGenCnt=0;
public float mZenZbX=0;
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

/**
 * Id of the stage that innStgEnable unlocks when this stage is won.
 */
public static final String stGetNextStrid(){
	return Stg3.stGetStrid();
	}

public static final String stGetStrid()
{
return "StgNn1Ls1";
}
@Override
public String getStgIdStr()
{
return stGetStrid();
}

public Stg2(Ggv gv)
{
mGv=gv;
mBossRoi=-1;
}
/**
 * Every state change goes through here, so each timed check measures seconds spent in the current
 * state only.
 */
public void ssChg(int ss)
{
mSs=ss;
mSsEt=0;
}

@Override
public void framemove(float fEt)
{
// Base parameter pairs for the generators' set1. They are rebuilt on every call, so a scaled value
// applied each frame starts from the base again instead of compounding.
float[] genrand=new float[]{0.3f,0.2f};
float[] genline=new float[]{0.15f,0.013f};

mGv.getFd();
mGv.getRrd();
Om om=mGv.getOm();
GuiDlgWpStore wsd=mGv.mGame.mDlgWpStore;
GuiDlgSideMemu wbd=mGv.mGame.mDlgWpBelt;
mSsEt+=fEt;
// Gameplay input is switched off at the start of every frame and switched back on only in the
// play-phase states.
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
		// The gun's count comes from md by weapon type, while the second weapon gets a fixed 30.
		// Each weapon object is added to both vectors.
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
	// Total ammo is recorded only after both weapons have been added.
	objPy.mAmmoChk=objPy.wsAmmoGetTotalNum();
	objPy.mWsi=0;
	wbd.setVisible(true);
	wbd.mbPlay=false;//DlgBeltは再生していない状態にする．左クリックでの現在wpは設定しないということか
	ssChg(SsWpSetting);
	}
	break;
case SsWpSetting:
	// Nothing happens while the store dialog is open. The generators are created only once it
	// closes, which is what makes them non-null in the play states.
	if(wsd.isVisible()){
	}else{
		mGenRand=new OgenRand1(mGv);
		mGenRand.set1(genrand[0],genrand[1]);
		mGenLine=new OgenLine1(mGv);
		mGenLine.set1(genline[0],genline[1]);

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
		// A dead player moves any play phase to lose. The break leaves the outer switch, so no
		// generator runs on that frame.
		if(!om.getPy().isLiving()) {
			//lose
			ssChg(SsLose);
			break;
		}
		switch(mSs){
		case SsPlay:
			{
			// Timeline: for the first 63 s the generators run at the base rates. From 63 to 90 s
			// the line generator's second value becomes 0.013*1.2=0.0156. After 90 s generation
			// stops and the state waits for the field to clear.
			if(mSsEt>90){
				//wait until no damageable enemy is left
				int num=om.scDmgrecvable_all().size();
				if(num<=0) ssChg(SsPlayboss1);
			}else if(mSsEt>63){
				mGenLine.set1(genline[0],genline[1]*1.2f);
				bGenExec=true;
			}else{
				bGenExec=true;
			}
			}
			break;
		case SsPlayboss1:
			// Generation pauses for 2 s while the wave message is drawn. The line generator's
			// second value is then doubled to 0.026 for the 33 s of SsPlayboss2.
			if(mSsEt>2){
				mGenLine.set1(genline[0],genline[1]*2.0f);
				ssChg(SsPlayboss2);
			} break;
		case SsPlayboss2:
			if(mSsEt>33) ssChg(SsPlayend);
			bGenExec=true;
			break;
		case SsPlayend:
			// After 3 s the stage counts as won once no damageable object is left. mStgRate is set
			// to 1 before the next stage is enabled.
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
		}
	}
	break;

case SsWin:
	// Win and lose both hold the result message for 2 s, then switch to stage select and stop in
	// SsEnd, which framemove has no case for.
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
switch(mSs){
case SsPlayboss1:
	Fs1Dcm.drawInrect1(0,0, mGv.getRdw(), mGv.getRdh(), Cmn.TtStgMsgFwave,mGv);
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
