/*
 * Nuclear slot that fires with no target and refills itself slowly while empty.
 */
package com.belnerel;

public class WsNuclear extends WsBase{
	float mChargeEt;
	public WsNuclear(Ggv p){
		super(p);
		mChargeEt=0;
		setType(Cmn.ItWpNuclear);
	}

	public boolean shotipttake(float sx,float sy,float ex,float ey){
		BelneRel game=mGv.mGame;
		if(innAmmoIsUseable()==false){
			innAmmoEmpty(ex,ey);
			return false;
		}
		Fs1Ao.addNuclear(mGv,getDmg(),2.0f);
		game.mEm.addNuclear1(0.7f);

		game.revtWpShot(ex,ey,getType());
		//ammo used
		innAmmoUsed();
		return true;
	}
	/**
	 * Recharge runs only when the mode enables this ammo. The timer resets while ammo is usable,
	 * so it counts only empty time; passing NUCLEAR_CHARGE_TIME adds one round, e.g. at fEt 0.5 on
	 * the 121st empty frame.
	 */
	public void framemove(float fEt){
		if(mGv.getMd().wpammoIsEnable(getType())){
			mChargeEt+=fEt;
			if(innAmmoIsUseable()){
				mChargeEt=0;
			}
			if(mChargeEt>NUCLEAR_CHARGE_TIME){
				ammocharge(1);
				mChargeEt=0;
			}
		}
	}
	static final float NUCLEAR_CHARGE_TIME=60;
}
