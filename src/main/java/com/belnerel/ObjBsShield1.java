/*
 * A subtype of ObjZbShield1 that adds only cast helpers; passing another object type throws
 * ClassCastException.
 */
package com.belnerel;

import game.frame.Agf1Obj;

public class ObjBsShield1 extends ObjZbShield1 {
	//
	public static ObjZbShield1 castToZbShield( Agf1Obj obj ) {
		return asBsShield1( obj );
	}
	public static ObjBsShield1 asBsShield1( Agf1Obj o ) {
		return (ObjBsShield1)o;
	}
	//
	//
	public ObjBsShield1( Ggv gv ) {
		super( gv );
	}
}
