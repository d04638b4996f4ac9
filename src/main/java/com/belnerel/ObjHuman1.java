/*
 * A human walks up the field and is rescued once it comes near the top edge of the view while the
 * player can still take damage. A rescue pays the player score and health, and for HumanIt also an
 * item. framemove runs a timed state machine: Starting and Standup wait before Move, Infect
 * becomes Zombie after two seconds, and Zombie spawns a Zombie2 and retires after one more second.
 * framedraw picks a tile from the type and state and adds a help message while mHelpmsgRt is above
 * zero.
 */
package com.belnerel;

import game.frame.Agf1GameDummyDsp;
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
	/**
	 * Only a moving human can be infected; it cannot be infected in any other state, including
	 * Standup.
	 */
	@Override public boolean isInfectable(
		)
	{
		boolean infectable = false;
		switch (cdtGet()) {
		case C_Move:       infectable = true; break;
		}
		return infectable;
	}
	@Override public void dmgRecv(
		Dmg d
		)
	{
		// Only damage whose source resolves to a player counts. That hit kills the player as well
		// as the human, and any other damage is ignored.
		ObjPy py = innDmgUserGetPy(d);
		if (py!=null) {
			py.cdtChg(ObjPy.C_Death);
			cdtChg(ObjHumanBase.C_DeathFromPy);
			
			mGv.mGame.revtHumanDeathFromPy();
		}
	}
	public void innMove(
		float fEt
		)
	{
		BelneRel game = mGv.mGame;
		Fd fd = game.mFd;
		
		// Decreasing y moves the human toward the top. The step is scaled by the game speed rate,
		// so at mSpd 50, fEt 0.1 and rate 1 it moves 5 units.
		setPos(getX(), getY()-mSpd*fEt*game.getSpdrate());
		
		// Leaves the field once it has moved past the top of the view
		if (fd.getVy()>getY()+getRh()) {
			setSubreserv();
		}
	}
	public void innSuccess(
		)
	{
		BelneRel game = mGv.mGame;
		ObjPy py = game.getPy();
		
		// The reward is truncated to an int. For example, a HumanIt score of 30 with a rate of 1.5
		// gives 45.
		mScoreGived = (int)((float)getScore()*game.mMd.getGmtScorerate());
		
		// Each rescue restores 1 HP, or 2 HP for HumanIt, which also hands over its item.
		int hpc = 1;
		switch (getType()) {
		case Cmn.HumanIt:
			hpc *= 2;
			py.itemTake(mGiveOt, mGiveNum);
			break;
		}
		
		py.scorePlus(mScoreGived);
		py.hpCharge(hpc);

		cdtChg(C_Score);
	}
	@Override public void framemove(
		float fEt
		)
	{
		super.framemove(fEt);
		// The help-message timer counts down each frame and stops at zero.
		mHelpmsgRt = Math.max(mHelpmsgRt-fEt, 0.f);
		switch (cdtGet()) {
		case C_Move:
			innMove(fEt);
			{
				BelneRel game = mGv.mGame;
				Fd fd = game.mFd;
				ObjPy py = game.getPy();
				// A rescue happens only while the player is in its live state and the human is
				// within getPyCtlRdh of the view top. In C_Score the human keeps moving until it
				// leaves the view.
				if (py.dmgRecvable()) {
					if ((fd.getVy()+mGv.getPyCtlRdh())>getY()) {
						innSuccess();
					}
				}
			}
			break;
			
		case C_Zombie:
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
			
		// A human killed by the player lies for five seconds before it is removed.
		case C_DeathFromPy:
			if (mCdtEt>5.f) {
				setSubreserv();
			}
			break;
			
		case C_Score:
			innMove(fEt);
			break;
			
		}
	}
	public float innDspHelpmsgAdjY(
		int tt,
		Agf1GameDummyDsp agfgdd,
		float dy
		)
	{
		Zr1DspMain dsp = ((Zr1GameDummyDsp)agfgdd).mDsp;
		Fd fd = mGv.getFd();
		// The help message stays inside the view, at least half a height below the top and half a
		// height above the bottom.
		float dymin = fd.getVy()+getRadH();
		float dymax = fd.getVey()-getRadH();
		return Math.min(Math.max(dy, dymin), dymax);
		
	}
	@Override public void framedraw(
		Agf1GameDummyDsp agfgdd,
		float fEt
		)
	{
		Zr1DspMain dsp = ((Zr1GameDummyDsp)agfgdd).mDsp;
		dsp.getDcm();
		
		// While scoring, the score and item popup replaces the human tile.
		if (cdtGet()==ObjHumanBase.C_Score) {
			Fs1Ut.drawScoreAndItem(
				getX(), getY(), mScoreGived, mGiveOt,
				mGv
				);
			super.framedraw(agfgdd, fEt);
			return;
		}
		
		int tt = Cmn.TtHuman1Move;
		float dx = getX();
		float dy = getY();
		
		switch (getType()) {
		case Cmn.HumanIt:
		switch (cdtGet()) {
			case ObjHuman1.C_Move:
			tt = Cmn.TtHuman2Move; break;
			
			case ObjHumanBase.C_Standup:
			case ObjHumanBase.C_Infect:
			case ObjHumanBase.C_Zombie:
			tt = Cmn.TtHuman2Infect; break;
			
			case ObjHumanBase.C_DeathFromPy:
			tt = Cmn.TtHuman2Death; break;
			
			case ObjHumanBase.C_Starting:
			// Nothing is drawn while starting, since TtNone skips the draw below.
			tt = Cmn.TtNone; break;
		} break;
		
		default:
		switch (cdtGet()) {
			case ObjHuman1.C_Move:
			tt = Cmn.TtHuman1Move; break;
			
			case ObjHumanBase.C_Standup:
			case ObjHumanBase.C_Infect:
			case ObjHumanBase.C_Zombie:
			tt = Cmn.TtHuman1Infect; break;
			
			case ObjHumanBase.C_DeathFromPy:
			tt = Cmn.TtHuman1Death; break;
			
			case ObjHumanBase.C_Starting:
			tt = Cmn.TtNone; break;
		} break;
		}
		
		
		if (tt!=Cmn.TtNone) {
			Fs1Dcm.drawobjtt(dx, dy, tt, mGv);
		}

		{
			if (mHelpmsgRt>0) {
				int helpTt = Cmn.TtHuman1HelpMsg;
				float helpDy = innDspHelpmsgAdjY(helpTt, agfgdd, dy);
				Fs1Dcm.drawobjtt(dx, helpDy, helpTt, mGv);
			}
		}

		super.framedraw(agfgdd, fEt);
	}
}
