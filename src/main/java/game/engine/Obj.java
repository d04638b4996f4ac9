/*
 * Game object base that extends the frame-layer object and, on every cdtChg call, stores the
 * current frame count read through its Rgv in mCdtEc.
 */
package game.engine;

import game.frame.Agf1Obj;

// Object Game Object(Obj).
public class Obj extends Agf1Obj {

	public Rgv mRgv=null;
	public long mCdtEc;

	protected Obj(Rgv rgv) {
		mRgv=rgv;
		mCdtEc=0;
	}

	public static Obj stCnv(Agf1Obj o){
		return (Obj) o; 
	}

	@Override
	public void cdtChg(int c) {
		super.cdtChg(c);
		mCdtEc=mRgv.getEcv();
	}
	
	@Override
	public void framemove(float fEt) {
		super.framemove(fEt);
	}
	
	public void framedraw(float fEt) {
	}

}
