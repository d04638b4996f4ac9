/*
 * A subtype of ObjZbbase1 whose only change is an empty onDeathFromDmg, so death from damage does
 * nothing extra here; the cast helpers do no type check.
 */
package com.belnerel;

import game.frame.Agf1Obj;

public class ObjBsBoomer1 extends ObjZbbase1 {
	//
	public static ObjZbbase1 castToZbbase( Agf1Obj obj ) {
		return asBsBoomer1( obj );
	}
	public static ObjBsBoomer1 asBsBoomer1( Agf1Obj o ) {
		return (ObjBsBoomer1)o;
	}
	//
	//
	public ObjBsBoomer1( Ggv gv ) {
		super( gv );
	}
	@Override
	public void onDeathFromDmg() {
		
	}
}
