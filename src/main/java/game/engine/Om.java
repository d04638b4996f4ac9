/*
 * Manages game objects: objAddFromRot takes an index from innObjAllocableToRoi, allocates through
 * objRopAlloc, sets the index and C_Allocated, then stores the object in mOs.
 */
package game.engine;

import game.frame.Agf1Cmn;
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

	public int objAddFromRot(int rot) {
		int roin=innObjAllocableToRoi(rot);
		if (roin!=Agf1Cmn.RoiNull) {
			Agf1Obj p=objRopAlloc(rot);
			// Here objRopAlloc returns null, so without an override RoiNull is returned.
			if (p==null) roin=Agf1Cmn.RoiNull;
			else {
				p.roiSet(roin);
				p.cdtChg(Agf1Obj.C_Allocated);
				mOs.set(roin,p);
			}
		}
		return roin;
	} 

}
