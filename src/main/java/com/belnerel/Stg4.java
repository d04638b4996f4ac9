/*
 * Runs the stage as a per-frame state machine with a single play state, a boss state and a final
 * state. Five generators run throughout play and the boss fight. The opening adds a third weapon,
 * WsGn, to the player's belt and store. The boss spawns as soon as the play timer passes 72 s,
 * without a pause or message. Its death is detected from the object in its slot, and a win unlocks
 * the stage named by Stg5.stGetStrid.
 */
package com.belnerel;

import java.util.Vector;

/*
Stage
"StgNn1Gn1"

*/
public class Stg4 extends StgBase1
{
public Ggv mGv=null;
public int mSs=1;
public float mSsEt=0;
public int mGenCnt=0;
public float mZenZbX=0;
/**
 * Slot id of the spawned boss. It is -1 until SsPlay spawns the boss after 72 s.
 */
public int mBossRoi;

OgenBase mGenRand=null;
OgenBase mGenLine=null;
OgenBase mGenZbdc=null;
OgenBase mGenRandZbsd1=null;
OgenBase mGenCrowd=null;

public static final int SsNull=0;
public static final int SsBegin=1;
public static final int SsOpening=10;
public static final int SsWpSetting=20;
public static final int SsPlay=30;
public static final int SsPlayboss=31;
public static final int SsPlayfinal=32;
public static final int SsWin=40;
public static final int SsLose=50;
public static final int SsEnd=100;


public static final String stGetNextStrid(){
	return Stg5.stGetStrid();
	}

public static final String stGetStrid()
{
return "StgNn1Gn1";
}
@Override
public String getStgIdStr()
{
return stGetStrid();
}

public Stg4(Ggv gv)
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
// Base set1 pairs for the five generators, rebuilt every frame so that per-frame scaling never
// compounds.
float[] genrand=new float[]{0.2f,0.2f};
float[] genline=new float[]{0.12f,0.015f};
float[] genzbdc=new float[]{1.0f,0.2f};
float[] genzbsd=new float[]{3.0f,0.3f};
float[] gencrowd=new float[]{1.2f,0.1f};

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
		// The gun's count is read from md by weapon type. The other two weapons get fixed counts
		// of 30 and 10, and every weapon object goes into both vectors.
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
	{
		WsBase w=new WsGn(mGv);
		w.mNum=10;
		wbt.add(w);
		wst.add(w);
	}
	// The ammo total is taken after all three weapons have been added.
	objPy.mAmmoChk=objPy.wsAmmoGetTotalNum();
	objPy.mWsi=0;
	wbd.setVisible(true);
	wbd.mbPlay=false;//DlgBeltは再生していない状態にする．左クリックでの現在wpは設定しないということか
	ssChg(SsWpSetting);
	}
	break;
case SsWpSetting:
	// All five generators are created only after the store dialog closes, so none is null when a
	// play state runs them.
	if(wsd.isVisible()){
	}else{
		mGenRand=new OgenRand1(mGv);
		mGenRand.set1(genrand[0],genrand[1]);
		mGenLine=new OgenLine1(mGv);
		mGenLine.set1(genline[0],genline[1]);
		mGenZbdc=new OgenZbdcRand1(mGv);
		mGenZbdc.set1(genzbdc[0],genzbdc[1]);
		mGenRandZbsd1=new OgenRandZbsd1(mGv);
		mGenRandZbsd1.set1(genzbsd[0],genzbsd[1]);
		mGenCrowd=new OgenCrowd1(mGv);
		mGenCrowd.set1(gencrowd[0],gencrowd[1]);

		wbd.mbPlay=true;
		ssChg(SsPlay);
	}
	break;
case SsPlay:
case SsPlayboss:
case SsPlayfinal:
	mGv.mGame.mbIptGplayEnable=true;
	{
		boolean bGenExec=false;
		// Death moves play, boss or final to lose. The break also skips generation on that frame.
		if(!om.getPy().isLiving()) {
			//lose
			ssChg(SsLose);
			break;
		}
		switch(mSs){
		case SsPlay:
			{
			// Timeline: base rates run until 50.4 s. From 50.4 to 72 s the line generator's second
			// value doubles to 0.03. Past 72 s the boss spawns at once, even if enemies remain, at
			// the horizontal view centre and fd.getVey(). The line generator is then reset to
			// 0.015. No generator runs on the spawn frame.
			if(mSsEt>72){
				{
					//create Boss1
					ObjBsShield1 bsd1=ObjBsShield1.asBsShield1(om.objAdd(Cmn.ObjBsShield1));
					bsd1.setPos(fd.getVx()+fd.getVw()*0.5f, fd.getVey());
					bsd1.cdtChg(ObjZbbase1.C_Move);
					mBossRoi=bsd1.roiGet();
				}
				mGenLine.set1(genline[0],genline[1]*1.0f);
				ssChg(SsPlayboss);
			}else if(mSsEt>50.4f){
				mGenLine.set1(genline[0],genline[1]*2.0f);
				bGenExec=true;
			}else{
				bGenExec=true;
			}
			}
			break;
		case SsPlayboss:
			// The boss counts as dead when its slot is empty, or when the object there reports a
			// rotGet other than 13. All generators keep running meanwhile.
			boolean bBossDeath=false;
			if(om.objExist(mBossRoi)){
				//the boss slot now holds an object of another type
				int brot=om.objGet(mBossRoi).rotGet();
				if(brot!=13){
					bBossDeath=true;
				}
			}else{
				bBossDeath=true;
			}
			if(bBossDeath) {
				//boss death
				ssChg(SsPlayfinal);
			}
			bGenExec=true;
			break;
			
		case SsPlayfinal:
			// Three seconds after the boss dies, the stage is won once no damageable object
			// remains, and the next stage is enabled.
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
			mGenRandZbsd1.execute(fEt);
			mGenCrowd.execute(fEt);
		}
	}
	break;

case SsWin:
	// Both result states hold the message for 2 s, then switch to stage select and stop in SsEnd.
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
// No overlay is drawn for the boss here. Only the win and lose states draw a message.
switch(mSs){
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
