/*
 * Runs an allied soldier's per-frame state machine. It cycles between waiting and attacking. Once
 * a wait passes one second, it sorts player-targetable enemies by distance. If the nearest one
 * touches its attack circle, it hits that enemy directly with a 50-damage gun shot credited to the
 * player, adds a shot effect and calls revtWpShot. In C_Infect it becomes C_Zombie after two
 * seconds, and one second later it spawns a Zombie2 where it stands and reserves itself for
 * removal.
 */
package com.belnerel;

import common.NsMath;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

import java.util.Vector;

public class ObjSoldier1 extends ObjHumanBase{
	public static ObjHumanBase castToHumanBase(Agf1Obj o){
		return ObjSoldier1.stCnv(o);
	}
	public static ObjSoldier1 stCnv(Agf1Obj o) {
		return (ObjSoldier1) o;
	}
	public float mAttackRad = 1f;
	public int mTarRoi = -1;
	public ObjSoldier1(Ggv gv){
		super(gv);
		// Attack reach is ten times mRoRw, e.g. 2 gives 20.
		mAttackRad = gv.mRoRw*10f;
	}
	public boolean isInfectable() {
		boolean res = false;
		switch(cdtGet()){
		case C_Wait:
		case C_Attack:
			res = true;
			break;
		}
		return res;
	}
	public boolean dmgRecvable() {
		boolean res = false;
		switch(cdtGet()){
		case C_Attack:
		case C_Wait:
			res = true;
			break;
		default:
			res = super.dmgRecvable();
			break;
		}
		return res;
	}
	/**
	 * Empty, so hits in damage-receivable states cost the soldier nothing.
	 */
	public void dmgRecv(Dmg d) {
	}
	public boolean isPierceBreak(Dmg d){
		return true;
	}
	public void framemove(float fEt) {
		super.framemove(fEt);
		
		Om om = mGv.getOm();
		
		float cx = getX(),cy = getY();
		
		switch(cdtGet()){
		case C_Move:
			// A moving soldier enters the attack cycle at once without walking.
			changeToAttack();
			break;
		case C_Standup:
			if(mCdtEt > 0.5f){
				cdtChg(C_Move);
			}
			break;
		case C_Infect:
			if(mCdtEt > 2f){
				cdtChg(C_Zombie);
			}
			break;
		case C_Zombie:
			if(mCdtEt > 1f){
				//ゾンビ化して自分は消える
				mGv.mGame.mOm.zombieAdd(getX(), getY(), Cmn.Zombie2);
				setSubreserv();
			}
			break;
		case C_Wait:
			if(mCdtEt > 1f){
				Vector<Agf1Obj> es = om.scPyTarEnemy();
				om.sortnear(es, cx, cy);
				
				// An empty list, or a nearest enemy outside the attack circle, just calls
				// cdtChg(C_Wait) again instead of shooting.
				if(es.isEmpty()){
					cdtChg(C_Wait);
				}else{
					Fs1Obj etgt0 = Fs1Obj.stCnv(es.get(0));
					if(!etgt0.isCollideCircle(cx, cy, mAttackRad)){
						cdtChg(C_Wait);
					}else{
						//射程内の最も近い敵を撃つ
						float sx = cx,sy = cy,ex = etgt0.getX(),ey = etgt0.getY();
						
						BelneRel gg = mGv.mGame;
						
						ObjPy py = gg.getPy();
						
						int wpt = Cmn.ItWpGun;
						mTarRoi = etgt0.roiGet();
						
						float gturn = NsMath.CnvXyToTurn2(ex-sx, ey-sy);
						float gdmg = 50f;
						Dmg uc = new Fs1Obj.Dmg();
						uc.set1(py, this, py.roiGet(), roiGet(), wpt, gturn, gdmg);
						etgt0.dmgRecv(uc);
						
						gg.mEm.addShot(sx, sy, ex, ey);
						gg.revtWpShot(ex, ey, wpt);
						
						cdtChg(C_Attack);
					}
				}
			}
			break;
		case C_Attack:
			if(mCdtEt > 0.5f){
				cdtChg(C_Wait);
			}
			break;
		}
	}
	private void changeToAttack(){
		cdtChg(C_Attack);
	}
	static final int C_Wait = 12;
	static final int C_Attack = 13;
	static final int C_End_ = 14;

	public void framedraw(Agf1GameDummyDsp dsp1,float fEt) {
		float dx = getX(),dy = getY();
		
		int tt = Cmn.TtObjSoldier1;
		switch(cdtGet()){
		case C_Move:
		case C_Wait:
		case C_Attack:
			tt = Cmn.TtObjSoldier1;
			break;
		case C_Standup:
		case C_Infect:
		case C_Zombie:
			tt = Cmn.TtHuman1Infect;
			break;
		case C_DeathFromPy:
			tt = Cmn.TtHuman1Death;
			break;
		}
		
		Fs1Dcm.drawobjtt(dx, dy, tt, mGv);
	}
	
}
