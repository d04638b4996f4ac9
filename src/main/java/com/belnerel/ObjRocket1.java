/*
 * Rock variant the player can target; it deals a fixed 100 damage over radius mGv.mRoRw and
 * accepts damage only in state 4.
 */
package com.belnerel;

public class ObjRocket1 extends ObjRock1{
	public ObjRocket1(Ggv gv){
		super(gv);
	}
	public float getDmg(){
		float drm = 100f;
		return drm;
	}
	public float getDmgRad(){
		return mGv.mRoRw;
		
	}
	public boolean isPyTarSelable(){
		return true;
	}
	public boolean dmgRecvable() {
		boolean bres = false;
		switch (cdtGet()) {
		case 4:
			bres = true;
			break;
		default:
			break;
		}
		return bres;
	}

}
