/*
 * Base game object that carries a lifecycle condition, a type code, its slot index in an Agf1Om
 * list, a center position and half-extents. Agf1Om and Agf1Om2 move the condition through
 * C_Allocated, C_Subreserv and C_GarbageEnd with cdtChg, and isExist treats only C_Allocated and
 * higher as live. The geometry helpers compare centers and half-extents to run point, box and
 * circle tests.
 */
package game.frame;

import common.NsMath;

public class Agf1Obj {
    public static final int RoiNull = -1;

    /**
     * Lifecycle condition, one of the C_ constants; it stays C_None until an owner allocates the
     * object.
     */
    public int mCdt = C_None;
    /**
     * Reset to zero on every cdtChg; no method of this class increments it.
     */
    public int mCdtCnt = 0;
    /**
     * Elapsed time since the last condition change: framemove adds each fEt, and cdtChg resets it
     * to 0.
     */
    public float mCdtEt = 0;
    /**
     * Type code shared by setType/getType and rotSet/rotGet; Agf1Om.scRot and scRots filter on it.
     */
    public int mType = RoiNull;
    /**
     * Index of this object's slot in Agf1Om.mOs, set by Agf1Om2.objAddFromRot; it is RoiNull (-1)
     * until then.
     */
    public int mRoi = RoiNull;

    /** 描画レイヤの優先度 */
    public float mDspLy = 0;
    public float mY = 0;
    public float mX = 0;
    /**
     * Half-extents: the box spans mX±mRadW and mY±mRadH, so the 0.5 defaults give a 1x1 box.
     */
    public float mRadH = 0.5f;
    public float mRadW = 0.5f;

    /**
     * Order matters: isExist accepts any value >= C_Allocated (3), so objects in C_GarbageEnd or
     * C_Subreserv count as gone.
     */
    public static final int C_None = 0;
    public static final int C_GarbageEnd = 1;
    public static final int C_Subreserv = 2;
    public static final int C_Allocated = 3;
    public static final int C_End_ = 4;

    public Agf1Obj() { }


    public void framemove(float fEt) {
        mCdtEt += fEt;
    }

    public void framedraw(Agf1GameDummyDsp dsp, float fEt) { }

    // -------------------------------------
    // 基盤的なもの

    public boolean isExist() {
        return mCdt >= C_Allocated;
    }

    public void setType(int t) { mType = t; }

    public int getType() { return mType; }

    public void rotSet(int t) { mType = t; }

    public int rotGet() { return mType; }

    public void roiSet(int i) { mRoi = i; }

    public int roiGet() { return mRoi; }

    public void setCdt(int c) {
        // Unlike cdtChg, this leaves mCdtCnt and mCdtEt untouched.
        mCdt = c;
    }

    public int cdtGet() { return mCdt; }


    /**
     * コンディション変化する時常にやること。
     */
    public void cdtChg(int cdtCh) {
        mCdt = cdtCh;
        mCdtCnt = 0;
        mCdtEt = 0;
    }

    public void setSubreserv(){
        // Marks the object for removal: Agf1Om.garbagcollect later moves it to C_GarbageEnd, and
        // innObjAllocableToRoi can then reuse its slot.
        cdtChg(C_Subreserv);
    }

    // -------------------------------------
    // 座標関係

    /**
     * 範囲チェックしないのでお願いするよ（ここではデバッグも行わない）。
     * @param x
     */
    public void setX(float x) { setPos(x, mY); }

    /**
     * 範囲チェックしないのでお願いするよ（ここではデバッグも行わない）。
     * @param y
     */
    public void setY(float y) { setPos(mX, y); }

    /**
     * 範囲チェックしないのでお願いするよ（ここではデバッグも行わない）。
     * @param x
     * @param y
     */
    public void setPos(float x, float y) {
        mX = x;
        mY = y;
    }

    public void setXy(float x, float y) { setPos(x, y); }

    public void setXy(float[] xy) { setPos(xy[0], xy[1]); }

    public void xyPlus(float x, float y) { setPos(getX() + x, getY() + y); }

    public float getPosX() { return mX; }

    public float getPosY() { return mY; }

    public float getX() { return mX; }

    public float getY() { return mY; }

    public float[] getXy() { return new float[] { mX, mY }; }

    public void setRad(float rad) { setRad(rad, rad); }

    public void setRad(float rw, float rh) { mRadW = rw; mRadH = rh; }

    /**
     * A single radius reports the width only; mRadH is ignored here and in the distance and line
     * tests built on it.
     */
    public float getRad() { return mRadW; }

    public float getRadW() { return mRadW; }

    public float getRadH() { return mRadH; }

    public float getRw() { return mRadW; }

    public float getRh() { return mRadH; }

    public float[] getRwh() { return new float[] { mRadW, mRadH }; }

    public void setRwh(float rw, float rh) { mRadW = rw; mRadH = rh; }

    public boolean dmgRecvable() { return false; }

    /** 中心との距離 */
    public float getDisitancePoint(float gx, float gy)
    {
        return NsMath.GetHypotf(getX() - gx, getY() - gy);
    }

    public float getCircleDisitanceFromObj(Agf1Obj dst)
    {
        // Gap between two circles of radius getRad (mRadW), negative when they overlap; e.g.
        // centers 3 apart with radii 1 and 1 give 1.
        return NsMath.GetHypotf(getX() - dst.getX(), getY() - dst.getY()) - getRad() - dst.getRad();
    }

    public boolean isCollidePoint(float px, float py) {
        float gx = getX();
        float gy = getY();
        float rw = getRw();
        float rh = getRh();

        // Half-open test: a point on the low edge hits and one on the high edge misses; e.g.
        // center (0,0) with rw 0.5 accepts x=-0.5 but rejects x=0.5.
        return px >= gx - rw && px < gx + rw && py >= gy - rh && py < gy + rh;
    }

    public boolean isCollideRectangle(float orx, float ory, float orw, float orh) {
        float gx = getX();
        float gy = getY();
        float rw = getRw();
        float rh = getRh();

        // The boxes overlap when the center gap on each axis is below the summed half-extents, and
        // touching edges do not count; e.g. rw 0.5 and orw 0.5 need |dx| < 1.
        return Math.abs(gx - orx) < rw + orw && Math.abs(gy - ory) < rh + orh;
    }

    public boolean isCollideObj(Agf1Obj dst) {
        return isCollideRectangle(dst.getX(), dst.getY(), dst.getRw(), dst.getRh());
    }

    public boolean isCollideCircle(float orx, float ory, float orad) {
        float gx = getX();
        float gy = getY();
        float rw = getRw();
        float rh = getRh();

        // Treats the circle as a square of half-side orad, so this is a box overlap test with no
        // rounding at the corners.
        return Math.abs(orx - gx) < orad + rw && Math.abs(ory - gy) < orad + rh;
    }

    public void moveAsLine(float gx, float gy, float spd) {
        float[] gxyr = getXy();

        // getXy returns a new array, so whatever this call computes takes effect only through the
        // setXy that follows.
        NsMath.PointToMoveStraightline2(gxyr, spd, gx, gy);

        setXy(gxyr);
    }

}
