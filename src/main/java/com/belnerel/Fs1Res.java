/*
 * Declares an empty nested enum Tt that has no constants.
 */
package com.belnerel;

public class Fs1Res {
	public static enum Tt {
		;
	};
	
	
}
