/*
 * A rock moves in a straight line from its start to a goal set by init1 and cannot be damaged. On
 * arrival it explodes on the player alone, with 100 damage over a radius of 0.2 mRoRw, and is
 * removed on the next frame. init1 enters C_Move, so a rock that only has resetdata called does
 * not move.
 */
package com.belnerel;

import common.NsMath;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

import java.util.Vector;

public class ObjRock1  extends Fs1Obj {
	public static Fs1Obj stCnv(Agf1Obj obj) {
		return castToRock1(obj);
	}
	public static ObjRock1 castToRock1(Agf1Obj o) {
		return (ObjRock1)o;
	}
	
	public static final int C_Move = 4;
	public static final int C_Success = 5;
	public static final int C_End_ = 6;
	
	public float mSpd;
	public float mGx=0, mGy=0;
	
	public ObjRock1(Ggv gv) {
		super(gv);
	}
	public void init1(
		float cx, float cy,
		float gx, float gy
		)
	{
		setXy(cx, cy);
		mGx = gx;
		mGy = gy;

		cdtChg(C_Move);
	}
	@Override public void resetdata(
		) {
		super.resetdata();
		rotGet();
		// resetdata sets the speed to 10 and the hit points to 10.
		mSpd = 10.f;
		mHp = 10;
	}
	@Override public boolean dmgRecvable(
		)
	{
		return false;
	}
	public float getDmg(
		)
	{
		return 100f;
	}
	public float getDmgRad(
		)
	{
		return mGv.mRoRw*0.2f;
	}
	@Override public float getSpd(
		)
	{
		return mSpd;
	}
	public void innMove(
		float fEt
		)
	{
		float cx = getX();
		float cy = getY();
		float rx = mGx-cx;
		float ry = mGy-cy;
		
		Om om = mGv.getOm();
		
		// On arrival the rock explodes against the player
		if (Math.abs(rx)<0.01f && Math.abs(ry)<0.01f) {
			cdtChg(C_Success);
			Vector<Agf1Obj> tos = new Vector<Agf1Obj>();
			tos.add(om.getPy());
			om.dmgGrenadeExplode(tos, getX(), getY(), getDmg(), getDmgRad());
		} else {
			float [] cxy = new float[]{cx, cy};
			// Each frame it advances getSpd times fEt times 11 toward the goal. For example, speed
			// 10 at fEt 0.1 moves 11 units.
			NsMath.PointToMoveStraightline2(cxy, getSpd()*fEt*11f, mGx, mGy);
			setXy(cxy);
		}
	}
	@Override public void framemove(
		float fEt
		)
	{
		super.framemove(fEt);
		
		switch (cdtGet()) {
		case C_Move:
			innMove(fEt);
			break;
			
		case C_Success:
			// mCdtEt above zero removes the rock on the first frame after the explosion.
			if (mCdtEt>0) {
				setSubreserv();
			}
			break;
		}
	}
	@Override public void framedraw(
		Agf1GameDummyDsp agfgdd,
		float fEt
		)
	{
		mGv.getDcm();
		Fs1Dcm.drawobjtt(getX(), getY(), Cmn.TtObjRock1, mGv);
		
		switch (cdtGet()) {
		case C_Move:
			break;
			
		case C_Success:
			break;
		}
	}
}
