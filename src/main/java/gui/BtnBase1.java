package gui;

import android.view.MotionEvent;

/**
 * Base for rectangular controls with position, size, enable and visible flags, and touch state.
 */
public class BtnBase1 extends Elm1 {
	public float mX, mY, mW, mH;
	public boolean mbEnable, mbVisible;
	public boolean mbTe, mbTc, mbTs, mbTf;
	
	Dlg1 mPt = null;
	
	public BtnBase1(){
		super();
		this.innResetdata();
	}
	public void innResetdata(){
		mX = 0; mY = 0; mW = 0; mH = 0;
		mbEnable = true;
		mbVisible = true;
		mbTe = false; mbTc = false; mbTs = false;
		mbTf = false;
	}
	public void setPos(float x, float y){
		this.mX = x;
		this.mY = y;
	}
	public void setSize(float w, float h){
		this.mW = w;
		this.mH = h;
	}
	/**
	 * Edges are inclusive, so a point exactly on the border counts as inside.
	 */
	public boolean isInside(float x, float y){
		return (!(this.mX > x)) && (!(this.mX + this.mW < x)) && (!(this.mY > y)) && (!(this.mY + this.mH < y));
	}
	/**
	 * A down event records whether it began inside; an up event reports a click only when it both
	 * began and ends inside, and clears the record.
	 */
	public boolean isInsideAndTe(float x, float y, boolean bTs, boolean bTe){
		// Warning: Focus Evaluation Data reset is done here!
		boolean bi = this.isInside(x, y);
		if(bTs){
			if(bi){
				this.mbTf = true;
			}
			else{
				this.mbTf = false;
			}
			return false;
		}
		else{
			if(bTe){
				boolean bTf = this.mbTf;
				this.mbTf = false;
				if(bi){
					return bTf;
				}
			}
			return false;
		}
	}
	public boolean isInsideAndTe(MotionEvent me){
		int at = me.getAction();
		return this.isInsideAndTe(me.getX(), me.getY(), (at == MotionEvent.ACTION_DOWN), (at == MotionEvent.ACTION_UP));
	}
	/**
	 * Only the ratios are used; position and size scale by the width and height change.
	 */
	public void screensizeChg(float rtw, float rth, float pw, float ph, float nw, float nh){//Virtual Function
		this.mX *= rtw;
		this.mY *= rth;
		this.mW *= rtw;
		this.mH *= rth;
	}
	
	/**
	 * All three touch flags are cleared on every visible, enabled call, so a miss also drops
	 * earlier state.
	 */
	public boolean touchevtTake(float x, float y, boolean bTs, boolean bTc, boolean bTe){
		if(this.mbVisible && this.mbEnable){
			boolean bIs = this.isInside(x, y);
			this.mbTs = false; this.mbTc = false; this.mbTe = false;
			if(bIs){
				this.mbTs = bTs; this.mbTc = bTc; this.mbTe = bTe;
				return true;
			}
			else{
				return false;
			}
		}
		return false;
	}

	public void framemove(float fEt){ //Virtual function
	}
	public void framedraw(float fEt){ //Virtual function
	}

}
