/*
 * Grenade slot that uses the same ammo check, tap targeting and item pickup as the gun path. It
 * then passes all damageable objects, the target position, getDmg and getWpGnExplodeRad to
 * om.dmgGrenadeExplode, and spends one round.
 */
package com.belnerel;

import game.frame.Agf1Obj;

import java.util.Vector;

public class WsGn extends WsBase{
	public WsGn(Ggv p){
		super(p);
		setType(Cmn.ItWpGn);
	}
	public boolean shotipttake(float sx,float sy,float ex,float ey){
		BelneRel game=mGv.mGame;
		Om om=mGv.mGame.mOm;
		if(innAmmoIsUseable()==false){
			innAmmoEmpty(ex,ey);
			return false;
		}else{
			Vector<Agf1Obj> os=om.scPyTarSelable();
			Agf1Obj toAgf1=getShotTarget(os,ex,ey);
			if(toAgf1==null){
				//nothing for shot
				return false;
			}
			//선택된 아이템이면. 아이템획득시도하고 바로 검사종료
			if(innTarSelItem(toAgf1)){
				return true;
			}
			//爆発します
			float x=toAgf1.getX();
			float y=toAgf1.getY();
			game.mEm.addTarget(x,y);
			om.dmgGrenadeExplode(om.scDmgrecvable_all(),x,y,getDmg(),mGv.getWpGnExplodeRad());
			game.revtWpShot(x,y,getType());
			//ammo used
			innAmmoUsed();
		}
		return true;
	}
}
