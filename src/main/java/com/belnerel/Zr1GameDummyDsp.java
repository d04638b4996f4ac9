/*
 * Dummy display that also keeps a reference to the main display object.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;

public class Zr1GameDummyDsp extends Agf1GameDummyDsp {
	public Zr1DspMain mDsp;	//DspMain参照
}
