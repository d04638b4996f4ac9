/*
 * An object of type ObjBarricade1, ten base widths wide, that reports it cannot take damage. It is
 * drawn only while the shared FdBc state is 1, 2, 3 or 5, and it shakes when that state's
 * vibration flag is set.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class ObjBarricade1 extends Fs1Obj {
	//
	static final int C_Destory = 6;
	static final int C_Installed = 5;
	//
	public static Fs1Obj stCnv( Agf1Obj obj ) {
		return asBarricade1( obj );
	}
	public static ObjBarricade1 asBarricade1( Agf1Obj o ) {
		return (ObjBarricade1)o;
	}
	//
	//
	public float mDspEt;
	//
	public ObjBarricade1( Ggv gv ) {
		super( gv );
		resetdata();
		//
		mDspEt = 0.0f;
	}
	@Override
	public void resetdata() {
		super.resetdata();
		setType( Cmn.ObjBarricade1 );
		// The constructor calls this, so type and size are set at creation as well as on reset.
		setRwh( mGv.mRoRw * 10.0f, mGv.mRoRh );
	}
	//
	@Override
	public boolean dmgRecvable() {
		return false;
	}
	//
	@Override
	public void framemove( float fEt ) {
		switch( cdtGet() ) {
		default: break;
		}
	}
	//
	@Override
	public void framedraw( Agf1GameDummyDsp agfgdd, float fEt ) {
		// Accumulated display time sets the shake phase.
		mDspEt += fEt;
		
		float vib = 0.0f;
		
		FdBc fb = mGv.getFd().mBc;
		int bcst = fb.stateget();
		// Any other FdBc state draws nothing.
		switch( bcst ) {
		case 1:
		case 2:
		case 3:
		case 5:
			{
				if( fb.mbVib ) {
					vib = mGv.mRoRw / 4.0f;
					// The offset flips every 0.15 s on a 0.3 s cycle: at 0.2 s the remainder 0.2
					// is above 0.15, so the offset is negative; at 0.1 s it is positive; the size
					// is a quarter of mRoRw.
					if( mDspEt % 0.3f > 0.15f ) {
						vib *= -1.0f;
					}
				}
				// Draw bartop
				Fs1Dcm.drawInrectFromObjsexy( 
						getX() - getRadW(), getY() - getRadH() + vib
						, getX() + getRadW(), getY() + getRadH() + vib
						, 21, 1.0f, mGv );
			}
			break;
		default: break;
		}
	}
}
