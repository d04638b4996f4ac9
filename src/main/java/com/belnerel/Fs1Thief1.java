/*
 * Moves a thief in a straight line from a start point to an end point over a set time, while it
 * can be hit only in state C_Move. A hit from the player bursts it, scores a kill, hands its
 * carried ammo to the player and starts a death state that lasts 0.5 seconds. When its time runs
 * out it is marked for removal.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;

public class Fs1Thief1 extends Fs1Obj{
public Fs1Thief1(Ggv gv) {super(gv);}
float mSx,mSy,mEx,mEy, mRt,mRtMax;
int mHasRot,mHasNum,mGiveScore;
public void setSexy(float sx,float sy,float ex,float ey) {
	mSx=sx;
	mSy=sy;
	mEx=ex;
	mEy=ey;}
public void setRtData(float rt) {mRtMax=rt;mRt=rt;}
@Override public void resetdata() {super.resetdata(); setSexy(0,0,0,0); setRtData(1f); this.mHasRot = 0; mHasNum = 0; mGiveScore = 0;}

/**
 * C_End and C_Success share the value 9.
 */
static final int C_Move = 5 ,C_Infect = 6 ,C_Death = 7,C_DeathEnd = 8,C_End = 9,C_Success = 9;
@Override public boolean isPyTarSelable() {return dmgRecvable();}
@Override public boolean dmgRecvable() {
switch(cdtGet()) {
case C_Move:return true;default:return false;}}
@Override public void dmgRecv(Dmg d) {
	final ObjPy py = innDmgUserGetPy(d);
	if (py!=null) {
		mGv.mGame.revtThiefBurst(getX(),getY(), 1.0f, d.mGturn, getType());
		cdtChg(C_Death );this.mGiveScore = Fs1Ut.zombieKillScore(mGv, false);
		py.wsAmmoCharge(this.mHasRot, this.mHasNum);
		cdtChg(C_Death);
		py.scorePlus(mGiveScore);
	}
}

@Override public void framemove(float fEt) {super.framemove(fEt);
	switch (cdtGet()) {
	case C_Move:{final float et = -fEt;
		mRt+=et;
		// The move is clamped so the position is still set this frame at the end point, with r
		// equal to 1.
		if (mRt<=0) {mRt=0;cdtChg(C_End );}
		final float dx = mEx-mSx;
		final float dy = mEy-mSy;
		// Example: mRtMax 2 and mRt 0.5 give r 0.75, three quarters of the way from start to end.
		final float r = (mRtMax-mRt)/mRtMax;
		setXy(mSx+dx*r,mSy+dy*r);
		}break;
	case C_Death:if (0.5f<mCdtEt) this.setSubreserv();break;
	case C_End : this.setSubreserv();break;
	}}
@Override 
public void framedraw(Agf1GameDummyDsp dsp,float fEt) {
	// The image faces left when the start x is greater than the end x.
	int tt = Cmn.TtObjThief1Rt;if (mSx>mEx) tt = Cmn.TtObjThief1Lt;
	switch (cdtGet()) {
	case C_Move:Fs1Dcm.drawobjtt(getX(),getY(),tt,mGv); break;
	case C_Death:
		Fs1Ut.drawScoreAndItem(getX(), getY(),mGiveScore,this.mHasRot, this.mGv);
		break;
	}
}
}
