/*
 * A subtype of ObjZbRock1 that adds only cast helpers; passing another object type throws
 * ClassCastException.
 */
package com.belnerel;

import game.frame.Agf1Obj;

public class ObjBsRock1 extends ObjZbRock1 {
	//
	public static ObjZbRock1 castToZbRock( Agf1Obj obj ) {
		return asBsRock1( obj );
	}
	public static ObjBsRock1 asBsRock1( Agf1Obj o ) {
		return (ObjBsRock1)o;
	}
	//
	//
	public ObjBsRock1( Ggv gv ) {
		super( gv );
	}
}
