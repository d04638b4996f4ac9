package com.belnerel;

import game.frame.Agf1GameDummyDspD7a22;

/**
 * Carries a reference to the main display for the frame callbacks.
 */
public class Zr1GameDummyDspD7a22 extends Agf1GameDummyDspD7a22 {
	public Zr1DspMain mDsp;	//DspMain参照
}
