/*
 * Subclass of ObjZbbase1 that only forwards its Ggv context to the parent.
 */
package com.belnerel;

public class Fs1Boomer1 extends ObjZbbase1
{
	public Fs1Boomer1( Ggv gv )
	{
		super( gv );
	}

};
