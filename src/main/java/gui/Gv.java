/*
 * Holds gui-wide element type codes, the screen size set by setScreenInfo, and the canvas used for
 * drawing.
 */
package gui;

import android.graphics.Canvas;

public class Gv {

	final static int GctNone = 0;
	final static int GctBtnimg = 1;

	final static int Gct_End_ = 1000;

	public float mScrh = 0, mScrw = 0;

	boolean mbScrScaling = true;

	Canvas mCv = null;

	public void setScreenInfo(float scrw, float scrh) {
		mScrw = scrw;
		mScrh = scrh;
	}

}
