/*
 * Draws a blinking marker for an object that can never be damaged. The marker is shown only while
 * the game is in S_Play, and it covers a box twice mRoRw wide and mRoRh tall.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class ObjEscape1  extends Fs1Obj {
	static final int C_Installed = 5;
	static final int C_Destory  = 6;
	
	public float mDspEt = 0;
	
	public static Fs1Obj stCnv(Agf1Obj obj) {
		return castToEscape1(obj);
	}
	public static ObjEscape1 castToEscape1(Agf1Obj o) {
		return (ObjEscape1)o;
	}
	public ObjEscape1(Ggv gv) {
		super(gv);
		resetdata();
		
		mDspEt = 0;
	}
	@Override public void resetdata(
		) {
		super.resetdata();
		setType(Cmn.ObjEscape1);
		setRwh(mGv.mRoRw*2, mGv.mRoRh);
	}
	@Override public boolean  dmgRecvable(
		) {
		return false;
	}
	@Override public void framedraw(
		Agf1GameDummyDsp agfgdd,
		float fEt
	)
	{
		mDspEt += fEt;
		
		// Blink the escape marker while the game is in state 1
		boolean bPlay = mGv.mGame.stateGet()==BelneRel.S_Play;
		// The marker shows during the second half of each 0.5 s cycle. For example, mDspEt 0.3
		// gives remainder 0.3, so it draws; mDspEt 0.6 gives remainder 0.1, so it is hidden.
		if (bPlay && (mDspEt%0.5f)>0.25f) {
			Fs1Dcm.drawInrectFromObjsexy(
				getX()-getRadW(), getY()-getRadH(),
				getX()+getRadW(), getY()+getRadH(),
				Cmn.TtObjEscape1,
				1.f,
				mGv
			);
		}
	}
}
