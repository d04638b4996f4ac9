/*
 * Acts as a container element that keeps its children in insertion order and sets itself as each
 * child's parent on add. It passes screen-size changes, touches, frame updates and drawing on to
 * those children. Touches go from the last-added child to the first, so children drawn later, on
 * top, are asked first. The first child that takes the touch and that onClickTake accepts ends the
 * search. Frame updates need only the enabled flag, while drawing and touch also need visibility.
 */
package gui;

import java.util.Iterator;
import java.util.ListIterator;
import java.util.Vector;

public class Dlg1 extends Elm1 {
	public Vector<Elm1> mEs = new Vector<Elm1>();
	public boolean mbEnable = true, mbVisible = true;
	public float mY = 0.0f, mX = 0.0f, mH = 0.0f, mW = 0.0f;
	
	/**
	 * Hook for subclasses; returning true stops the touch reaching children further back.
	 */
	protected boolean onClickTake(Elm1 ectl, boolean bBegin, boolean bCur, boolean bEnd){
		return true;
	}

	public void setPos(float x, float y){
		this.mX = x;
		this.mY = y;
	}
	public void setSize(float w, float h){
		this.mW = w;
		this.mH = h;
	}
	public void setVisible(boolean b){
		this.mbVisible = b;
	}
	public boolean isVisible(){
		return this.mbVisible;
	}
	public void setEnable(boolean b){
		this.mbEnable = b;
	}
	public boolean isEnable(){
		return this.mbEnable;
	}

	
	public void add(Elm1 e){
		e.mPt = this;
		this.mEs.add(e);
	}
	public void screensizeChg(float rtw, float rth, float pw, float ph, float nw, float nh){
		this.mX *= rtw;
		this.mY *= rth;
		this.mW *= rtw;
		this.mH *= rth;
		Iterator<Elm1> eit = mEs.iterator();
		while(eit.hasNext()){
			Elm1 e = eit.next();
			e.screensizeChg(rtw, rth, pw, ph, nw, nh);
		}
	}

	public boolean touchevtTake(float x, float y, boolean bTs, boolean bTc, boolean bTe){
		if(!(mbEnable && mbVisible)){ return false; }
		ListIterator<Elm1> eit = mEs.listIterator(mEs.size()); //Back to front iterator
		while(eit.hasPrevious()){
			Elm1 e = eit.previous();
			if(e.touchevtTake(x, y, bTs, bTc, bTe)){
				if(this.onClickTake(e, bTs, bTc, bTe)){
					return true;
				}
			}
		}
		return false;
	}
	public void framemove(float fEt){
		if(mbEnable){
			Iterator<Elm1> eit = mEs.iterator();
			while(eit.hasNext()){
				Elm1 e = eit.next();
				e.framemove(fEt);
			}
		}
	}
	public void framedraw(float fEt){
		if(mbEnable && mbVisible){
			Iterator<Elm1> eit = mEs.iterator();
			while(eit.hasNext()){
				Elm1 e = eit.next();
				e.framedraw(fEt);
			}
		}
	}
}
