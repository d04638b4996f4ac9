package gui;

import android.graphics.Canvas;

import group.Da1;

/**
 * Image button that draws mImgh while a press begun inside it is held and mImgn otherwise.
 */
public class Bi1 extends BtnBase1 {

	Gv mGv = null;
	public Da1 mImgn = null, mImgh = null;

	public Bi1(Gv gv) {
		super();
		this.mGv = gv;
		this.mType = Gv.GctBtnimg;
	}
	/**
	 * (x, y) is the center, while BtnBase1.isInside treats mX and mY as the corner, so isInside
	 * below shifts the point by half the size.
	 */
	public void set1(Da1 in, Da1 ih, float x, float y, float w, float h){
		this.mImgn = in;
		this.mImgh = ih;
		this.mX = x;
		this.mY = y;
		this.mW = w;
		this.mH = h;
	}
	public boolean isInside(float x, float y){
		return super.isInside(x + 0.5f * this.mW, y + 0.5f * this.mH);
	}
	
	public void framedraw(float fEt){
		if(mbVisible){
			Canvas canvas = this.mGv.mCv;
			float rw = 0.5f * this.mW, rh = 0.5f * this.mH;
			// mbTf is set by isInsideAndTe when a touch goes down inside the button.
			if(!mbTf){
				this.mImgn.drawInrect1(mX - rw, mY - rh, mX + rw, mY + rh);
			}
			else{
				this.mImgh.drawInrect1(mX - rw, mY - rh, mX + rw, mY + rh);
			}
		}
	}
}
