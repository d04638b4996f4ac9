/*
 * Barricade weapon whose shot installs an ObjBarricade2 at the shot's end point when ammo is
 * usable; otherwise it calls innAmmoEmpty there.
 */
package com.belnerel;

public class WsBarricade2 extends WsBase
{
	float mChargeEt = 0 ;
	
	public WsBarricade2(Ggv gv){
		super(gv) ;
		setType(Cmn.ItWpBarricade2) ;
	}
	

	/**
	 * The new object is placed at (x,y) and set to C_Installed right after it is added to Om.
	 */
	public void innBcInstall(float x,float y)
	{
		Om om = mGv.getOm();
		
		ObjBarricade2 bc2 ;
		bc2= ObjBarricade2.asBarricade2(
			om.objAdd(Cmn.ObjBarricade2));
		bc2.setXy(x, y) ;
		bc2.setCdt(ObjBarricade2.C_Installed) ;
		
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
			innBcInstall(ex,ey);
			innAmmoUsed();
			r = true ;
		}
		return r ;
	}


	@Override
	public void framemove(float fEt)
	{
		// Charging runs only while the ammo type is enabled, and the timer counts only time
		// without usable ammo; 90 seconds empty adds one ammo.
		if(mGv.getMd().wpammoIsEnable(getType()))
		{
			mChargeEt += fEt ;
			if(innAmmoIsUseable() == true) { mChargeEt = 0 ; }
			
			if(mChargeEt > 90 ) // 1.5分
			{
				ammocharge(1) ;
				mChargeEt = 0 ;
			}
		}
	}
}
