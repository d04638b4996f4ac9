/*
 * Turns each non-null touch into a bundle pushed onto mIpt, with y flipped against the stored
 * screen height so it grows upward. A null event returns false.
 */
package gui;

import af1.Af1Msger1;

import android.os.Bundle;
import android.view.MotionEvent;

public class Gm1 {

	Gv mGv = null;

	Af1Msger1 mIpt = new Af1Msger1();

	public Gm1(Gv gv) {
		this.mGv = gv;
	}
	public void onScreenchg(){
		
	}
	
	public boolean onTouchEvent(MotionEvent e) {
		boolean result = true;
		if(e != null){
			final int at = e.getAction();
			Bundle bd = Af1Msger1.stAlloc();
			bd.putString("Type", "Touch");
			bd.putFloat("X", e.getX());
			// With mScrh=800, a touch at screen y=200 is stored as 600.
			bd.putFloat("Y", this.mGv.mScrh - e.getY());
			bd.putBoolean("Down", (at == MotionEvent.ACTION_DOWN));
			bd.putBoolean("Up", (at == MotionEvent.ACTION_UP));
			mIpt.push(bd);
		}
		else{
			result = false;
		}
		return result;
	}

	public void iptdispatch() {
	}

}
