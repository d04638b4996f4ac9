/*
 * The player object moves sideways toward a goal x set by touch input, holds a belt of five
 * weapons, and sends field touches to the escape point or to the current weapon. framemove runs
 * the states in order: live, then either death or survival, then removal. Both ending states wait
 * five seconds. Damage accepted while live kills the player at once. init must run before
 * wpDefaultSet because it creates the weapon vectors.
 */
package com.belnerel;

import common.NsMath;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

import java.util.Iterator;
import java.util.Vector;

public class ObjPy extends Fs1Obj {
	static final int C_Live       = 5;
	static final int C_Death      = 6;
	static final int C_DeathEnd   = 7;
	static final int C_End        = 8;
	/**
	 * Survival shares its value with C_End, so a completed escape is state 8.
	 */
	static final int C_Survival   = C_End;
	
	
	
	/**
	 * scorePlus adds to both counters, but scoreGet reports only mScore1.
	 */
	public long mScore1;
	public long mScore2;
	public int mHp;
	public int mHpMax;
	public long mAmmoChk;
	
	
	/**
	 * Once mbExitState is set, touch input no longer moves the goal, and the live state walks the
	 * player out at a fixed speed.
	 */
	boolean mbExitState;
	int mWsi;
	/**
	 * wpDefaultSet fills both vectors with the same weapon instances in the same order. Belt
	 * indexes are what mWsi selects.
	 */
	Vector<WsBase> mWpBelt;
	Vector<WsBase> mWpStore;
	
	/**
	 * mOx and mOy are set only by init and setPosForce, and they form the start of the sweep
	 * boxes. mGx is the target x.
	 */
	float mOx, mOy;
	float mGx, mGy;
	float mSpd;
	
	
	public ObjPy(Ggv gv) {
		super(gv);
	}
	public void init(
		long sc1,
		long sc2
		)
	{
		super.init(Cmn.Py);
		
		mWpStore = new Vector<WsBase>();
		mWpBelt  = new Vector<WsBase>();
		
		float x = mGv.getDspW()*0.5f;
		float y = mGv.mPyRh;
		
		mOx = x;
		mGx = x;
		mOy = y;
		mGy = y;
		
		// The sideways speed is five field cell widths per second.
		mSpd = mGv.getFdDw()*5f;
		setXy(x, y);
		
		setRwh(mGv.mPyRw, mGv.mPyRh);
		
		mHpMax = 100;
		mHp = mHpMax;
		
		mScore1 = sc1;
		mScore2 = sc2;
		mAmmoChk = 0;
	}
	/**
	 * Belt order is gun, Ls, Gn, Apcn, Nuclear, with index 0 selected. Apcn starts with no ammo,
	 * so wsIsSelectable is false for it until it is recharged.
	 */
	public void wpDefaultSet(
		)
	{
		Fs1Gmt md = mGv.getMd();

		mWpBelt.clear();
		mWpStore.clear();
		
		{
			{
				WsBase wgun= new WsGun(mGv);
				wgun.mNum = md.wpammoGet(wgun.getType());
				mWpBelt.add(wgun);
				mWpStore.add(wgun);
			}
			{
				WsBase wls = new WsLs(mGv);
				wls.mNum = 30;
				mWpBelt.add(wls);
				mWpStore.add(wls);
			}
			{
				WsBase wgn = new WsGn(mGv);
				wgn.mNum = 10;
				mWpBelt.add(wgn);
				mWpStore.add(wgn);
			}
			{
				WsBase wpa = new WsApcn(mGv);
				wpa.mNum = 0;
				mWpBelt.add(wpa);
				mWpStore.add(wpa);
			}
			{
				WsBase wnuc = new WsNuclear(mGv);
				wnuc.mNum = md.wpammoGet(wnuc.getType());
				mWpBelt.add(wnuc);
				mWpStore.add(wnuc);
			}
		}
		mAmmoChk = wsAmmoGetTotalNum();
		mWsi = 0;
		mbExitState = false;
	}
	public void setPosForce(
		float x,
		float y
		)
	{
		mX = x;
		mGx = x;
		mOx = x;
		mY = y;
		mGy = y;
		mOy = y;
	}
	public boolean isLiving(
		)
	{
		boolean living = false;
		switch (cdtGet()) {
			case C_Live:
			living = true;
			break;
		}
		return living;
	}
	public void hpCharge(
		int v
		)
	{
		// Healing is capped at mHpMax. For example, 99 plus 2 gives 100.
		mHp = Math.min(mHpMax, mHp+v);
	}
	public void hpDmg(
		int v
		)
	{
		mHp = Math.max(0, mHp-v);
	}
	public int hpGet(
		)
	{
		return mHp;
	}
	public void scorePlus(
		long s
		)
	{
		mScore1 += s;
		mScore2 += s;
	}
	public long scoreGet(
		)
	{
		return mScore1;
	}
	public void scoreSet(
		long s1,
		long s2
		)
	{
		mScore1 = s1;
		mScore2 = s2;
	}
	public int wsIdx(
		)
	{
		return mWsi;
	}
	public boolean wsIsExist(
		int wsi
		)
	{
		return wsi<mWpBelt.size() && wsi>=0;
	}
	public boolean wsIsExist(
		)
	{
		return wsIsExist(mWsi);
	}
	public WsBase wsGet(
		)
	{
		return mWpBelt.get(mWsi);
	}
	public WsBase wsGet(
		int wsi
		)
	{
		return mWpBelt.get(wsi);
	}
	public boolean wsIsSelectable(
		int wsi
		)
	{
		boolean selectable = false;
		if (wsIsExist(wsi)) {
			WsBase w = wsGet(wsi);
			// Any nonzero count, negative included, makes a weapon selectable.
			selectable = w.mNum!=0;
		}
		return selectable;
	}
	/**
	 * The first belt weapon whose type matches rot is charged and returned. If none matches,
	 * nothing is charged and null is returned.
	 */
	public WsBase wsAmmoCharge(
		int rot,
		int plus
	)
	{
		for (int i=0; i<mWpBelt.size(); i++) {
			if (wsIsExist(i)) {
				WsBase w = wsGet(i);
				if (w.getType()==rot) {
					w.ammocharge(plus);
					return w;
				}
			}
		}
		return null;
	}
	public long wsAmmoGetTotalNum(
		)
	{
		long sc = 0;
		for (int i=0; i<mWpBelt.size(); i++) {
			if (wsIsExist(i)) {
				WsBase w = wsGet(i);
				sc += w.mNum;
			}
		}
		return sc;
	}
	public void wsChg(
		int wsi
		)
	{
		// The old weapon gets selectleave only if the old index is valid. The new index is not
		// checked, so wsGet throws on a bad wsi.
		if (wsIsExist(mWsi)) {
			wsGet(mWsi).selectleave();
		}
		
		mWsi = wsi;
		wsGet(mWsi).selectenter();
		mGv.mGame.revtWpChange(wsGet().getType());
	}
	/**
	 * Returns {left, top, right, bottom} around both the anchor and the current position, padded
	 * by the half-sizes. For example, mOx 10, x 30 and rw 5 give x from 5 to 35.
	 */
	public float[] getMoveShadowToSexy(
		)
	{
		float [] la = new float[4];
		
		float sx = mOx;
		float sy = mOy;
		float ex = getX();
		float ey = getY();
		
		if (sx>ex) {float tf=sx; sx=ex; ex=tf;}
		if (sy>ey) {float tf=sy; sy=ey; ey=tf;}
		
		float rw = getRw();
		float rh = getRh();
		
		sx -= rw;
		sy -= rh;
		ex += rw;
		ey += rh;
		
		la[0] = sx;
		la[1] = sy;
		la[2] = ex;
		la[3] = ey;
		
		return la;
	}
	public float[] getSexyToCollideDistance(
		float [] sexy,
		float tx, float ty, float trw, float trh
		)
	{
		float [] rt = null;
		
		float [] r = sexy;
		
		float dv = NsMath.distanceVertical(r[1], r[3]-r[1], ty, trh);
		// A result is returned only when both distances are negative, meaning the boxes overlap.
		// rt[0] holds the larger of the two distances, and rt[1] stays 0.
		if (!(dv>=0))
		{
			float dh = NsMath.distanceHorizon(r[0], r[2]-r[0], tx, trw);
			if (!(dh>=0))
			{
				rt = new float[2];
				rt[0] = Math.max(dv, dh);
			}
		}
		return rt;
	}
	public float[] getMoveShadowToCollideDistance(
		float tx, float ty, float trw, float trh
		)
	{
		float rw = getRw();
		float rh = getRh();
		float sx = mOx;
		float ex = getX();
		float nx = -1;
		float ny = -1;
		float nrw = -1;
		float nrh = -1;
		// Horizontal sweep from the previous to the current x position
		if (sx>ex) {float tf=sx; sx=ex; ex=tf;}
		{
			// Example: anchor 10, x 30 and rw 5 give sx 5, a half-width of 15 and a centre of 20,
			// so the box spans 5 to 35 at the current y.
			sx -= rw;
			nrw = (ex+rw - sx)*0.5f;
			nx = sx+nrw;
			ny = getY();
			nrh = rh;
		}
		float [] rt = null;
		float dv = NsMath.distanceVertical(ny, nrh, ty, trh);
		// Unlike getSexyToCollideDistance, a distance of exactly zero counts as a hit here, so
		// touching edges return a result.
		if (!(dv>0))
		{
			float dh = NsMath.distanceHorizon(nx, nrw, tx, trw);
			if (!(dh>0))
			{
				rt = new float[1];
				rt[0] = Math.max(dv, dh);
			}
		}
		return rt;
	}
	public boolean inputtakePyctl(
		float tx, float ty
		)
	{
		// Only the goal x is set, and framemove moves toward it. The input is always reported as
		// taken.
		if (!mbExitState) {
			mGx = tx;
		}
		return true;
	}
	public boolean inputtakeFdctlPretake(
		Fs1Ipt.Ti ti,
		float tobjx, float tobjy
		)
	{
		boolean bStart = ti.mbStart;
		boolean bTouch = ti.mbTouch;
		boolean bEnd   = ti.mbEnd;
		
		Fd fd = mGv.getFd();
		FdBc bc = fd.mBc;
		boolean taken = false;
		// A touch on the escape point starts the escape
		ObjEscape1 esc = bc.mEsc;
		// A touch within mTcRw of the escape point triggers the escape and takes priority over
		// weapon input.
		if (esc!=null && esc.isCollideCircle(tobjx, tobjy, mGv.mTcRw))
		{
			bc.pyescape();
			taken = true;
		}
		return taken;
	}
	public boolean inputtakeFdctl(
		Fs1Ipt.Ti ti,
		float tobjx, float tobjy
		)
	{
		boolean bStart = ti.mbStart;
		boolean bTouch = ti.mbTouch;
		boolean bEnd   = ti.mbEnd;
		boolean taken = false;
		
		if (inputtakeFdctlPretake(ti, tobjx, tobjy))
		{
			return true;
		}
		
		if (wsIsExist())
		{
			WsBase ws = wsGet();
			switch (ws.getType()) {
			default:
				break;
			case Cmn.ItWpGun:
			case Cmn.ItWpLs:
			case Cmn.ItWpGn:
			case Cmn.ItWpNuclear:
			case Cmn.ItWpBarricade1:
			case Cmn.ItWpBarricade2:
				// These weapons fire only when a touch starts, from a point twice getRadH below
				// the player's y.
				if (bStart)
				{
					taken = ws.shotipttake(getX(), getY()+getRadH()*2, tobjx, tobjy);
				}
				break;
			case Cmn.ItWpApcn:
				// Apcn builds a path from touches. A new path can begin only on a touch start. On
				// release, two or more points call the cannon, and fewer points pick a single
				// target and clear the path instead.
				if (bTouch || (bStart || bEnd))
				{
					WsApcn ac = (WsApcn)ws;
					if (!ac.innAmmoIsUseable()) {
						ac.innAmmoEmpty(tobjx, tobjy);
					} else {
						if (ac.isWayempty())
						{
							if (bStart) {
								ac.tryWayadd(tobjx, tobjy);
							}
						} else {
							ac.tryWayadd(tobjx, tobjy);
							ac.isWayfull();
						}
						if (bEnd)
						{
							boolean b = false;
							if (ac.mWay.size() >= 2) {
								b = true;
								ac.callAirplaneCannon();
							} else {
								Om om = mGv.getOm();
								Agf1Obj to = ws.getShotTarget(om.scPyTarSelable(), tobjx, tobjy);
								if (to!=null) {
									ws.innTarSelItem(to);
								}
								ac.resetWaydata();
							}
							if (b) {
								return true;
							}
						}
						taken = true;
					}
				}
				break;
			}
		}
		return taken;
	}
	public boolean itemTake(
		int rot,
		int num
		)
	{
		boolean taken = false;
		BelneRel game = mGv.mGame;
		ObjPy py = game.getPy();
		
		switch (rot) {
		// Item code 0 means no item. Unlisted codes assert, but with assertions off they are just
		// not taken.
		case 0:
			break;
		case Cmn.ItWpGun:
		case Cmn.ItWpLs:
		case Cmn.ItWpCn:
		case Cmn.ItWpGn:
		case Cmn.ItWpApcn:
		case Cmn.ItWpNuclear:
		{
			WsBase ws = py.wsAmmoCharge(rot, num);
			taken = ws!=null;
		}
		break;
		default:
			assert(false);
		break;
		}
		return taken;
	}
	
	public Dmg dmgGiveBuildPy1(Agf1Obj gdobj, int gdroi, int gdtype, float gturn, float gdmg)
	{
		Dmg d = new Dmg();
		d.set1(this, gdobj, roiGet(), gdroi, gdtype, gturn, gdmg);
		return d;
	}
	public Dmg dmgGiveBuildPy2(int gdtype, float gturn, float gdmg) {
		return dmgGiveBuildPy1(this, roiGet(), gdtype, gturn, gdmg);
	}
	@Override public boolean  dmgRecvable(
	){
		boolean recvable = false;
		switch (cdtGet()) {
			case C_Live:
			recvable = true;
			break;
		}
		return recvable;
	}
	@Override public void dmgRecv(Dmg d)
	{
		// Hit points are not used here; any accepted damage changes the state to death.
		cdtChg(C_Death);
	}
	@Override public void framemove(
		float fEt
		)
	{
		super.framemove(fEt);
		switch (cdtGet()) {
			case C_Live:{
				if (mbExitState) {
					float rm = mGx - getX();
					float spd = 20f*fEt;
					// The exit walk always steps right by 20 units per second. When the remaining
					// distance is no more than one step, it snaps to mGx and ends in survival.
					if (Math.abs(rm) > spd) {
						setX(getX() + spd);
					} else {
						setX(mGx);
						cdtChg(C_Survival);
					}
				} else {
					if (getX() != mGx) {	
						float rm = mGx - getX();
						float spd = mSpd*fEt;
						if (Math.abs(rm) > spd) {
							setX(getX() + NsMath.signf(rm)*spd);
						} else {
							setX(mGx);
						}
					}
				}
				// Belt weapons are updated only while the player is live.
				for (Iterator<WsBase> wit=mWpBelt.iterator(); wit.hasNext();) {
					WsBase w = wit.next();
					w.framemove(fEt);
				}
			}break;
			case C_Death: {
				// After five seconds of death, the next frame moves to DeathEnd, and the frame
				// after that removes the player.
				if (mCdtEt>5.f) {
					cdtChg(C_DeathEnd);
				}
			} break;
			case C_DeathEnd: {
				setSubreserv();
			} break;
			case C_Survival: {
				if (mCdtEt>5.f) {
					setSubreserv();
				}
			}break;
		}
	}
	@Override public void framedraw(
		Agf1GameDummyDsp dsp1,
		float fEt
	)
	{
		mGv.getDcm();
		if (mbExitState) {
			Fs1Dcm.drawobjtt(getX()-mGv.getFdDw()/2, getY(), 21, mGv);
		}
		switch (cdtGet()) {
			case C_Live:
			int grayflag = 1;
			{
				float ex = getX();
				float ey = getY();
				float etf = mGv.mGame.getAccelrate();
				super.innDrawpy(ex, ey, 0, grayflag, etf);
			}
			break;
			case C_Death:
			case C_DeathEnd: {
				Fs1Dcm.drawobjtt(getX(), getY(), 5, mGv);
				Fs1Dcm.drawtt(mGv.getDspW()/2, mGv.getDspH()/2, Cmn.TtEftFailure, mGv);
			}break;
			case C_Survival: {
				Fs1Dcm.drawobjtt(getX(), getY(), 2, mGv);
				Fs1Dcm.drawtt(mGv.getDspW()/2, mGv.getDspH()/2, Cmn.TtEftSurvival, mGv);
				mGv.mCvs.drawText("SCORE "+mScore1, mGv.getDspW()*0.6f, -mGv.getDspH()*0.5f, mGv.getPt(6));
				
			}break;
		}
		
		// The current weapon is drawn in every state whenever the index is valid.
		if (wsIsExist())
		{
			WsBase ws = wsGet();
			ws.framedraw(fEt);
		}
	}
}
