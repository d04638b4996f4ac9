/*
 * Zombie subtype that uses ObjZbbase1 behavior without changes.
 */
package com.belnerel;

public class ObjZbBoomer1 extends ObjZbbase1{

	public ObjZbBoomer1(Ggv gv) {
		super(gv);
	}
}
