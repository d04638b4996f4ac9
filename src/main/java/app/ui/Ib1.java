/*
 * A rectangular touch button with two drawables: framedraw draws the second one once a touch has
 * started inside the button (mbTf), and the first one otherwise, and draws nothing unless
 * mbVisible is set. isInsideAndTe turns down and up events into one press result, while
 * touchevtTake only records the latest touch flags for visible, enabled buttons. set1 must supply
 * both drawables before framedraw runs.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

public class Ib1  extends Base1 {
	public Drawable mImgn=null;
	public Drawable mImgh=null;
	public float mX, mY,mW,mH;
	public boolean mbEnable,mbVisible,mbTe,mbT,mbTs,mbTf;
	
	public void resetdata() {
		mX=0; mY=0; mW=0; mH=0;
		mbEnable=true; mbVisible=false;
		mbTe=false; mbT=false; mbTs=false; mbTf=false;
	}

	public void set1(Drawable in,Drawable ih, float x, float y, float w, float h) {
		mImgn=in;
		mImgh=ih;
	    mX = x; mY = y;
	    mW = w; mH = h;
	}
	public boolean isInside(float x, float y) {
		// Edges count as inside: with mX=10 and mW=20, both x=10 and x=30 return true.
		return !( mX > x ||  mX + mW < x ||  mY > y ||  mY + mH < y ) ;
	}

	// A press counts only when the touch both starts and ends inside the button.
	public boolean isInsideAndTe(float x, float y, boolean bTs, boolean bTe) {
		boolean	bi=isInside(x,y);
		if( bTs ) {
			// mbTf is only cleared by a later down outside, so it stays set after the release and
			// the pressed image keeps showing.
			if( bi) mbTf = true;
			else	mbTf = false;
		} else if( bTe ) {
			if( bi && mbTf ) return true;
		}
		return false;
	}
	public boolean isInsideAndTe(MotionEvent me) {
		int at=me.getAction();
		// ACTION_MOVE and other actions pass neither flag, so they always return false and leave
		// mbTf unchanged.
		return isInsideAndTe(me.getX(),me.getY(),at==MotionEvent.ACTION_DOWN,at==MotionEvent.ACTION_UP);
	}

	public boolean touchevtTake(float x, float y,boolean bTs,boolean bT,boolean bTe) {
		// The flags are written only on a hit, so after a miss they keep the values from the last
		// touch inside.
		boolean bInside = mbVisible && mbEnable && isInside(x,y);
		if(bInside) {
			mbTs = bTs;
			mbT = bT;
			mbTe = bTe;
		}
		return bInside;
	}

	public void framedraw(float fEt, Canvas cv) {
		if (!mbVisible) return;
		// Only mbTf chooses the image; the flags set by touchevtTake have no effect on drawing.
		if(!mbTf) {
			mImgn.draw(cv);
		} else {
			mImgh.draw(cv);
		}
	}

}
