/*
 * Holds game width and height, both zero at first, and a score flag that starts true.
 */
package com.belnerel;

public class Fs1Rsi {
	public int gameW=0 ,gameH=0 ;
	public boolean mbScoreKct = true;
}
