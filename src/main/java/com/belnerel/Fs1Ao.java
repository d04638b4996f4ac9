/*
 * Implements two timed area attacks that live in the object manager's mAos list. One explodes at
 * successive waypoints; the other is a damage line that sweeps up the view. The static add methods
 * build and register an instance, and framemove then drives it by type until it calls
 * setSubreserv.
 */
package com.belnerel;

import common.NsMath;

import game.frame.Agf1Obj;

import java.util.Vector;

public class Fs1Ao extends Fs1Obj
{
	Vector<float[]> mWay;	//float array x,y. way
	float mSx, mSy;
	float mRt;	//remain time
	float mRtMax;
	float mDmg;// dmg
	float mEx, mEy;
	float mWaylen;
	int mWaycur;

//method
	public Fs1Ao( Ggv gv )
	{
		super(gv);

		mWay = new Vector<float[]>();
		mWaylen = 0;
		mWaycur = 0;
		mDmg = 0;
	}

	/**
	 * Copies the waypoint list into the object's own vector; the float arrays inside it are shared
	 * with the caller.
	 */
	static public Fs1Ao addApcn( Ggv gv, Vector<float[]> ways, float waylen, float dmg )
	{
		BelneRel g = gv.mGame;
		Fs1Ao ao = new Fs1Ao( gv );
		ao.init( Cmn.ItWpApcn );
		ao.mWay.addAll( ways );
		ao.mWaylen = waylen;
		ao.mDmg = dmg;

		g.mOm.mAos.add( ao );
		return ao;
	}

	static public Fs1Ao addNuclear( Ggv gv, float dmg, float remaintime )
	{
		BelneRel g = gv.mGame;
		Fs1Ao ao = new Fs1Ao( gv );
		ao.init( Cmn.ItWpNuclear );
		ao.mRtMax = remaintime;
		ao.mRt = remaintime;
		ao.mDmg = dmg;

		g.mOm.mAos.add( ao );
		return ao;
	}

//inn------------------------------------------------------------------------
		void innDmg( int dmg )	{}

//frame move------------------------------------------------------------------------
	@Override
	public void framemove( float fEt )
	{
		super.framemove( fEt );

		switch( getType() )
		{
		case Cmn.ItWpApcn:
			// Advances exactly one waypoint per frame regardless of fEt, dealing explosion damage
			// and shot feedback at each point. Once past the last point, the object removes
			// itself.
			if( mWaycur < mWay.size() )
			{
				float[] pt = mWay.get( mWaycur );

				//turn - dir
				NsMath.CnvXyToTurn2( pt[0] - getX() , pt[1] - getY() );

				//update pos
				setXy( pt[0], pt[1] );

				//aply damage
				Om om = mGv.mGame.mOm;
				om.dmgGrenadeExplode( om.scDmgrecvable_all()
					, getX(), getY(), mDmg, mGv.getWpAcpnExplodeRad() );

				mGv.mGame.revtWpShot( getX(), getY(), Cmn.ItWpGn );

				//update
				mWaycur++;
			}
			else
				setSubreserv();
			break;

		case Cmn.ItWpNuclear:
			//remain time
			mRt += -fEt;
			// Time is clamped at 0, so on the frame it runs out the attack ends without dealing
			// damage.
			mRt = Math.max( 0, mRt );

			//aply damage
			if( mRt > 0 )
			{
				Fd fd = mGv.mGame.mFd;
				// Example: mRtMax 4 and mRt 3 give rate 0.25, so the line sits a quarter of the
				// view height above the base offset. Objects above the line and human types are
				// spared.
				float rate = 1.0f - mRt / mRtMax;
				float dmgy = fd.getVy() + mGv.getPyCtlRdh() + fd.getVh() * rate;

				Om om = mGv.mGame.mOm;
				ObjPy objPy = om.getPy();
				int roi = roiGet();
				int rot = rotGet();
				float gturn = 0.5f;
				Fs1Obj.Dmg d = objPy.dmgGiveBuildPy1( this, roi, rot, gturn, mDmg );
				Vector<Agf1Obj> oc = om.scDmgrecvable_all();
				for( Agf1Obj agf : oc )
				{
					Fs1Obj o = (Fs1Obj)agf;
					if( o.isHumantype() ) continue;
					if( o.getY() > dmgy ) continue;	//damage line 위는 대상 아님

				o.dmgRecv( d );
				}
			}
			else
			{
				//end
				setSubreserv();
			}
			break;
		}
	}

}
