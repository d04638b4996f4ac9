/*
 * Zombie whose damage death passes all damage-receivable objects to dmgGrenadeExplode, with 100
 * damage at its position and the grenade blast radius.
 */
package com.belnerel;

import game.frame.Agf1Obj;

import java.util.Vector;

//ドラム缶
public class ObjZbdrumcan extends ObjZbbase1{

	public ObjZbdrumcan(Ggv gv) {
		super(gv);
	}
	public void onDeathFromDmg(){
		//周囲を巻き込んで爆発
		Om om = mGv.getOm();
		Vector<Agf1Obj> os = om.scDmgrecvable_all();
		om.dmgGrenadeExplode(os, getX(), getY(), 100f, mGv.getWpGnExplodeRad());
	}
}
