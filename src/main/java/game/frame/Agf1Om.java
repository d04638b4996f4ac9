/*
 * Object manager that stores Agf1Obj instances in mOs, where an object's index is its roi and null
 * marks a free slot. innObjAllocableToRoi hands out slots, reusing null or C_GarbageEnd entries
 * before it appends a new one. Removal takes two phases: an object set to C_Subreserv is moved to
 * C_GarbageEnd by garbagcollect through objSub, and its slot is cleared only when a later
 * allocation scan reaches it. The sc methods build new vectors from mOs, and the ft methods filter
 * a vector given to them.
 */
package game.frame;

import common.NsMath;
import common.Op;

import java.util.HashSet;
import java.util.Vector;

public class Agf1Om {

    protected Agf1Rgv mRgv;

    public Vector<Agf1Obj> mOs = new Vector<Agf1Obj>();

    public Agf1Om(Agf1Rgv rgv) {
        mRgv = rgv;
    }

    // -------------------------------------
    // 範囲判定
    public boolean objAllocated(int roi) {
        // Precedence makes this (range check) ? slot-not-null : false, so a negative or past-end
        // index returns false instead of throwing.
        return roi >= Agf1Cmn.RoiBegin
                && roi < mOs.size() ? mOs.get(roi) != null : false;
    }

    public boolean objExist(int roi) {
        if(objAllocated(roi)) {
            Agf1Obj obj = objGet(roi);
            return obj.isExist();
        }

        return false;
    }

    public boolean isObjExist(int roi) {
        return objExist(roi);
    }

    public Agf1Obj getObj(int roi){
        // No range check, unlike objAllocated: an out-of-range roi throws
        // ArrayIndexOutOfBoundsException, and a free slot returns null.
        return mOs.get(roi);
    }

    // -------------------------------------
    // 管理/汎用処理

    public boolean objSub(Agf1Obj objc) {
        boolean br = true;

        int roi = objc.roiGet();

        if(!objAllocated(roi)) {
            br = false;
        }
        else {
            // Only the condition changes here; the slot keeps its reference until
            // innObjAllocableToRoi sets it to null.
            objc.cdtChg(Agf1Obj.C_GarbageEnd);
        }

        return br;
    }

    public Agf1Obj objGet(int roi){
        return mOs.get(roi);
    }

    public Agf1Obj objGet(Agf1Obj objg){
        return objg;
    }

    public void objAddEvt(Agf1Obj objc) { }

    public void objSubEvt(Agf1Obj objc) { }

    public void objXyChgEvt(Agf1Obj objc, int oldxi, int oldyi) { }

    public void objRwhChgEvt(Agf1Obj objc, int oldrwi, int oldrhi) { }

    // -------------------------------------
    // 実処理系

    public void framemove(float fEt) { }

    public void garbagcollect() {
        garbagcollect(scObj());
    }

    public void garbagcollect(Vector<Agf1Obj> objs) {
        int i;

        Vector<Agf1Obj> newn = new Vector<Agf1Obj>();
        for(i = 0; i < objs.size(); ++i) {
            Agf1Obj r = objs.get(i);

            // Only C_Subreserv objects are picked, and live C_Allocated ones are left as they are.
            if(r.cdtGet() == Agf1Obj.C_Subreserv) {
                newn.add(r);
            }
        }

        for(i = 0; i < newn.size(); ++i) {
            Agf1Obj p = newn.get(i);

            objSub(p);
        }
    }

    /**
     * 空いている、または回収済みのroiを返す。なければ末尾に追加する
     */
    public int innObjAllocableToRoi(int rot) {
        // E.g. mOs = [A, null, B] returns 1; [A in C_GarbageEnd, B] clears slot 0 and returns 0;
        // if no slot is free, a null is appended and its index is returned.
        int roi, roir = Agf1Cmn.RoiNull;

        for(roi = Agf1Cmn.RoiBegin; roi < mOs.size(); ++roi){
            if(!objAllocated(roi)) {
                roir = roi;
                break;
            }
            else {
                Agf1Obj p = mOs.get(roi);

                assert(p.cdtGet() != Agf1Obj.C_None);

                if(p.cdtGet() == Agf1Obj.C_GarbageEnd) {
                    // Drops the stale reference so the caller can store a new object in this slot.
                    mOs.set(roi, null);

                    roir = roi;
                    break;
                }
            }
        }

        if(roir == Agf1Cmn.RoiNull) {
            // The new slot stays null until the caller fills it, as Agf1Om2.objAddFromRot does.
            mOs.add(null);
            roir = mOs.size() - 1;
        }

        return roir;
    }


    public Vector<Agf1Obj> scObj(){
        // Returns a new vector, so callers can iterate over it while mOs changes.
        Vector<Agf1Obj> r = new Vector<Agf1Obj>();
        for(Agf1Obj obj : mOs) {
            if (obj != null) {
                r.add(obj);
            }
        }

        return r;
    }

    /**
     * 存在
     */
    public Vector<Agf1Obj> scExist(){
        Vector<Agf1Obj> or = new Vector<Agf1Obj>();
        for(Agf1Obj obj : mOs) {
            if(obj == null){ continue; }

            // Skips free slots and objects whose condition is below C_Allocated.
            if(obj.isExist()){
                or.add(obj);
            }
        }

        return or;
    }

    /**
     * rot : 一つの属性
     * 存在チェック
     */
    public Vector<Agf1Obj> scRot(int rot){
        Vector<Agf1Obj> or = new Vector<Agf1Obj>();
        // Built on scExist, so only live objects can match.
        for(Agf1Obj objc : scExist()) {
            if(objc.getType() == rot) {
                or.add(objc);
            }
        }

        return or;
    }

    public Vector<Agf1Obj> scRots(HashSet<Integer> rots){
        Vector<Agf1Obj> or = new Vector<Agf1Obj>();

        for(Agf1Obj objc : scExist()) {
            // Keeps objects whose type is any member of rots, in mOs order.
            if(rots.contains(objc.getType())) {
                or.add(objc);
            }
        }

        return or;
    }

    public Vector<Agf1Obj> ftOp(Vector<Agf1Obj> objs, Op.Bo op){
        Vector<Agf1Obj> oc = new Vector<Agf1Obj>();

        for(Agf1Obj objc : objs){
            // Keeps each object for which op.op returns true, in input order.
            if(op.op(objc)){
                oc.add(objc);
            }
        }

        return oc;
    }


    public Vector<Agf1Obj> ftCollideLineCircle(Vector<Agf1Obj> objs,
                                               float sx, float sy, float ex, float ey,
                                               float rad) {
        Vector<Agf1Obj> oc = new Vector<Agf1Obj>();
        for(Agf1Obj objc : objs) {
            // Objects whose dmgRecvable is false are never returned; the base Agf1Obj always
            // returns false, so only subclasses that override it can be hit.
            if(objc.dmgRecvable() == false) {
                continue;
            }

            // A hit is any intersection that IntersectLineCircle reports against a circle of
            // radius getRad() + rad around the object's center.
            Vector<double[]> ist = NsMath.IntersectLineCircle(sx, sy, ex, ey,
                    objc.getX(), objc.getY(), objc.getRad() + rad);
            if(!ist.isEmpty()) {
                oc.add(objc);
            }
        }

        return oc;
    }

    public Vector<Agf1Obj> ftCollideCircle(Vector<Agf1Obj> objs,
                                           float sx, float sy,
                                           float rad) {
        Vector<Agf1Obj> oc = new Vector<Agf1Obj>();
        for(Agf1Obj objc : objs) {
            if(objc.dmgRecvable() == false) {
                continue;
            }

            // Uses the box-style isCollideCircle rather than a true distance check.
            if(objc.isCollideCircle(sx, sy, rad)) {
                oc.add(objc);
            }
        }

        return oc;
    }

}
