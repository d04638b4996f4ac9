/*
 * A class with no state and empty per-frame move and draw methods.
 */
package com.belnerel;

public class MsBase1 {
	//
	public void framemove( float fEt ) {
		
	}
	public void framedraw( float fEt ) {
		
	}
	//
}
