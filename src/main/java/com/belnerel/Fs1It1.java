/*
 * A pickup item that lies on the ground for about ten seconds. It can be hit and is drawn only in
 * that condition, and it marks itself with setSubreserv once destroyed or eaten by the player.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class Fs1It1 extends Fs1Obj
{
	public int mNum;

	static final int C_Ground=5;
	static final int C_Destroy=6;
	static final int C_PyEat=7;
	static final int C_DeathEnd=8;
	static final int C_End=8;

	public static Fs1It1 Cnv(Agf1Obj op){return (Fs1It1)op;}

	public Fs1It1(Ggv gv){super(gv);}
	@Override
	public void init(int type)
	{
		super.init(type);
		// A new item counts as one unit.
		mNum=1;
	}
	@Override
	public boolean isItemtype(){return true;}
	@Override
	public boolean dmgRecvable()
	{
		switch(cdtGet())
		{
case C_Ground:
	return true;
default:return false;
		}
	}
	@Override
	public void framemove(float fEt)
	{
		super.framemove(fEt);
		switch(cdtGet())
		{
case C_Ground:
	{
		// Once mCdtEt passes 10 the item goes to C_Destroy, whose branch calls setSubreserv on the
		// next frame.
		if(mCdtEt>10.0f)
		{
			cdtChg(C_Destroy);
		}
	}
	break;
case C_Destroy:
	{
		setSubreserv();
	}
	break;
case C_PyEat:
	{
		setSubreserv();
	}
	break;
		}
	}
	@Override
	public void framedraw(Agf1GameDummyDsp gd,float fEt)
	{
		int tt=Cmn.TtNone;
		switch(cdtGet())
		{
case C_Ground:
	tt=Cmn.TtIt1;
	break;
		}
		if(tt!=Cmn.TtNone)
		{
			Fs1Dcm.drawobjtt(getX(),getY(),tt,mGv);
		}
	}
}
