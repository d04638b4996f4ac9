/*
 * Adds allocation to Agf1Om: objAddFromRot reserves a slot, asks objRopAlloc for an object of type
 * rot, and stores it as C_Allocated.
 */
package game.frame;

public class Agf1Om2 extends Agf1Om {

    public Agf1Om2(Agf1Rgv rgv) {
        super(rgv);
    }

    public Agf1Obj objRopAlloc(int rot) {
        return null;
    }

    /**
     * -1...失敗
     */
    public int objAddFromRot(int rot) {
        int roin = super.innObjAllocableToRoi(rot);
        if(roin != Agf1Cmn.RoiNull) {
            Agf1Obj p = objRopAlloc(rot);
            // The reserved slot stays null, so it remains free for the next allocation.
            if(p == null) {
                roin = Agf1Cmn.RoiNull;
            }
            else{
                p.roiSet(roin);
                p.cdtChg(Agf1Obj.C_Allocated);
                mOs.set(roin, p);
            }
        }

        return roin;
    }
}
