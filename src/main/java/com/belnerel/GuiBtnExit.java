/*
 * Draws image 36 over the button's rectangle while visible, and adds the selected overlay while
 * the player's mbExitState is set.
 */
package com.belnerel;

import gui.BtnBase1;

public class GuiBtnExit extends BtnBase1 {
public Ggv mGv = null;

public GuiBtnExit(Ggv gv) {super();mGv = gv;}
@Override public void framemove(float fEt) {
}

@Override public void framedraw(float fEt) {if (!mbVisible) return;
// This requires the game, its Om and the player to exist whenever the button is drawn.
BelneRel game = mGv.mGame;Om om = game.mOm;ObjPy py=om.getPy(); 

final Fs1Dcm dcm = mGv.getDcm();
final float sx,sy,ex,ey;Fs1Dcm.drawInrect1(sx=mX,sy=mY,ex=mX+mW,ey=mY+mH,36,mGv);
if (py.mbExitState) Fs1Dcm.drawInrect1(sx,sy,ex,ey,Cmn.TtBtnSelected,mGv);
}
}
