/*
 * Zombie subtype that keeps ObjZbbase1 behavior unchanged.
 */
package com.belnerel;

public class ObjZbrush extends ObjZbbase1{
	public ObjZbrush(Ggv gv){
		super(gv);
	}
	
}
