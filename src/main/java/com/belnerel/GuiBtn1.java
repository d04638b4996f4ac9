/*
 * A button that draws image mTt over its rectangle while visible and carries a name and an integer
 * value. The no-argument setName returns the name, as getName does.
 */
package com.belnerel;

import gui.BtnBase1;
import gui.Elm1;

public class GuiBtn1 extends BtnBase1 {
public Ggv mGv = null;
public String mName = "";public void setName(String n) {mName = n;} public String setName() {return mName;}
public int mValue = 0;  public void setValue(int v) {mValue = v;} public int getValue() {return mValue;}
public int mTt;
public String getName() {return mName;}
public static GuiBtn1 stCnv(Elm1 o) {return (GuiBtn1)o;}
public GuiBtn1(Ggv gv) {mGv = gv; mTt = 0; }
@Override public void framemove(float fEt) {
}

public void setTt(int tt) {mTt = tt;}
@Override public void framedraw(float fEt) {if (!mbVisible) return;
final Fs1Dcm dcm = mGv.getDcm();
Fs1Dcm.drawInrect1(mX,mY, mX+mW,mY+mH,mTt,mGv);
if (!mbEnable) return;
}
}
