/*
 * An object of type Cmn.ObjEscape1, one base width and height in size, both set in the constructor
 * rather than in resetdata. Its framedraw is empty, so it draws nothing itself.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class ObjChild1 extends Fs1Obj {
	//
	public static Fs1Obj stCnv( Agf1Obj obj ) {
		return asChild1( obj );
	}
	public static ObjChild1 asChild1( Agf1Obj o ) {
		return (ObjChild1)o;
	}
	//
	public ObjChild1( Ggv gv ) {
		super( gv );
		
		setType( Cmn.ObjEscape1 );
		setRwh( mGv.mRoRw, mGv.mRoRh );
	}
	//
	//
	@Override
	public void framedraw( Agf1GameDummyDsp agfgdd, float fEt ) {
		
	}
}
