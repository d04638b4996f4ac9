/*
 * Answers rule questions for the current game mode, read through mGv: score rate, starting ammo
 * per weapon, whether a countdown timer applies and its length, and item rules.
 */
package com.belnerel;

public class Fs1Gmt
{
	Ggv mGv;
	
	public Fs1Gmt(Ggv gv)
	{
		mGv=gv;
	}
	public void init()
	{
	}
	/**
	 * Knd and Trn modes score at 0.2 of the normal rate; every other mode scores at 1.0.
	 */
	public float getGmtScorerate()
	{
		switch(mGv.mGame.mRsi.mGmt)
		{
case Cmn.GmtKnd:
case Cmn.GmtTrn:
	break;
default: return 1.0f;
		}
		
		return 0.2f;
	}
//// WpAmmo
	public boolean
		wpammoIsEnable(int wtrot)
	{
		return (wpammoGet(wtrot)>0)?true:false;
	}
	public int
		wpammoGet(int wtrot)
	{
		// mbA200Bug returns 999999 for every weapon, before any mode check.
		if(mGv.mbA200Bug)return 999999;
		switch(wtrot)
		{
		// Nuclear gets 1 in every mode except Trn, which gets 0.
		case Cmn.ItWpNuclear:
			{
				int rt=1;
				switch(mGv.getGmt())
				{
default:
case 0:
case Cmn.GmtGs:
	break;
case Cmn.GmtKnd:
	rt=1;
	break;
case Cmn.GmtTrn:rt=0;break;
				}
				return rt;
			}
		case Cmn.ItWpBarricade1:
			return 1;
		// Gun gets 70, or 300 in Trn; unlisted weapons fall to 0, so wpammoIsEnable is false for
		// them.
		case Cmn.ItWpGun:
			{
				int rt=70;
				switch(mGv.getGmt())
				{
default:
case 0:
case Cmn.GmtGs:
case Cmn.GmtKnd:
	break;
case Cmn.GmtTrn:rt=300;break;
				}
				return rt;
			}
		case Cmn.ItWpBarricade2:
			return 10;
default:
return 0;
		}
	}
	
//// SpRule
	public boolean isHumanGen()
	{
		switch(mGv.getGmt())
		{
case Cmn.GmtGs:
	return true;
default:
	return false;
		}
	}

	public boolean
		isTimer1Type()
	{
		boolean rt=false;
		switch(mGv.getGmt())
		{
case Cmn.GmtTrn:
	rt=true;
	break;
default:
case Cmn.GmtGs:
case Cmn.GmtKnd:
	rt=false;
	break;
		}
		return rt;
	}
	/**
	 * Trn gives 120 seconds; modes without a timer return 0.
	 */
	public float
		getTimer1Rm()
	{
		float r=0;
		switch(mGv.getGmt())
		{
case Cmn.GmtTrn:
	r=120.0f;
	break;
default:
case Cmn.GmtGs:
case Cmn.GmtKnd:
	r=0;
	break;
		}
		return r;
	}

	/**
	 * Always false, because it follows isGroundItemToucheatable.
	 */
	public boolean
		isZombieDeathToGenItem()
	{
		return isGroundItemToucheatable();
	}
	public boolean
		isGroundItemToucheatable()
	{
		return false;
	}
}
