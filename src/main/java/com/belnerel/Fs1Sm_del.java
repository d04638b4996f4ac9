/*
 * Lays out a side menu that spans x from 0 to getRsmx and the full display height. Inside it, a
 * zone inset by 10% holds six equal slots that stack upward from the bottom. In mode MmPyWp a
 * touch start on a slot switches the player's weapon when that slot is selectable. framedraw
 * paints each slot's weapon icon, the markers for the current and unselectable weapons, and the
 * ammo count.
 */
package com.belnerel;

public class Fs1Sm_del {
	public static final int MmPyWp=0;
	int menuMode = 0;
  Ggv mGv;
  public Fs1Sm_del(Ggv gv) {mGv = gv;}
public void init() { 
	
}
  public float getW() {return mGv.getRsmx();}
  public float getH() {return mGv.getRdh()-0f;}
  public float getSx() {return 0;}
  public float getSy() {return 0;}
  public float getEx() {return mGv.getRsmx();}
  public float getEy() {return mGv.getRdh();}
  /**
   * A point with x from getSx up to but not including getEx is inside, at any y.
   */
  public boolean isInside(float x,float y) {
	  // Only the left and right edges are checked; the menu spans the whole height.
	  return (x>=getSx() && x<getEx());}
  
  public float getSzW() {return getW()*0.8f;}
  public float getSzH() {return getH()*0.8f;}
  public float getSzSx() {return getSx()+(getW()*0.1f);}
  public float getSzSy() {return getSy()+(getH()*0.1f);}
  public float getSzEx() {return getSx()+(getW()*0.1f)       +getSzW();}
  public float getSzEy() {return getSy()+(getH()*0.1f)       +getSzH();}
  public int getSeMaxsize() {return 6; }
  public float getSeW() {return getSzW() ;}
  public float getSeH() {return getSzH()/getSeMaxsize();}
  public float getSeSx(int sei ) { return getSzSx()     ;}
  public float getSeSy(int sei ) {
	  // Slot 0 sits at the bottom; with height 1000 the zone runs from 100 to 900, each slot is
	  // about 133.3 high, slot 0 covers y 766.7–900 and slot 5 covers 100–233.3.
	  return getSzEy()                                   -		(getSeH()*(sei+0  +1 ));}
  public float getSeEx(int sei ) {return getSzSx()+getSeW()       -1;}
  public float getSeEy(int sei ) {return getSzEy()                                -		(getSeH()*(sei+0  ));}
  /**
   * The right edge is inclusive and the bottom edge is exclusive; a point in no slot returns -1.
   */
  public int getSei(float x,float y) {
	  for (int i =0; i < getSeMaxsize(); i++) {
		  final float sx = getSeSx(i);
		  final float sy = getSeSy(i);
		  final float ex = getSeEx(i);
		  final float ey = getSeEy(i);
		  if ((x >= sx && x <= ex) && (y >= sy && y < ey)) 
			  {return i;}}
	  return -1;
  }
  int mMmPageSei = 0;
  public boolean inputtake(Fs1Ipt.Ti ti,float ix,float iy) {final Fs1Ipt mIpt = mGv.mGame.mIpt;
  final boolean tcstart;
  // Only a touch start outside the menu is refused; moves and ends return true wherever they are.
  if  ((tcstart=ti.mbStart) && !isInside(ix,iy)) 				return false;
  switch(menuMode) {
  case MmPyWp:if (tcstart) {final int si = getSei(ix,iy) ; if (si!=-1)
  {BelneRel game = mGv.mGame;Om om = game.mOm;ObjPy py=om.getPy(); 
  if (py.wsIsSelectable(si)) py.wsChg(si);}}
  break;
  }
  return true;
  }
  public void framemove(float fEt) {}
  public void framedraw(float fEt) {
  switch(menuMode) {
  case MmPyWp:{
		BelneRel game = mGv.mGame;Om om = game.mOm;ObjPy py=om.getPy();
		// Geometry is taken from the index i itself, so the six slots line up with the layout only
		// while mMmPageSei is 0.
		for (int i = mMmPageSei; i < mMmPageSei+getSeMaxsize(); i++) {
			if (!py.wsIsExist(i)) assert false;
			else {WsBase w = py.wsGet(i); final float sx = getSeSx(i);final float sy = getSeSy(i);final float ex = getSeEx(i);final float ey = getSeEy(i);
			final int tt;switch(w.getType()) {
			default :tt= 35;break;
			case 35 	:tt= 31;break; case 36:tt= 32;break; case 38:tt= 33;break;
			case 39	:tt= 34;break;
			case 40	:tt= 35;break; case 41:tt= 36;break;
			}Fs1Dcm.drawInrect1(sx,sy,ex,ey,tt,mGv); 
			if (py.wsIdx() == i) Fs1Dcm.drawInrect1(sx,sy,ex,ey,    26,mGv);
			if (!py.wsIsSelectable(i)) Fs1Dcm.drawInrect1(sx,sy,ex,ey,    27,mGv);

		// The count is padded to width 3, and unlimited ammo replaces it with the text UNLIMIT.
		String ans = String.format("%3d", w.mNum);
			if (w.isNumUnlimit()) ans = "UNLIMIT";
			Fs1Dcm.drawammo1(sx,sy+3,ans,mGv);

			}
		}
		}break;
  }
  }
}
