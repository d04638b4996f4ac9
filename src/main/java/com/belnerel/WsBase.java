/*
 * Weapon slot base that holds a weapon type, kept in an Fs1WpItb, and an ammo count in which
 * NUM_UNLIMIT means endless. Subclasses override shotipttake. Gun and laser slots use
 * innGuntypeShotIptTake, which checks ammo, picks the object nearest the tap, lets an item be
 * picked up instead, then damages objects along the line from the shooter. Ammo changes also
 * adjust the player's shared mAmmoChk counter.
 */
package com.belnerel;

import common.NsMath;

import game.frame.Agf1Obj;

import java.util.Collections;
import java.util.Vector;

public class WsBase{
	Ggv mGv;

	int mNum;
	Fs1WpItb mIt;
	public WsBase(Ggv p){
		mGv=p;
		mIt=new Fs1WpItb(mGv);
		mNum=0;
	}
	void setType(int t){
		mIt.mType=t;
	}
	int getType(){
		return mIt.mType;
	}

	public void setNumUnlimit(){
		mNum=NUM_UNLIMIT;
	}
	public boolean isNumUnlimit(){
		return (mNum==NUM_UNLIMIT);
	}

	public boolean isPierce(){
		switch(getType()){
		case Cmn.ItWpLs:
			return true;
		default:
			return false;
		}
	}

	public void selectenter(){}
	public void selectleave(){}
	public void framemove(float fEt){
	}
	public void framedraw(float fEt){
	}
	public boolean shotipttake(float sx,float sy,float ex,float ey){
		return false;
	}

	/**
	 * Each listed weapon type deals 60 and any other type 50; the slots pass this value into their
	 * damage calls.
	 */
	public float getDmg(){
		switch(getType()){
			case Cmn.ItWpLs:
				return 60f;
			case Cmn.ItWpGn:
				return 60f;
			case Cmn.ItWpApcn:
				return 60f;
			case Cmn.ItWpNuclear:
				return 60f;
		}
		return 50f;
	}

	public ObjPy getOwnerPy(){
		return mGv.mGame.mPy;
	}

	public void ammocharge(int plus){
		if(isNumUnlimit()==false){
			mNum+=plus;
			getOwnerPy().mAmmoChk+=plus;
		}
	}

	public boolean innAmmoIsUseable(){
		return (mNum==NUM_UNLIMIT)||(mNum>0);
	}
	public void innAmmoEmpty(float pos_x,float pos_y){
		//alert py that ammo is empty
		ObjPy py=mGv.mGame.getPy();
		// The cdtChg(C_Death) condition change fires only when the player has no ammo left in any slot,
		// not just in this one.
		if(py.wsAmmoGetTotalNum()==0){
			py.cdtChg(ObjPy.C_Death);
		}
		mGv.mGame.revtPyAmmoEmpty(pos_x,pos_y);
	}
	/**
	 * The player's mAmmoChk drops on every call, even for an unlimited slot, while mNum drops only
	 * when limited and never goes below zero.
	 */
	public void innAmmoUsed(){
		//alert py that ammo is used
		getOwnerPy().mAmmoChk--;

		//change local state
		if(isNumUnlimit()==false){
			mNum=java.lang.Math.max(mNum-1,0);
		}
	}

	/**
	 * Returns true when the target is an item and the mode allows touch-eating, whether or not
	 * itemTake accepts it; only an accepted item switches to C_PyEat. A false result lets the
	 * caller shoot the object as usual.
	 */
	public boolean innTarSelItem(Agf1Obj to){
		Fs1Gmt md=mGv.getMd();
		Om om=mGv.getOm();

		if(((Fs1Obj)to).isItemtype()){
			if(md.isGroundItemToucheatable()==false){
				return false;
			}
			Fs1It1 it=Fs1It1.Cnv(to);
			ObjPy py=om.getPy();
			if(py.itemTake(it.rotGet(),it.mNum)==false){
				return true;
			}
			it.cdtChg(Fs1It1.C_PyEat);
			//가격 태겟에서 제외
			return true;
		}
		return false;
	}

	public boolean innGuntypeShotIptTake(float sx,float sy,float ex,float ey){
		BelneRel game=mGv.mGame;
		Om om=mGv.mGame.mOm;
		Fs1Gmt md=mGv.getMd();
		ObjPy py=om.getPy();

		//弾数無かったらお終い
		if(innAmmoIsUseable()==false){
			innAmmoEmpty(ex,ey);
			return false;
		}
		Vector<Agf1Obj> os=om.scPyTarSelable();
		Agf1Obj toAgf1=getShotTarget(os,ex,ey);



		if(toAgf1==null){
			//nothing for shot
			return false;
		}
		Fs1Obj to=(Fs1Obj)toAgf1;

		//선택된 아이템이면. 아이템획득시도하고 바로 검사종료
		if(innTarSelItem(toAgf1)){
			return true;
		}


		//被弾処理
		float x=toAgf1.getX();
		float y=toAgf1.getY();
		float gturn=NsMath.CnvXyToTurn2(x-sx,y-sy);
		game.mEm.addTarget(x,y);
		//dealing to targetelm and re-get x,y
		//obstacle
		os=om.scDmgrecvable_all();
				//オブジェクト的には貫通しないとしても
		//Lsだけは画面端まで線がのびるようにする
		if(isPierce()){
			Fd fd=game.mFd;
			float l1x1=x-sx;
			float l1y1=y-sy;
			float lsy;
			// Stretches the line along the same slope to 95% of the view height; e.g. offset
			// (30,60) with view height 1000 gives lsy 950 and end (sx+475, sy+950). A zero
			// vertical offset keeps the target's x.
			lsy=fd.getVh()*0.95f;
			y=sy+lsy;
			if(l1y1!=0){
				x=sx+l1x1/l1y1*lsy;
			}
		}
		// The tapped target is appended when the line test misses it, so it is always in the hit
		// list.
		Vector<Agf1Obj> oc=om.ftCollideLineCircle(os,sx,sy,x,y,0.001f);
		if(oc.contains(toAgf1)==false){
			oc.add(toAgf1);
		}

		//re-sort
		//얽었다간 startXY는 PY위치라 다른 개체와 거리가 동일할경우 먼저 나온놈이
		//PY일가능성이 있다
		Fs1Ut.CompareObjDist comp=new Fs1Ut.CompareObjDist(sx,sy);
		Collections.sort(oc,comp);

		Fs1Obj.Dmg dmg=py.dmgGiveBuildPy2(getType(),gturn,getDmg());
		if(isPierce()){
			// Damages objects nearest-first; the first one for which isPierceBreak holds stops the
			// beam, and the end point is pulled back to its distance along gturn.
			for(Agf1Obj ao:oc){
				Fs1Obj o=(Fs1Obj)ao;
				o.dmgRecv(dmg);
				if(o.isPierceBreak(dmg)){
					//보정된 벡터를 하자.
					float len=NsMath.GetHypotf(o.getX()-sx,o.getY()-sy);
					float[] pxy=NsMath.CnvTurnToXy2(gturn,len);
					x=sx+pxy[0];
					y=sy+pxy[1];

					break;
				}
			}
		}else{
			// Index 0 is the object on the line nearest the shooter, which may stand in front of
			// the tapped target; only it is damaged, and the drawn shot ends at its distance.
			to=(Fs1Obj)oc.get(0);
			float slen=NsMath.GetHypotf(to.getX()-sx,to.getY()-sy);
			float[] pe=NsMath.CnvTurnToXy2(gturn,slen);
			x=sx+pe[0];
			y=sy+pe[1];
			to.dmgRecv(dmg);
		}
		game.mEm.addShot(sx,sy,x,y);

		game.revtWpShot(x,y,getType());
		//ammo used
		innAmmoUsed();
		return true;
	}

	/**
	 * Keeps objects that can take damage and whose circle meets the tap point with radius
	 * mGv.mTcRw, then returns the one nearest the tap, or null when none qualify.
	 */
	public Agf1Obj getShotTarget(Vector<Agf1Obj> os,float x,float y){
		Vector<Agf1Obj> oc=new Vector<Agf1Obj>();
		Fs1Ut.CompareObjDist comp=new Fs1Ut.CompareObjDist(x,y);

		for(Agf1Obj ao:os){
			Fs1Obj o=(Fs1Obj)ao;
			if(o.dmgRecvable()==false){
				continue;
			}

			if(o.isCollideCircle(x,y,mGv.mTcRw)==false){
				continue;
			}
			oc.add(o);
		}
		if(oc.isEmpty()){
			return null;
		}else{
			Collections.sort(oc,comp);
			return oc.get(0);
		}
	}

	public static final int NUM_UNLIMIT=-1;
}
