/*
 * Base class for humans. It defines the shared state codes, the reward item fields and the walking
 * speed, and starts each human moving with a human-sized box and one unit of item code 0, which
 * the player treats as no item. A human accepts damage only while in C_Move.
 */
package com.belnerel;

import game.frame.Agf1Obj;

public class ObjHumanBase  extends Fs1Obj {
	static final int C_Starting     = 5;
	static final int C_Move         = 6;
	static final int C_Standup      = 7;
	static final int C_Infect       = 8;
	static final int C_Zombie       = 9;
	static final int C_Score        = 10;
	static final int C_DeathFromPy  = 11;
	static final int C_End_         = 12;
	
	int mScoreGived = 0;

	public static Fs1Obj stCnv(Agf1Obj obj) {
		return castToHumanBase(obj);
	}
	public static ObjHumanBase castToHumanBase(Agf1Obj a) {
		return (ObjHumanBase)a;
	}
	int mGiveOt;
	int mGiveNum;
	
	public ObjHumanBase(Ggv gv) {
		super(gv);
	}
	@Override public void init(
		int rot
		)
	{
		super.init(rot);
		setCdt(C_Move);
		setRwh(mGv.mHmRw, mGv.mHmRh);
		mGiveOt = 0;
		mGiveNum = 1;
	}
	
	float mSpd = 50;
	public int getScore(
		)
	{
		// Base score is 20, and 30 for the HumanIt type.
		int score = 20;
		switch (getType()) {
		case Cmn.HumanIt: score = 30; break;
		}

		return score;
	}
	public boolean isInfectable(
		)
	{
		return false;
	}
	@Override public boolean dmgRecvable(
		)
	{
		boolean recvable = false;
		switch (cdtGet()) {
		case C_Move:
		recvable = true;
		break;
		}
		return recvable;
	}
	@Override public boolean isHumantype(
		)
	{
		return true;
	}
	@Override public void framemove(
		float fEt
		)
	{
		super.framemove(fEt);

		switch (cdtGet()) {
		}
	}
}
