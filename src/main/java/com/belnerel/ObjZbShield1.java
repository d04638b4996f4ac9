/*
 * Shield-carrying zombie that alternates between walking and a raised shield. After one second of
 * walking it raises the shield for three seconds, and being hit while walking raises it at once.
 * Walking stops near the front line or at a barricade.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class ObjZbShield1 extends ObjZbbase1{
	public static ObjZbbase1 castToZbbase(Agf1Obj o){
		return ObjZbShield1.castToZbShield(o);
	}
	public static ObjZbShield1 castToZbShield(Agf1Obj o) {
		return (ObjZbShield1) o;
	}
	public ObjZbShield1(Ggv gv){
		super(gv);
	}
	
	public void resetdata(){
		super.resetdata();
		switch(rotGet()){
		case Cmn.ObjBsShield1:
			mSpd = 10f;
			mHp = 200;
			break;
		default:
			mSpd = 10f;
			mHp = 50;
			break;
		}
	}
	public boolean dmgRecvable() {
		boolean res = false;
		switch (cdtGet()) {
		case C_Infect:
		case C_Move:
		case C_Shield:
			res = true;
			break;
		}
		return res;
	}
	public void dmgRecv(Dmg d) {
		
		switch(cdtGet()){
		case C_Shield:
			// Only hits whose turn lies strictly between 0.25 and 0.75 take full damage with
			// effects; any other turn deals 20%, e.g. 50 becomes 10, without blood or burst.
			if(d.mGturn > 0.25f && d.mGturn < 0.75f){
				//当たり判定ある
				innDmgRecv(d,true);
			}else{
				//0.2倍
				float gdmg = d.mGdmg;
				d.mGdmg *= 0.2f;
				
				innDmgRecv(d,false);
				
				// Restores the damage value so later users of d see the original amount.
				d.mGdmg = gdmg;
			}
			break;
		default:
			innDmgRecv(d,true);
			break;
		}
		
		if(cdtGet() == C_Move){
			cdtChg(C_Shield);
		}
	}
	/**
	 * Returns true only while the shield is raised.
	 */
	public boolean isPierceBreak(Dmg d) {
		boolean res = false;
		switch(cdtGet()){
		case C_Shield:
			res = true;
			break;
		}
		return res;
	}

	public void innMove(float fEt) {
		BelneRel gg = mGv.mGame;
		Om om = gg.mOm;
		ObjPy py = om.getPy();
		
		Fd fd = gg.mFd;
		
		// The one-second check comes first, so the shield rises even when the zombie is stopped at
		// the front line (vy plus 30% of vh) or at a barricade.
		if(mCdtEt > 1f){
			cdtChg(C_Shield);
		}else if(fd.getVy()+fd.getVh()*0.3f > getY()){
			//前線付近では止まる
		}else{
			//障害物ならとまる
			if(innCollideBarricade(om.scRot(Cmn.ObjBarricade1))){
				
			}else{
				//ない
				setPos(getX(), getY()-mSpd*fEt);
			}
		}
	}
	public void framemove(float fEt) {
		super.framemove(fEt);
		
		Om om = mGv.getOm();
		
		switch(cdtGet()){
		case C_Move:
			innMove(fEt);
			break;
		case C_Shield:
			if(mCdtEt > 3f){
				cdtChg(C_Move);
			}
			break;
		}
	}
	static final int C_Shield = 10;
	static final int C_End_ = 10;

	public void framedraw(Agf1GameDummyDsp agfgdd,float fEt) {
		switch(cdtGet()){
		case C_Move:
			Fs1Dcm.drawobjtt(getX(), getY(), Cmn.TtObjZbShield1Move, mGv);
			break;
		case C_Shield:
		case C_Success:
			Fs1Dcm.drawobjtt(getX(), getY(), Cmn.TtObjZbShield1, mGv);
			break;
		}
		
	}
}
