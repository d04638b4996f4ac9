/*
 * An object with an mRoRw by mRoRh box that takes the ObjEscape1 type code and draws nothing.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class ObjFather1  extends Fs1Obj {
	public static Fs1Obj stCnv(Agf1Obj obj) {
		return castToFather1(obj);
	}
	public static ObjFather1 castToFather1(Agf1Obj o) {
		return (ObjFather1)o;
	}
	public ObjFather1(Ggv gv) {
		super(gv);
		setType(Cmn.ObjEscape1);
		setRwh(mGv.mRoRw, mGv.mRoRh);
	}
	@Override public void framedraw(
		Agf1GameDummyDsp agfgdd,
		float fEt
	)
	{
	}
}
