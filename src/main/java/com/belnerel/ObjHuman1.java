package com.belnerel;

import game.frame.Agf1GameDummyDspD7a22;
import game.frame.Agf1Obj;

public class ObjHuman1  extends ObjHumanBase {
	public static ObjHumanBase castToHumanBase(Agf1Obj obj) {
		return castToHuman1(obj);
	}
	public static ObjHuman1 castToHuman1(Agf1Obj o) {
		return (ObjHuman1)o;
	}
	public float mHelpmsgRt = 0;
	
	public ObjHuman1(Ggv gv) {
		super(gv);
	}
	@Override public boolean isInfectable(
		)
	{
		boolean _b1 = false;
		switch (cdtGet()) {
		case C_Move:       _b1 = true; break;
		}
		return _b1;
	}
	@Override public void dmgRecv(
		Dmg d
		)
	{
		ObjPy o2 = innDmgUserGetPy(d);
		if (o2!=null) {
			o2.cdtChg(ObjPy.C_Death);
			cdtChg(ObjHumanBase.C_DeathFromPy);
			
			mGv.mGame.revtHumanDeathFromPy();
		}
	}
	public void innMove(
		float fEt
		)
	{
		BelneRel g2 = mGv.mGame;
		Fd f2 = g2.mFd;
		
		setPos(getX(), getY()-mSpd*fEt*g2.getSpdrate());
		
		// Leaves the field once it has moved past the top of the view
		if (f2.getVy()>getY()+getRh()) {
			setSubreserv();
		}
	}
	public void innSuccess(
		)
	{
		BelneRel g2 = mGv.mGame;
		ObjPy o2 = g2.getPy();
		
		// The score is scaled by the rate and truncated toward zero, so 20 at a rate of 1.5 gives
		// 30, and 20 at 0.04 gives 0.
		mScoreGived = (int)((float)getScore()*g2.mMd.getGmtScorerate());
		
		int _hpc = 1;
		// Type 4 doubles the hp charge to 2 and also hands its item to the player.
		switch (getType()) {
		case 4:
			_hpc *= 2;
			o2.itemTake(mGiveOt, mGiveNum);
			break;
		}
		
		o2.scorePlus(mScoreGived);
		o2.hpCharge(_hpc);

		cdtChg(C_Score);
	}
	@Override public void framemove(
		float fEt
		)
	{
		super.framemove(fEt);
		mHelpmsgRt = Math.max(mHelpmsgRt-fEt, 0.f);
		switch (cdtGet()) {
		case C_Move:
			innMove(fEt);
			{
				BelneRel g2 = mGv.mGame;
				Fd f2 = g2.mFd;
				ObjPy o2 = g2.getPy();
				if (o2.dmgRecvable()) {
					// Rescue happens once the human comes within the player control height of the
					// view top, and only while the player can still take damage.
					if ((f2.getVy()+mGv.getPyCtlRdh())>getY()) {
						innSuccess();
					}
				}
			}
			break;
			
		case C_Zombie:
			// The zombie stays in place for just over a second, then a new zombie object is added
			// at the same position and this human is removed.
			if (mCdtEt>1.f) {
				mGv.mGame.mOm.zombieAdd(getX(), getY(), Cmn.Zombie2);
				setSubreserv();
			}
			break;
			
		case C_Infect:
			if (mCdtEt>2.f) {
				cdtChg(C_Zombie);
			}
			break;
			
		case C_Standup:
			if (mCdtEt>0.5f) {
				cdtChg(C_Move);
			}
			break;
			
		case C_Starting:
			if (mCdtEt>1.f) {
				cdtChg(C_Move);
			}
			break;
			
		// The body stays in place for five seconds before it is removed.
		case C_DeathFromPy:
			if (mCdtEt>5.f) {
				setSubreserv();
			}
			break;
			
		case C_Score:
			// A scored human keeps moving up so the score label drifts with it until it leaves the
			// view.
			innMove(fEt);
			break;
			
		}
	}
	public float innDspHelpmsgAdjY(
		int tt,
		Agf1GameDummyDspD7a22 agfgdd,
		float dy
		)
	{
		Zr1DspMain dsp = ((Zr1GameDummyDspD7a22)agfgdd).mDsp;
		Fd f2 = mGv.getFd();
		float _dymin = f2.getVy()+getRadH();
		float _dymax = f2.getVey()-getRadH();
		// Clamps the message y so the message stays inside the view, one half height in from the
		// top and the bottom.
		float _dy2 = Math.min(Math.max(dy, _dymin), _dymax);
		return _dy2;
		
	}
	@Override public void framedraw(
		Agf1GameDummyDspD7a22 agfgdd,
		float fEt
		)
	{
		Zr1DspMain dsp = ((Zr1GameDummyDspD7a22)agfgdd).mDsp;
		dsp.getDcm();
		
		if (cdtGet()==ObjHumanBase.C_Score) {
			Fs1Ut.drawScoreAndItem(
				getX(), getY(), mScoreGived, mGiveOt,
				mGv
				);
			super.framedraw(agfgdd, fEt);
			return;
		}
		
		int _tt2 = 2;
		float _dx2 = getX();
		float _dy2 = getY();
		
		switch (getType()) {
		case 4:
		switch (cdtGet()) {
			case ObjHuman1.C_Move:
			_tt2 = 6; break;
			
			case ObjHumanBase.C_Standup:
			case ObjHumanBase.C_Infect:
			case ObjHumanBase.C_Zombie:
			_tt2 = 7; break;
			
			case ObjHumanBase.C_DeathFromPy:
			_tt2 = 8; break;
			
			case ObjHumanBase.C_Starting:
			// Nothing is drawn while starting, since -1 skips the draw below.
			_tt2 = -1; break;
		} break;
		
		default:
		switch (cdtGet()) {
			case ObjHuman1.C_Move:
			_tt2 = 2; break;
			
			case ObjHumanBase.C_Standup:
			case ObjHumanBase.C_Infect:
			case ObjHumanBase.C_Zombie:
			_tt2 = 4; break;
			
			case ObjHumanBase.C_DeathFromPy:
			_tt2 = 5; break;
			
			case ObjHumanBase.C_Starting:
			_tt2 = -1; break;
		} break;
		}
		
		
		if (_tt2!=-1) {
			Fs1Dcm.drawobjtt(_dx2, _dy2, _tt2, mGv);
		}

		{
			if (mHelpmsgRt>0) {
				int _tt3 = 3;
				float _dy3 = innDspHelpmsgAdjY(_tt3, agfgdd, _dy2);
				Fs1Dcm.drawobjtt(_dx2, _dy3, _tt3, mGv);
			}
		}

		super.framedraw(agfgdd, fEt);
	}
}
