/*
 * Runs one round of a touch-controlled game on top of Agf1Game. init sets the shared display
 * values in Cmn, builds the shared context mGv and the round's managers, and innRoundreset starts
 * play. Each frame, framemove advances the timers and drains the touch ring buffer, first through
 * the dialogs and then through gameplay steering. It also drives the state machine from S_Play to
 * S_Result1 to S_GameEnd, and framerender draws objects, dialogs and the timer. Events for the
 * host (result, game end, vibration, stage selection) go out as Bundles through the Handler given
 * to the constructor, keyed by a "Type" string.
 */
package com.belnerel;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.tortetor.Fs1AppMain;
import com.belnerel.Fs1Ipt.Ti;

import game.frame.Agf1Game;
import game.frame.Agf1GameDummyDsp;
import game.frame.Agf1Rsi;

import java.util.Random;

public class BelneRel extends Agf1Game
{
	/**
	 * Values for mState, changed through stateChg; every round reset enters S_Play.
	 */
	public static final int S_Wait=0;
	public static final int S_Play=1;
	public static final int S_PlayPause=2;
	public static final int S_Result1=3;
	public static final int S_GameEnd=4;
//////////////////////////////////////////////////////////////////
//// Common
	public boolean mbScoreKct=true;
	public Agf1Rsi mRsi=new Agf1Rsi();
	public float mAccelSmooth;
	public Fs1Itm mItm;
	public float mPt;
	public float mStateEt;
	public float mTime;
	public Fs1Ipt mIpt=new Fs1Ipt();
	public MissionMgr mMsm=null;
	public int mState;
	public int mStateCnt;
//////////////////////////////////////////////////////////////////
//// Create~,Init~,Set~
	Handler mLsn=null;
	public Ggv mGv=new Ggv();
	public Fs1Dcm mDcm=null;
	public Fs1Gmt mMd=null;
	public Vibrator mVib=null;
	public GuiDlgWpStore mDlgWpStore=null;
	public GuiDlgSideMemu mDlgWpBelt=null;
	public GuiDlgStgSel mDlgSs=null;
	
	public Om mOm=null;
	public Fd mFd=null;
	public Fs1Obj mIdc=null;
	public Fs1Eft mEm=null;
	public ObjPy mPy=null;
	public Fs1CbsMgr mCbs=new Fs1CbsMgr();
/////////////////////////////////////////////////////////////////

	public BelneRel(Handler gamelsn,Agf1Rsi rsi,String stgrst)
	{
		super();
		mRsi.copyvalue(rsi);
		mLsn=gamelsn;
		// Concatenating with an empty string turns a null argument into the text "null".
		mStgRst=""+stgrst;
		mState=S_Wait;
		mStateCnt=0;
	}
	/**
	 * Sets the display scale and builds the managers, then resets the round; mMd is created here
	 * so that innRoundreset can call it.
	 */
	public void init(final int dspw,final int dsph,final float density)
	{
		Log.d("devlog",String.format("GameInit w:%d,h:%d",dspw,dsph));

		mEcPrev=0;
		mEc=0;
		mTime=0.0f;
		mPt=0.0f;
		mEcrt=0.0f;
		mStateEt=0.0f;
		mIpt.resetdata();
		
		Cmn.DspW=dspw;
		Cmn.DspH=dsph;
		// Side margin is a fifth of the width, e.g. 960 wide gives 192.
		Cmn.DspSmx=(int)(Cmn.DspW*0.2f);
		
		// Scale factors against a 480x320 base layout: 960x640 gives 2.0 for both, and DspIs below
		// becomes 0.8.
		Cmn.DspSw=dspw/480.0f;
		Cmn.DspSh=dsph/320.0f;
		Cmn.DspDensity=density;
		
		Cmn.DspIs=Cmn.DspSw*0.4f;
		
		// mGv is set up first because each component built after it takes mGv in its constructor.
		mGv.init(this);
		mVib=null;
		mDcm=new Fs1Dcm(mGv);
		mMd=new Fs1Gmt(mGv);
		mDlgWpStore=new GuiDlgWpStore(mGv);
		mDlgWpBelt=new GuiDlgSideMemu(mGv);
		mDlgSs=new GuiDlgStgSel(mGv);
		
		innRoundreset();
		
			// The mission manager is created after the round reset, so mMsm is still null while
			// innRoundreset runs on the first init.
			mMsm=new MissionMgr(mGv);
			mMsm.init();
	}
	public void innOmReset()
	{
		mOm=new Om(mGv);
		mOm.init();
	}
	public void innPyReset()
	{
			mPy=new ObjPy(mGv);
			// The player starts with a zero score in the encoded form produced by mRsi.
			mPy.init(0,mRsi.score2encode(0));
	mPy.setCdt(ObjPy.C_Live);
	mPy.mCdtCnt=0;
	}
	/**
	 * Builds fresh item, field, effect and indicator objects, a new object manager and a new
	 * player, then enters S_Play and places the two barricades.
	 */
	public void innRoundreset()
	{
		mItm=new Fs1Itm(mGv);
		mFd=new Fd(mGv);
		mEm=new Fs1Eft(mGv);
		mIdc=new Fs1Obj(mGv);
		
			innOmReset();
			innPyReset();
	
			mMd.init();
			mItm.init();
			mEm.init();
			
			mIdc.init(Cmn.Indicate);
			
			// Timer mode loads 120 seconds here; other modes get 0, which innPlay ignores because
			// it only acts on the timer when isTimer1Type is true.
			mPlayRt=mMd.getTimer1Rm();
		mAccelSmooth=0.0f;
		stateChg(S_Play);

		{
			// Both barricades are added to the object manager and linked into the field's
			// barricade holder, each starting at x 0 and 40% down the visible field height.
			ObjBarricade1 rto=ObjBarricade1.asBarricade1(mOm.objAdd(Cmn.ObjBarricade1));
			ObjBarricade1 lto=ObjBarricade1.asBarricade1(mOm.objAdd(Cmn.ObjBarricade1));
			mFd.mBc.mRto=rto;
			mFd.mBc.mLto=lto;

			rto.setXy(0,mFd.getVy()+mFd.getVh()*0.4f);
			lto.setXy(0,mFd.getVy()+mFd.getVh()*0.4f);
		}
	}
	/**
	 * Swaps in new round info but keeps the player's score: the score is decoded with the old id
	 * and seed, the info is replaced, and the same score is encoded again with the new id and
	 * seed. The current game mode is copied into rsi first, so the mode survives the swap.
	 */
	public void rsiChange(Agf1Rsi rsi)
	{
		rsi.mGmt=mRsi.mGmt;
		
			ObjPy py=mOm.getPy();
		long sc=Agf1Rsi.score2decode(py.mScore2,mRsi.mGid,mRsi.mGseed);
		py.scoreGet();
		mRsi.copyvalue(rsi);
		long sc2=Agf1Rsi.score2encode(sc,mRsi.mGid,mRsi.mGseed);
		py.scoreSet(sc,sc2);
	}
//////////////////////////////////////////////////////////////////
//// StateMachine
	public void stateChg(int ts)
	{
		// Every change resets the per-state count and elapsed time; framemove uses mStateEt for
		// the two-second result delay.
		mState=ts;
		mStateCnt=0;
		mStateEt=0.0f;

		switch(ts)
		{
		// The result is sent once, at the moment of entering S_Result1.
		case S_Result1:
			// A result counts as a win only when the player's condition is C_Survival.
			gevtResult((ObjPy.C_Survival==mPy.cdtGet())?true:false
				,mPy.mScore1,mPy.mScore2
				,mPy.wsAmmoGetTotalNum()
				,mPy.mAmmoChk);
			break;
		case S_GameEnd:
			gevtGameend();
			break;
		}
	}
	public int stateGet()
	{
		return mState;
	}

	public Random getRrd(){return mGv.mRrd;}
	public void sndPlay(String snm){Fs1AppMain.gAm.mM.mSnd.play(snm);}
	public void sndPlay(int snrot){Fs1AppMain.gAm.mM.mSnd.play(snrot);}
//////////////////////////////////////////////////////////////////
//// Event->Activity
	public void gevtResult(boolean rstwin,long score1,long score2
		,long ammo1,long ammo2)
	{
		// mLsn must be set; besides scores and ammo counts the Bundle carries the mode, round id,
		// seed and total play time.
		Handler h=mLsn;
		Message msg=h.obtainMessage();
		Bundle bnd=new Bundle();
		
		bnd.putString("Type","Gevt-Result");
		bnd.putInt("Gmt",mRsi.mGmt);
		bnd.putBoolean("RstWin",rstwin);
		bnd.putLong("Score1",score1);
		bnd.putLong("Score2",score2);
		bnd.putLong("Ammo1",ammo1);
		bnd.putLong("Ammo2",ammo2);
		bnd.putLong("Gid",mRsi.mGid);
		bnd.putInt("Gseed",mRsi.mGseed);
		bnd.putFloat("Gptime",mTime);

		msg.setData(bnd);
		h.sendMessage(msg);
	}
	public void gevtGameend()
	{
		Handler h=mLsn;
		Message msg=h.obtainMessage();
		Bundle b=new Bundle();
		b.putString("Type","Gevt-GameEnd");
		msg.setData(b);
		h.sendMessage(msg);
	}
	public void evtVib(float tm)
	{
		Handler h=mLsn;
		Message msg=h.obtainMessage();
		Bundle b=new Bundle();
		b.putString("Type","Gevt-Vib");
		// Seconds become milliseconds, so revtPyDmg's 0.03 sends 30.
		b.putLong("Time",(long)(tm*1000.0f));
		msg.setData(b);
		h.sendMessage(msg);
	}
//////////////////////////////////////////////////////////////////
	public float getSpdrate()
	{
		return 1.0f;
	}
	public float getAccelrate()
	{
		return 1.0f;
	}
//////////////////////////////////////////////////////////////////
//// Obstacle
	public ObjPy getPy(){return mPy;}
	public void innObstacle(float fEt)
	{
	}
//////////////////////////////////////////////////////////////////
//// Ec
	static final float C_EcTime=0.06666667f;
	
	public long mEcPrev;
	public long mEc;
	public float mEcrt;
	/**
	 * Advances mEc by one for each C_EcTime of elapsed time, about 15 ticks a second; mEcPrev
	 * keeps the previous value, so isEcChg is true only in the frame a tick happened.
	 */
	public void innEcUpdate(float fEt)
	{
		mPt+=fEt;
		
		mEcPrev=mEc;
		mEcrt+=fEt;
		// At most one tick per call, with the remainder carried over: two 0.05 frames give 0.10,
		// one tick and about 0.033 left. A long frame still adds only one tick.
		if(mEcrt>C_EcTime)
		{
			++mEc;
			mEcrt-=C_EcTime;
		}
	}
	public boolean isEcChg()
	{
		return (mEc!=mEcPrev)?true:false;
	}
//////////////////////////////////////////////////////////////////
//// Input
	public boolean mbIptGplayEnable=true;
	public int mGiz=Cmn.GizNone;
	/**
	 * Clamps a field-zone touch before handing it to the player: y at least one unit past the
	 * control band, x within the field's left and right edges.
	 */
	public boolean innGizFdTake(Ti ti,float objx,float objy)
	{
		Fd fd=mFd;
		Om om=mOm;

		ObjPy py=om.getPy();

		if(objy<fd.getVy()+mGv.getPyCtlRdh())
		{
			objy=fd.getVy()+mGv.getPyCtlRdh()+1.0f;
		}
		if(objx>fd.getVex())
			objx=fd.getVex();
		else if(objx<fd.getVx())
			objx=fd.getVx();
		return py.inputtakeFdctl(ti,objx,objy);
	}
	
	public float mPlayRt=0.0f;
	/**
	 * Turns one queued touch into a field position and routes it by the zone chosen at touch
	 * start; the indicator follows the touch even when bPlay is false.
	 */
	public void innIptGplay(float fEt,boolean bPlay,Ti ti)
	{
		if(ti.mbStart||ti.mbEnd||ti.mbTouch)
		{
			Fd fd=mFd;
			Om om=mOm;

			ObjPy py=om.getPy();

			float rx=ti.getRtx();
			float ry=ti.getRty();
			// Screen to field coordinates: shift by the view origin and take the screen margin off
			// x.
			float objx=fd.getVx()+rx-mGv.getRsmx();
			float objy=fd.getVy()+ry;
			
			if(bPlay)
			{
				boolean tcstart=ti.mbStart;
				boolean tctouch=ti.mbTouch;
				boolean tcend=ti.mbEnd;
			
				// a touch starting within the player control band steers the player, otherwise the field
				if(tcstart)
				{
					// The zone is chosen only on a start entry and kept in mGiz for the move and
					// end entries that follow.
					mGiz=Cmn.GizNone;
					if(ry<=mGv.getPyCtlRdh())
					{
						mGiz=Cmn.GizPy;
					}
					else
					{
						mGiz=Cmn.GizFd;
					}
				}

			////
				switch(mGiz)
				{
				case Cmn.GizNone:
					break;
				case Cmn.GizPy:
					{
						// Keeps the target at least one unit past the control band and inside the
						// field edges.
						if(objy<fd.getVy()+mGv.getPyCtlRdh())
						{
							objy=fd.getVy()+mGv.getPyCtlRdh()+1.0f;
						}
						if(objx>fd.getVex())
							objx=fd.getVex();
						else if(objx<fd.getVx())
							objx=fd.getVx();
						py.inputtakePyctl(objx,objy);
					}
					break;
				case Cmn.GizFd:
					{
						// innGizFdTake clamps its own copies, so in this zone the indicator below
						// gets the unclamped point.
						innGizFdTake(ti,objx,objy);
					}
					break;
				}
			}
		
			mIdc.setPos(objx,objy);
		}
	}

	public String mStgRst=null;
	public void
		revtAdCtl(boolean bActive)
	{
		Handler h=mLsn;
		Message msg=h.obtainMessage();
		Bundle b=new Bundle();
		b.putString("Type","Gevt-StgSel");
		b.putBoolean("bActive",bActive);
		msg.setData(b);
		h.sendMessage(msg);
	}
	/**
	 * Keeps the stage result locally and sends it to the host to be saved.
	 */
	public void revtStgRstSave(String strst)
	{
		mStgRst=strst;
		Handler h=mLsn;
		Message msg=h.obtainMessage();
		Bundle b=new Bundle();
		b.putString("Type","Gevt-StgRstSave");
		b.putString("StgRst",strst);
		msg.setData(b);
		h.sendMessage(msg);
	}
	
	public void
		revtPyDmg(float ex,float ey,int power,int dmgtype)
	{
		// Player damage only leads to a 30 ms vibration request.
		evtVib(0.03f);
	}
	public void
		revtPyAmmoEmpty(float ex,float ey)
	{
mEm.addAmmoEmpty(ex,ey);
	}
	public void revtPyEatSolar(float ex,float ey,int arot)
	{
	}
	public void
		revtHumanDeathFromPy()
	{
		sndPlay(Cmn.SndHmDeathFromPy);
	}
	public void
		revtZombieArrive()
	{
		sndPlay(Cmn.SndZombieArrive);
	}
	public void
		revtWpChange(int arot)
	{
		sndPlay(Cmn.SndPyWpChg);
	}
	public void
		revtWpShot(float ex,float ey,int arot)
	{
		// Each listed weapon has its own shot sound; any other value uses the default player shot
		// sound.
		switch(arot)
		{
		case Cmn.ItWpGun:
			sndPlay(Cmn.SndWpGunShot);
			break;
		case Cmn.ItWpLs:
			sndPlay(Cmn.SndWpLsShot);
			break;
		case Cmn.ItWpGn:
			sndPlay(Cmn.SndWpGnShot);
			break;
		case Cmn.ItWpApcn:
			sndPlay(Cmn.SndWpApcnShot);
			break;
		case Cmn.ItWpNuclear:
			sndPlay(Cmn.SndWpNuclearShot);
			break;
		default:
			sndPlay(Cmn.SndPyShot);
			break;
		}
	}
	public void
		revtThiefBurst(float ex,float ey,float gdrate,float gturn,int arot)
	{
		revtZombieBurst(ex,ey,gdrate,gturn,arot);
	}
	public void
		revtZombieBurst(float ex,float ey,float gdrate,float gturn,int arot)
	{
		mEm.addZbburst(ex,ey,gdrate,gturn);
		sndPlay(Cmn.SndZombieBurst);
	}
	public void
		revtZombieBlood(float ex,float ey,float gdrate,float gturn,int arot)
	{
		revtZombieBurst(ex,ey,gdrate,gturn,arot);
	}
	
	/**
	 * Drains every queued touch in one call. The store, side menu and stage select dialogs see
	 * each entry first, in that order, and a dialog that takes it ends its handling. The rest
	 * reach gameplay only while mbIptGplayEnable is set.
	 */
	public void innIpt(float fEt,boolean bPlay)
	{
		Fs1Ipt ip=mGv.mGame.mIpt;
		Ti ti=null;
		
		while((ti=ip.tbRead())!=null)
		{
			if(mDlgWpStore.touchevtTake(ti.mX,ti.mY,ti.mbStart,ti.mbTouch,ti.mbEnd))
			{
				continue;
			}
			else if(mDlgWpBelt.touchevtTake(ti.mX,ti.mY,ti.mbStart,ti.mbTouch,ti.mbEnd))
			{
				continue;
			}
			else if(mDlgSs.touchevtTake(ti.mX,ti.mY,ti.mbStart,ti.mbTouch,ti.mbEnd))
			{
				continue;
			}
			if(this.mbIptGplayEnable)
			{
				innIptGplay(fEt,bPlay,ti);
			}
		}
	}
//////////////////////////////////////////////////////////////////
//// Draw
	
	public void innPlay(float fEt)
	{
		// The countdown runs in every mode, but only timer mode acts on it.
		mPlayRt-=fEt;
		if(mMd.isTimer1Type()&&mPlayRt<=0.0f)
		{
			mPlayRt=0.0f;
			// Running out of time alone does not end the round: the timer holds at 0 until no
			// damage-receivable object remains, then the state moves to S_Result1 and the rest of
			// the frame is skipped.
			if(mOm.scDmgrecvable_all().size()<=0)
			{
				mGv.mGame.stateChg(S_Result1);
				return;
			}
		}

		mCbs.framemove(fEt);
		// The position before input and movement is saved as this frame's previous position.
		mPy.mOx=mPy.getX();
		mPy.mOy=mPy.getY();
		innIpt(fEt,true);
		mPy.framemove(fEt);
			
	// After movement, the player's y is pinned to the view top plus 70% of mPyRh.
	float py=mFd.getVy()+mGv.mPyRh*0.7f;
	mPy.setY(py);

	mMsm.framemove(fEt);
	
	innObstacle(fEt);
	}
	
	@Override
	public void framemove(float fEt,boolean bPause)
	{
	super.framemove(fEt,bPause);

	// With mbA200Bug set, 300 random touch entries within the field width and display height are
	// queued each frame; the ring buffer holds at most nine and drops the rest.
	if(mGv.mbA200Bug)
	{
		Random rnd=getRrd();
		for(int i=0;i<300;++i)
		{
			Ti ti=null;
			for(int j=0;j<1;++j)
			{
				ti=new Ti();
				ti.mbTouch=true;
				ti.mbStart=rnd.nextBoolean();
				ti.mbEnd=rnd.nextBoolean();
				ti.mX=rnd.nextInt(mGv.getFdDw());
				ti.mY=rnd.nextInt(mGv.getDspH());
			}
			for(int j=0;j<1;++j)
			{
				mIpt.tbWrite(ti);
			}
		}
	}

		// Total and per-state time advance even while paused; the shared frame time and the tick
		// counter do not.
		mTime+=fEt;
		mStateEt+=fEt;
		if(!bPause)
		{
			mGv.mEt=fEt;
			innEcUpdate(fEt);
		}

		switch(stateGet())
		{
		// The result stays up for two seconds, with input drained but not applied to play, then
		// the game ends.
		case S_Result1:
		{
			final float T=2.0f;
			innIpt(fEt,false);
			if(mStateEt>T)
			{
				stateChg(S_GameEnd);
				break;
			}
			mFd.framemove(fEt);
		}
			break;
		// Play logic, objects and the field move only when not paused.
		case S_Play:
			if(!bPause)
			{
			innPlay(fEt);
			mOm.framemove(fEt);
			mFd.framemove(fEt);
			}
			break;
		// S_Wait, S_PlayPause and S_GameEnd still drain input, so the dialogs keep taking touches.
		default:
			innIpt(fEt,false);
			break;
		}

		// Effects and dialogs keep moving in every state, paused or not.
		mEm.framemove(fEt);

	mDlgWpStore.framemove(fEt);
	mDlgWpBelt.framemove(fEt);
	mDlgSs.framemove(fEt);
	}
	
	@Override
	public void
		framerender(Agf1GameDummyDsp gd,float fEt,boolean bPause)
	{
	
//////
		mMsm.framedrawbefore(fEt);
		mOm.framedraw(gd,fEt);
		mMsm.framedraw(fEt);

	mDlgWpStore.framedraw(fEt);
	mDlgWpBelt.framedraw(fEt);
	mDlgSs.framedraw(fEt);
	mMsm.framedrawafter(fEt);

	// The remaining time is cut to whole seconds, so 37.8 shows as 37.
	if(mMd.isTimer1Type()){mDcm.drawtimer1(0.5f,0.93f,""+(int)mPlayRt);}
	}
	
	@Override
	public boolean
		loadresource()
	{	
		if(!super.loadresource())return false;

		return true;
	}
	
	@Override
	public boolean evtKey(View v,MotionEvent event)
	{
		return false;
	}
}
