/*
 * Rock-throwing zombie. While moving, it walks toward smaller y until it nears the front line or
 * has walked one second. It then holds C_Shot for three seconds, spawns an ObjRock1 aimed from
 * itself at the player's current position, and resumes moving. Other states mirror the base
 * handling, and it is drawn only while moving, succeeding or throwing.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Obj;

public class ObjZbRock1 extends ObjZbbase1{
	public static ObjZbbase1 castToZbbase(Agf1Obj o){
		return ObjZbRock1.castToZbRock(o);
	}
	public static ObjZbRock1 castToZbRock(Agf1Obj o) {
		return (ObjZbRock1) o;
	}
	public ObjZbRock1(Ggv gv){
		super(gv);
	}
	
	/**
	 * Rock and rocket rots get 500 HP and others 100; speed 10 either way overrides the base
	 * table.
	 */
	public void resetdata(){
		super.resetdata();
		switch(rotGet()){
		case Cmn.ObjBsRock1:
		case Cmn.ObjBsRocket1:
			mSpd = 10f;
			mHp = 500;
			break;
		default:
			mSpd = 10f;
			mHp = 100;
			break;
		}
	}
	public boolean dmgRecvable() {
		boolean res = false;
		switch (cdtGet()) {
		case C_Infect:
		case C_Move:
		case C_Shot:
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
		
		//前線付近に来たか一定時間歩いたら投擲
		if(fd.getVy()+fd.getVh()*0.8f > getY() || mCdtEt > 1f){
			cdtChg(C_Shot);
		}else if(!innCollideBarricade(om.scRot(Cmn.ObjBarricade1))){
			setPos(getX(), getY()-mSpd*fEt);
		}
	}
	public void framemove(float fEt) {
		super.framemove(fEt);
		
		Om om = mGv.getOm();
		
		switch(cdtGet()){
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
			if(mCdtEt > 0.5f){
				cdtChg(C_DeathEnd);
			}
			break;
		case C_DeathEnd:
			setSubreserv();
			break;
		case C_Success:
			if(mCdtEt > 5f){
				setSubreserv();
			}
			break;
		case C_Shot:
			if(mCdtEt > 3f){
				ObjPy py = om.getPy();
				
				ObjRock1 rk = ObjRock1.castToRock1(om.objAdd(Cmn.ObjRock1));
				rk.init1(getX(), getY(), py.getX(),py.getY());
				
				cdtChg(C_Move);
			}
			break;
		}
	}

	static final int C_End_ = 10;
	static final int C_Shot = 10;

	public void framedraw(Agf1GameDummyDsp dsp1,float fEt) {
		switch (cdtGet()) {
		case C_Move:
		case C_Success:
		case C_Shot:
			Fs1Dcm.drawobjtt(getX(), getY(), Cmn.TtObjZbRock1, mGv);
			break;
		}
	}
}
