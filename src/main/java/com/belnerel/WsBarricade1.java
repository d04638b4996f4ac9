/*
 * Barricade weapon: a shot with usable ammo restarts the field's mBc and spends one ammo, and a
 * shot without ammo calls innAmmoEmpty at the end point.
 */
package com.belnerel;

public class WsBarricade1 extends WsBase
{
	float mChargeEt = 0 ;
	
	public WsBarricade1(Ggv gv){
		super(gv) ;
		setType(Cmn.ItWpBarricade1) ;
	}

	@Override
	public boolean shotipttake(float sx,float sy,float ex,float ey)
	{
		boolean r = false ;
		BelneRel g = mGv.mGame;

		if(innAmmoIsUseable() == false)
		{
			innAmmoEmpty(ex,ey);
		}else
		{ 
			mGv.getFd().mBc.restart();
			innAmmoUsed();
			r = true ;
		}
		return r ;
	}

	@Override
	public void framemove(float fEt)
	{
		if(mGv.getMd().wpammoIsEnable(getType()))
		{
			mChargeEt += fEt ;
			// The timer is held at 0 while ammo is usable, so one ammo is recharged only after 90
			// seconds spent empty.
			if(innAmmoIsUseable() == true) { mChargeEt = 0 ; }
			
			if(mChargeEt > 90 ) // 1.5分
			{
				ammocharge(1) ;
				mChargeEt = 0 ;
			}
		}
	}
}
