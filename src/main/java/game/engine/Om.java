package game.engine;

import game.frame.Agf1Obj;
import game.frame.Agf1Om;

public class Om extends Agf1Om {

	public Rgv mRgv=null;

	public Om(Rgv rgv) {
		super(rgv);
		mRgv=rgv;
	}

	public Agf1Obj objRopAlloc(int rot) { return null; }

	@Override
	public void framemove(float fEt) {
	}

	public void framedraw(float fEt) {
	}

	/**
	 * Returns the assigned slot index, or -1 when no slot is free or allocation returns null; this
	 * base allocator always returns null.
	 */
	public int objAddFromRot(int rot) {
		int roin=innObjAllocableToRoi(rot);
		if (roin!=-1) {
			Agf1Obj p=objRopAlloc(rot);
			if (p==null) roin=-1;
			else {
				p.roiSet(roin);
				p.cdtChg(3);
				mOs.set(roin,p);
			}
		}
		return roin;
	} 

}
