/*
 * A stage button with a name, a value and a state. It draws its image only when it is both visible
 * and enabled.
 */
package com.belnerel;

import gui.BtnBase1;
import gui.Elm1;

public class GuiBtnStg extends BtnBase1 {
public Ggv mGv = null;
public String mName = "";public void setName(String n) {mName = n;} public String getName() {return mName;}
public int mValue = 0;  public void setValue(int v) {mValue = v;} public int getValue() {return mValue;}
public void setStgState(int ss) {mSs = ss;}
public static final int SsNone = 0,SsLock = 1,SsWait = 2,SsClear = 3; 
public int mSs = SsNone;
public static GuiBtnStg stCnv(Elm1 o) {return (GuiBtnStg)o;}
public GuiBtnStg(Ggv gv) {mGv = gv;  }
@Override public void framemove(float fEt) {
}

@Override public void framedraw(float fEt) {if (!mbVisible) return;
// The player is fetched without being used, yet this still needs the game and its Om to be
// non-null.
BelneRel game = mGv.mGame;Om om = game.mOm;om.getPy(); 
getValue();
final Fs1Dcm dcm = mGv.getDcm();
final float sx = mX,sy = mY,ex = mX+mW,ey = mY+mH;
// A visible but disabled button draws nothing.
if (mbEnable) {
switch(mSs) {
case SsWait:Fs1Dcm.drawInrect1(sx,sy,ex,ey,Cmn.TtStgBtnWait,mGv);break;
case SsClear:Fs1Dcm.drawInrect1(sx,sy,ex,ey,Cmn.TtStgBtnClear,mGv);break;
// SsNone and SsLock both fall through to the lock image.
default:Fs1Dcm.drawInrect1(sx,sy,ex,ey,Cmn.TtStgBtnLock,mGv);break;
}
}
}
}
