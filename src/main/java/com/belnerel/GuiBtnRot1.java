/*
 * A button that holds a rotation value, -1 until setRot is called, and draws image 38 over its
 * rectangle while visible.
 */
package com.belnerel;

import gui.BtnBase1;

public class GuiBtnRot1 extends BtnBase1 {
	Ggv mGv = null;
	public int mRot;
public GuiBtnRot1(Ggv gv) {super();mGv = gv;mRot = -1;}
public void setRot(int rot) {mRot = rot;}
public int getRot() {return mRot;}
@Override public void framemove(float fEt) {
}

@Override public void framedraw(float fEt) {if (!mbVisible) return;
final Fs1Dcm dcm = mGv.getDcm();
Fs1Dcm.drawInrect1(mX,mY, mX+mW,mY+mH,38,mGv);
}
}
