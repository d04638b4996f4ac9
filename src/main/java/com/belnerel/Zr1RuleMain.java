/*
 * Rule stage whose init and per-frame hooks are empty.
 */
package com.belnerel;

public class Zr1RuleMain {
	
	public void init(){
		
	}
	
	public void framemove( long etms, boolean bPause ){

	}
};
