/*
 * Shared zombie state machine. In C_Move the zombie walks toward smaller y, stops at barricades,
 * and grabs the nearest infectable human it touches. On reaching the field top it sets the player
 * to death and turns C_Success. innDmgRecv knocks survivors back along the hit direction; a kill
 * awards score, may drop an item and calls the onDeathFromDmg hook. State changes should go
 * through cdtChg, which frees a held human whenever the zombie leaves C_Infect.
 */
package com.belnerel;

import common.NsMath;
import common.Op;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

import java.util.HashSet;
import java.util.Random;
import java.util.Vector;

public class ObjZbbase1 extends Fs1Obj {
	public static Fs1Obj stCnv(Agf1Obj o) {
		return ObjZbbase1.castToZbbase(o);
	}
	public static ObjZbbase1 castToZbbase(Agf1Obj o) {
		return (ObjZbbase1) o;
	}
	float mSpd;
	/**
	 * Object id of the human held during C_Infect, -1 when none; cdtChg clears it on leaving
	 * C_Infect.
	 */
	int mTarOi = -1;
	/**
	 * Score from the last death, kept so framedraw can show "+n" during C_Death.
	 */
	int mBonusscore;

	public ObjZbbase1(Ggv gv) {
		super(gv);
	}

	public void onDeathFromDmg(){
	}
	public void onDeathFromArrive(){
		//到着、通過による死亡
	}

	public void init(int rot) {
		super.init(rot);

	}

	/**
	 * Unlisted rots keep 10 HP and speed 1; subclasses call this first and then overwrite mSpd and
	 * mHp.
	 */
	public void resetdata() {
		super.resetdata();
		
		setRwh(mGv.mZbRw,mGv.mZbRh);

		mHp = 10;
		mSpd = 1;
		mTarOi = -1;
		mBonusscore = 0;
		switch(rotGet()){
		case Cmn.Zombie1:
			mHp = 50;
			mSpd = 33f;
			break;
		case Cmn.Zombie2:
			mHp = 50;
			mSpd = 70f;
			break;
		case Cmn.Boomer1:
			mHp = 60;
			mSpd = 23f;
			break;
		case Cmn.ObjZbdrumcan:
			mHp = 50;
			mSpd = 15f;
			break;
		case Cmn.ObjBossBoomer:
			mHp = 500;
			mSpd = 20f;
			break;
		case Cmn.ObjRocket1:
		case Cmn.ObjZbRocket1:
		case Cmn.ObjLeader1:
		case Cmn.ObjFire1:
		case Cmn.ObjZbfire:
		case Cmn.ObjZbarmy1:
		case Cmn.ObjZbarmy2:
		case Cmn.ObjZbarmy3:
		case Cmn.ObjZbarmy4:
			mHp = 50;
			mSpd = 33f;
			break;
		}
	}

	public boolean innIsTarHumantype() {
		Om om = mGv.getOm();

		boolean res = false;
		if (om.objExist(mTarOi)) {
			Fs1Obj fo = om.objGet(mTarOi);
			if (fo.isHumantype()) {
				res = true;
			}
		}
		return res;
	}
	/**
	 * Switches on the current state, not the target. Leaving C_Infect returns a human still in
	 * ObjHumanBase.C_Infect to C_Standup and forgets it.
	 */
	public void cdtChg(int c) {
		Om om = mGv.getOm();
		
		switch(mCdt){
		case C_Infect:
			if(innIsTarHumantype()){
				ObjHumanBase hb = ObjHumanBase.castToHumanBase(om.objGet(mTarOi));
				switch(hb.cdtGet()){
				case ObjHumanBase.C_Infect:
					hb.cdtChg(ObjHumanBase.C_Standup);
					break;
				}
			}
			mTarOi = -1;
			break;
		}
		super.cdtChg(c);
	}

	static final int C_Move = 5;
	static final int C_Infect = 6;
	static final int C_Death = 7;
	static final int C_DeathEnd = 8;
	static final int C_Success = 9;
	static final int C_End_ = 9;

	public boolean isPyTarSelable() {
		return true;
	}

	public boolean dmgRecvable() {
		boolean res = false;
		switch (cdtGet()) {
		case C_Infect:
		case C_Move:
			res = true;
			break;
		}
		return res;
	}

	/**
	 * Does nothing when innDmgUserGetPy finds no player. bDmgEft only gates the blood and burst
	 * effects; HP loss, knockback and scoring happen regardless.
	 */
	public void innDmgRecv(Dmg d,boolean bDmgEft) {
		ObjPy py = innDmgUserGetPy(d);
		if (py == null) {
			return;
		}

		Om om = mGv.getOm();

		// Clamped at 0 and truncated to int, e.g. 50 HP hit for 33.5 leaves 16.
		mHp = (int) Math.max(0f, mHp - d.mGdmg);

		if (mHp > 0) {
			// A survivor is pushed mRoRw along the hit's turn, then kept inside the field by
			// fdinsideAdjust.
			float[] pp = NsMath.CnvTurnToXy2(d.mGturn, mGv.mRoRw);
			Fd fd = mGv.mGame.mFd;
			xyPlus(pp[0], pp[1]);
			fd.fdinsideAdjust(this, false);
			
			if(bDmgEft){
				mGv.mGame.revtZombieBlood(getX(), getY(), 1f,d.mGturn,rotGet());
			}
		} else {
			if(bDmgEft){
				mGv.mGame.revtZombieBurst(getX(), getY(), 1f,d.mGturn,rotGet());
			}
			// The score is read before cdtChg(C_Death), so a zombie killed while infecting scores
			// the infect bonus.
			mBonusscore = Fs1Ut.zombieKillScore(mGv,cdtGet() == C_Infect);
			cdtChg(C_Death);
			
			onDeathFromDmg();

			if (mGv.getMd().isZombieDeathToGenItem()) {
				Random rrd = mGv.getRrd();

				// True for 51 to 99, so 49 of the 100 possible values drop an item; a null from
				// objAdd drops nothing.
				if (rrd.nextInt(100) > 50) {
					int itRot = mGv.mGame.mMsm.mWvm.mRand1.itemGenRot();
					int itNum = mGv.mGame.mMsm.mWvm.mRand1.itemGenNum(itRot);

					Agf1Obj no = om.objAdd(itRot);

					if (no != null) {
						Fs1It1 it = (Fs1It1) no;
						it.cdtChg(Fs1It1.C_Ground);
						it.setXy(getX(), getY());
						it.mNum = itNum;
					}
				}
			}
			
			py.scorePlus(mBonusscore);
		}
	}

	public void dmgRecv(Dmg d) {
		innDmgRecv(d,true);
	}
	public boolean isZombietype() {
		return true;
	}

	public void innCollideHm(Vector<Agf1Obj> hms) {
		BelneRel gg = mGv.mGame;
		Om om = gg.mOm;
		ObjPy py = om.getPy();

		Fd fd = gg.mFd;

		final Fd fd2 = fd;

		final float zx = getX(), zy = getY(), zr = getRad() * 1.5f;

		// Candidates must be infectable, inside the field's rdzone, and overlapping a circle 1.5
		// times the zombie's radius.
		Vector<Agf1Obj> oc = om.ftOp(hms, new Op.Bo() {
			public boolean op(Object po) {
				ObjHumanBase o = (ObjHumanBase) po;
				return o.isInfectable()
						&& fd2.isRdzoneInside(o.getX(), o.getY(), o.getRad())
						&& o.isCollideCircle(zx, zy, zr);
			}

		});

		if (!oc.isEmpty()) {
			om.sortnear(oc, getX(), getY());

			ObjHumanBase hm = (ObjHumanBase) oc.get(0);

			// The nearest human is held in C_Infect, and the zombie snaps onto its position to
			// infect it.
			hm.cdtChg(ObjHumanBase.C_Infect);

			setXy(hm.getX(), hm.getY());

			cdtChg(C_Infect);
			mTarOi = hm.roiGet();
		}
	}

	/**
	 * Returns true when the zombie must stop this frame. An installed ObjBarricade2 overlapping
	 * its rectangle always blocks. ObjBarricade1 blocks only while the field barricade is in one
	 * of the four listed states, and each blocked frame is counted in mHc.
	 */
	public boolean innCollideBarricade(Vector<Agf1Obj> bcs) {
		boolean routcollide = true;
		
		BelneRel gg = mGv.mGame;
		Om om = gg.mOm;
		ObjPy py = om.getPy();

		Fd fd = gg.mFd;
		
		FdBc fdbc = fd.mBc;

		float zx = getX(), zy = getY(), zr = getRad() * 1.5f;
		final float px = zx, py1 = zy;

		Vector<Agf1Obj> oc = om.ftOp(bcs,new Op.Bo(){
			public boolean op(Object po){
				boolean hit = false;
				if(po instanceof ObjBarricade2){
					ObjBarricade2 o = (ObjBarricade2)po;
					if(o.isCollideRectangle(px, py1, getRadW(), getRadH())){
						//耐久を削る
						if(o.cdtGet() == ObjBarricade2.C_Installed){
							// Wear happens inside the predicate. An overlapping installed
							// barricade counts a hit and loses 20 HP per second of mEt, e.g. 0.05
							// s costs 1 HP, and is destroyed at 0.
							o.mHcCur += 1;
							o.mHp += (-20f)*mGv.mEt;
							if(o.mHp <= 0f){
								o.cdtChg(ObjBarricade2.C_Destory);
							}
							hit = true;
						}
					}
				}
				return hit;
			}
		});
		
		if(!oc.isEmpty()){
			
		}else{
			switch(fdbc.stateget()){
			case FdBc.BcToShut:
			case FdBc.BcToOpen:
			case FdBc.BcShutSuccess:
			case FdBc.BcPyEscape:
				//前進方向にバリケードあれば中断
				zx = getX();
				zy = getY();
				float zrNext = getRad() * 1.5f;
				
				final float zx1 = zx,zy1 = zy;
				
				Vector<Agf1Obj> oc2 = om.ftOp(bcs,new Op.Bo(){
					public boolean op(Object po){
						boolean hit = false;
						if(po instanceof ObjBarricade1){
							ObjBarricade1 o = (ObjBarricade1)po;
							if(o.isCollideRectangle(zx1, zy1, getRadW(), getRadH())){
								hit = true;
							}
						}
						return hit;
					}
				});
				
				if(oc2.isEmpty()){
					//バリケードなし
					routcollide = false;
				}else{
					fdbc.mHc += 1;
				}
				break;
			default:
				routcollide = false;
				break;
			}
		}
		return routcollide;
	}
	
	public void innMove(float fEt) {
		BelneRel gg = mGv.mGame;
		Om om = gg.mOm;
		ObjPy py = om.getPy();

		Fd fd = gg.mFd;
		
		HashSet<Integer> rots = new HashSet<Integer>();
		rots.add(Cmn.ObjBarricade1);
		rots.add(Cmn.ObjBarricade2);
		
		Vector<Agf1Obj> bcs = om.scRots(rots);
		
		// A blocked zombie skips moving and every arrival and human check this frame. Otherwise it
		// moves mSpd * fEt * spdrate, e.g. 33 * 0.02 * 1 = 0.66.
		if (innCollideBarricade(bcs)) {
		} else {
			// 移動
			setPos(getX(), getY() - mSpd * fEt * gg.getSpdrate());

			// Reaching the top of the field makes the zombie a success and changes the player
			// state, unless the mbA200Bug flag is set, which instead counts it as dead for 1
			// point. A zombie already in success only walks on.
			if (fd.getVy() + getRadH() > getY()){
				if(cdtGet() == C_Success){
				}else if(!mGv.mbA200Bug){
					py.cdtChg(ObjPy.C_Death);
					cdtChg(C_Success);

					gg.revtZombieArrive();

					onDeathFromArrive();
				}else{
					cdtChg(C_Death);

					mBonusscore = 1;
					py.scorePlus(mBonusscore);
					
					onDeathFromArrive();
				}
			} else {
				// 負担増の衝突ルーチン
				if (gg.isEcChg()) {
					// Human collision is checked only on frames where isEcChg() is true, and only
					// before the top is reached.
					Vector<Agf1Obj> hms = om.scHms();
					innCollideHm(hms);
				}
			}
		}
	}

	public void framemove(float fEt) {
		super.framemove(fEt);

		Om om = mGv.getOm();

		switch (cdtGet()) {
		case C_Move:
			innMove(fEt);
			break;
		case C_Infect:
			if(!innIsTarHumantype()){
				cdtChg(C_Move);
			}else{
				ObjHumanBase h = ObjHumanBase.castToHumanBase(om.getObj(mTarOi));
				if(h.cdtGet() != ObjHumanBase.C_Infect){
					cdtChg(C_Move);
				}
			}
			break;
		case C_Death:
			// A dead zombie stays 0.5 s showing its score, then C_DeathEnd reserves it for removal
			// on the next frame.
			if (mCdtEt > 0.5f) {
				cdtChg(C_DeathEnd);
			}
			break;
		case C_DeathEnd:
			setSubreserv();
			break;
		case C_Success:
			// A successful zombie keeps walking for five seconds before removal; since it is
			// already in C_Success, innMove leaves its state alone.
			innMove(fEt);
			if (mCdtEt > 5f) {
				setSubreserv();
			}
			break;
		}
	}
	
	public void framedraw(Agf1GameDummyDsp dsp1,float fEt){
		switch(cdtGet()){
		case C_Move:
		case C_Success:
		case C_Infect:
			//super呼び出しで描画
			super.framedraw(dsp1,fEt);
			break;
		case C_Death:
			Fs1Dcm.drawscore2(getX(), getY(), "+"+mBonusscore, mGv);
			break;
		}
	}
	
}
