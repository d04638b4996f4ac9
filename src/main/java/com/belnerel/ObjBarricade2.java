/*
 * An object of type ObjBarricade2, two base widths wide, starting at 100 hp, that reports it
 * cannot take damage. It shakes while mHcCur keeps changing between frames and calls setSubreserv
 * once its condition is C_Destory.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class ObjBarricade2 extends Fs1Obj {
	//
	static final int C_Destory = 6;
	static final int C_Installed = 5;
	//
	public static Fs1Obj stCnv( Agf1Obj obj ) {
		return asBarricade2( obj );
	}
	public static ObjBarricade2 asBarricade2( Agf1Obj o ) {
		return (ObjBarricade2)o;
	}
	//
	//
	public float mHp;
	public float mDspEt;
	
	/**
	 * A non-zero mHcCur makes the object shake; framemove clears it once it has not changed since
	 * the previous frame, using mHcOld.
	 */
	public int mHcCur;
	public int mHcOld;
	//
	public ObjBarricade2( Ggv gv ) {
		super( gv );
		resetdata();
		//
		mDspEt = 0.0f;
	}
	@Override
	public void resetdata() {
		super.resetdata();
		setType( Cmn.ObjBarricade2 );
		setRwh( mGv.mRoRw * 2.0f, mGv.mRoRh );
		mHp = 100.0f;
		mHcCur = 0;
		mHcOld = 0;
	}
	//
	@Override
	public boolean dmgRecvable() {
		return false;
	}
	//
	@Override
	public void framemove( float fEt ) {
		// HpCheck
		{
			// Example: if mHcCur becomes 3, mHcOld takes 3 and the shake continues; if it is still
			// 3 on the next frame, it is reset to 0 and the shake stops.
			if( mHcCur == mHcOld ) {
				mHcCur = 0;
			} else {
				mHcOld = mHcCur;
			}
		}
		//
		switch( cdtGet() ) {
		
		case C_Destory:
			{
				setSubreserv();
			}
			break;
		default: break;
		}
	}
	//
	@Override
	public void framedraw( Agf1GameDummyDsp agfgdd, float fEt ) {
		mDspEt += fEt;
		
		float vib = 0.0f;
		if( mHcCur != 0 ) {
			// The shake is a tenth of mRoRw, smaller than ObjBarricade1's, on the same 0.3 s flip
			// cycle.
			vib = mGv.mRoRw / 10.0f;
			if( mDspEt % 0.3f > 0.15f ) {
				vib *= -1.0f;
			}
		}
		// Draw bartop
		Fs1Dcm.drawInrectFromObjsexy( 
				getX() - getRadW(), getY() - getRadH() + vib
				, getX() + getRadW(), getY() + getRadH() + vib
				, 22, 1.0f, mGv );
	}
}
