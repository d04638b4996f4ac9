/*
 * Weapon that records a drawn path as evenly spaced points and draws it as a red polyline.
 * callAirplaneCannon copies the path and its length into a new Fs1Ao, adds an airplane effect,
 * spends ammo and clears the path. Deselecting also clears the path.
 */
package com.belnerel;

import common.NsMath;

import java.util.Iterator;
import java.util.Vector;

public class WsApcn extends WsBase
{
	float mWaylen ;
	Vector<float[]> mWay = new Vector<float[]>();

	public WsApcn(Ggv gv)
	{
		super(gv) ;
		setType(Cmn.ItWpApcn);
		resetWaydata();
	}

	@Override
	public void selectenter()
	{
		super.selectenter();
	}

	@Override
	public void selectleave()
	{
		resetWaydata() ;
		super.selectleave();
	}

	public void resetWaydata()
	{
		mWay.clear();
		mWaylen = 0 ;
	}
	
	/**
	 * An empty path takes the point as given and returns true. Otherwise, while the gap to the
	 * last point is at least 7% of render width, a point exactly that far toward (x,y) is appended
	 * and the method recurses. It then returns false. With a width of 1000 (step 70), going from
	 * (0,0) toward (150,0) adds (70,0) and (140,0).
	 */
	public boolean tryWayadd(float x,float y)
	{
		if( isWayfull() == false )
		{
			float[] npt = {x,y};
			if( mWay.isEmpty()==true )
			{
				mWay.add(npt) ;
				mWaylen = 0 ;
				return true ;
			}else
			{
				// 前回との距離がdistmin以上でないと取り込まない
				final float distmin = mGv.getRdw() * 0.07f;
				float[] opt= mWay.lastElement();
				float dx = npt[0]-opt[0] ;
				float dy = npt[1]-opt[1] ;
				float  nlen = NsMath.GetHypotf(dx,dy);
				if(nlen >= distmin)
				{
					// 座標を調整しつつ入れます
					nlen = distmin ;
					npt = NsMath.CnvTurnToXy2(NsMath.CnvXyToTurn2(dx, dy),nlen);
					npt[0] = npt[0]+opt[0] ;
					npt[1] = npt[1]+opt[1] ;
					mWay.add(npt);
					mWaylen += nlen ;
					// 加えてもう一度おこなう
					return tryWayadd(x,y) ;
				}
			}
		}
		return false ;// おわり
	}

	public float getWaylen()
	{
		return mWaylen ;
	}
	
	public boolean isWayempty()
	{
		return mWay.isEmpty();
	}
	public boolean isWayfull()
	{
		// The path is full at twice the render width, for example 2000 at a width of 1000, which
		// is about 28 steps of 70.
		return getWaylen() >= mGv.getRdw()*2 ;
	}

	public void callAirplaneCannon()
	{
		BelneRel g = mGv.mGame;
		Fd fd = g.mFd ;
		Fs1Ao ao = new Fs1Ao(mGv);
		ao.init(Cmn.ItWpApcn);
		ao.mWay.addAll(mWay);
		ao.mWaylen = this.mWaylen;
		ao.mDmg = this.getDmg() ;
		g.mOm.mAos.add(ao);
		
		// The airplane crosses at 80% of getVey(), from the field's getVx() to twice getVex().
		float aph = fd.getVey()*0.80f ;
		g.mEm.addAirplane1(fd.getVx(),aph,fd.getVex()*2,aph, 0.5f);

		g.revtWpShot(0,0,Cmn.ItWpApcn);
		innAmmoUsed();
		resetWaydata() ;
	}
	
	@Override
	public void framedraw(float fEt)
	{
		Vector<float[]> ws1 = mWay;
		if( ws1.size() > 1)
		{
			int color = 0xFFFF1100 ;
			Iterator<float[]> wit =ws1.iterator();
			float[] op = wit.next() ;
			while(wit.hasNext()==true)
			{
				float[] np = wit.next() ;
				Fs1Dcm.drawline1(op[0],op[1],np[0],np[1],color,1.0f,mGv);
				op = np ;
			}
		}
	}
	
}
