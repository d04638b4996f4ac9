/*
 * Base for timed object generators. execute turns elapsed time into random rolls that call the
 * onObjGenerate hook, and helpers place new objects across the field's generation span.
 */
package com.belnerel;

import java.util.Random;

public class OgenBase{
	public Ggv mGv = null;
	public float mIntervalSec = 1f;
	public float mRt = 0f;
	public float mGenerateRatio = 1f/2f;

	public OgenBase(Ggv gv) {
		mGv = gv;
	}

	public void onObjGenerate() {

	}

	public java.util.Random getRrd() {
		return mGv.mRrd;
	}

	public void set1(float intervalSec, float genRatio) {
		mIntervalSec = intervalSec;
		mGenerateRatio = genRatio;
	}

	/**
	 * Runs one roll per full interval, so a long frame catches up, e.g. interval 1 and 2.5 s give
	 * two rolls and keep 0.5; ratio 0.5 passes on 500 of 1000 values.
	 */
	public void execute(float fEt) {
		Random rrd = getRrd();
		mRt += fEt;
		while (mRt > mIntervalSec) {
			mRt += -mIntervalSec;

			boolean bgen = 1000f * mGenerateRatio > rrd.nextInt(1000);
			
			if (bgen) {
				onObjGenerate();
			}
		}
	}

	public float genObjX(float radw) {
		float orw = radw;
		Fd fd = mGv.getFd();
		float gx = fd.getGenSx(orw) + mGv.getRrd().nextFloat()
				* fd.getGenW(orw);
		return gx;
	}

	public float genObjY(float radh) {
		return mGv.getFd().getGenY(radh);
	}

	public boolean insideObjX(float x,float orw){
		float rx = adjObjX(x, orw);
		return rx == x;
	}
	/**
	 * Clamps x into [start, start + width] of the span; insideObjX is true only when no clamping
	 * occurred.
	 */
	public float adjObjX(float x,float orw){
		Fd fd = mGv.getFd();
		float gsx = fd.getGenSx(orw),gex = gsx+fd.getGenW(orw);
		if(gsx > x){
			//左端に合わせる
		}else if(gex < x){
			gsx = gex;
		}else{
			gsx = x;
		}
		return gsx;
	}
	
	public float genZbRandX() {
		return genObjX(mGv.mZbRw);
	}

	public float genZbY() {
		return genObjY(mGv.mZbRh);
	}
}
