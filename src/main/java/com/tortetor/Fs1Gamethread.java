/*
 * Runs one game session on the render thread. The constructor builds the GUI context, a one-button
 * dialog and the main display. gamestart creates and initialises the rule and game objects. Each
 * surface change reloads sounds, paints and images and rescales the background, then marks view
 * resources ready. Each frame draws the background, shifts the origin to the bottom-left, then
 * moves and renders rule, game and display. gamestart and setGamePause change state inside the
 * base class's sync object, with mbLoopWait raised around the locked block.
 */
package com.tortetor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.view.SurfaceHolder;

import common.Gamethread1;

import com.ixlaria.fs1.R;
import com.belnerel.BelneRel;
import com.belnerel.Cmn;
import com.belnerel.Fs1Rsi;
import com.belnerel.Zr1DspMain;
import com.belnerel.Zr1GameDummyDsp;
import com.belnerel.Zr1RuleMain;

import game.frame.Agf1Rsi;
import game.frame.Agf1Snd1;

import group.Da1;
import group.Gv;

import gui.Bi1;
import gui.Dlg1;
import gui.Rm1;

public class Fs1Gamethread extends Gamethread1 {

  public Paint mScorePt;

  public Fs1ApiRm1 mRm=null; //게임 리소스

	public Zr1GuiMgr mGuiMgr=new Zr1GuiMgr();  
  public Zr1DspMain mDsp=null; //화면

	public Zr1GameDummyDsp mGameDummyDsp=new Zr1GameDummyDsp();
	
	public Zr1RuleMain mRule=null;
  public BelneRel mGame=null; //모든것
  
  /**
   * Written only while holding the sync object in gamestart and setGamePause; the frame draw
   * passes it to every move and render call, so those calls still run while paused and receive the
   * flag.
   */
  boolean mbPause=false; //draw전체루프의 pause여부
  
  public Gv mGrpGv=null; //그룹관리객체
  public Da1 mTd=null;

   
  public gui.Gv mGuiGv=null; //GUI context
  public Rm1 mGuiRm=null;
  public Dlg1 mIsDlg=null; //Owns all
  
  /** 생성자. 
   * @param rsi 게임설정
   * */
  public Fs1Gamethread(Fs1Rsi rsi, Gv grpGv, Fs1ApiRm1 rm, Rm1 guirm) {
		super();
	  mGrpGv=grpGv;
	  mRm=rm;
	  mGuiRm=guirm;
        
    //화면정보(게임해상도)설정  
  	mGuiGv=new gui.Gv();
  	// Initial logical size; onThreadViewChanged later passes the dialog the ratio of the real
  	// surface size to the size held before its setScreenInfo call.
  	mGuiGv.setScreenInfo(533,320);

  	//리소스를 설정해주고
  	mTd=new Da1(mGrpGv); //임시
  	mTd.setResource1(R.drawable.ufo1);

  	//컨트롤설정
  	mIsDlg=new Dlg1(); 

  	Bi1 b1;
  	b1=new Bi1(mGuiGv);
    //put button control in dialog
  	b1.set1(mTd, mTd, 200,100, 200,100);
  	mIsDlg.add(b1);
		
    mDsp=new Zr1DspMain();
    // The dummy display holds the same main display object that gamestart and the frame draw use
    // directly.
    mGameDummyDsp.mDsp=mDsp;
	}

  public void innImg(int tt, int rid) {
		mRm.innImg(tt, rid);
	}
  
  /** 게임시작.
   * */
  public void gamestart(Handler gamelsn, int gmt, String stgrst) {
	Fs1AppMain.gAm.mRpt.rpt("gamestart lsn:" +gamelsn+"gmt:"+gmt);
    // mbLoopWait stays true for the whole time this method waits for or holds the sync object, and
    // is cleared only after the lock is released.
    mbLoopWait=true;
    synchronized (syncobjGet()) {
    	mbPause=false;
    	// Resets the nanosecond timestamp so timing for the new game starts from now.
    	mEtNano=System.nanoTime();
        
    	// Only gmt comes from the caller; gid and seed are fixed at 119, so every session gets
    	// those same two values.
    	Agf1Rsi rsi=new Agf1Rsi(); //dummy
    	rsi.mGmt=gmt;
    	rsi.mGid=119;
    	rsi.mGseed=119;
    	
		mRule=new Zr1RuleMain();
		// ""+stgrst turns a null stage result into the text "null" rather than passing null.
		mGame=new BelneRel(gamelsn, rsi, ""+stgrst);
	    // Sized from the current view width and height and the density from the context's display
	    // metrics.
	    mGame.init(getViewWidth(), getViewHeight(),
	    		getContext().getResources().getDisplayMetrics().density);
	    mRule.init();
	    
	    // The display is told about the new game only after both game and rule are initialised.
	    mDsp.gameevtOnStart(mGame,mRule, mGameDummyDsp);
	}
    mbLoopWait=false;
  }

  public void setGamePause(boolean b) {
	  Fs1AppMain.gAm.mRpt.rpt("pause b:"+b);
	  mbLoopWait=true;
	  synchronized (syncobjGet()) {
          mbPause=b;
      }
      mbLoopWait=false;
  }

  public boolean isGamePause() {
	// Read without taking the sync object.
	return mbPause;
  }
  
  /* Thread Proc Override. DO NOT CALL *********

   */

  @Override
  public boolean onThreadViewCreate(Context ctt, SurfaceHolder hd) {
	Fs1AppMain.gAm.mRpt.rpt("onThreadViewCreate ctt"+ctt + " hd:"+hd);
    return super.onThreadViewCreate(ctt, hd);
  }

  /**
   * Called on each surface size or format change. It returns false, loading nothing, if the base
   * rejects the change. Otherwise it rebuilds all size-dependent GUI state and resources, then
   * marks the view ready.
   */
  @Override
  public boolean onThreadViewChanged(Context ctt, SurfaceHolder hd, int format, int width, int height) {
  	Fs1AppMain.gAm.mRpt.rpt("onThreadViewChanged ctt"+ctt + " hd:"+hd + " pf:"+format + " w:"+width + " h:"+height);
    if(false==super.onThreadViewChanged(ctt, hd, format, width, height)) return false;

    Resources res=getContext().getResources();

    /**전역 그룹관리객체 화면크기정보 설정*/
	mGrpGv.screensizeChg(width, height);
	  
	/**gui context*/
    //화면크기 저장및 에셋해제
    float osw=mGuiGv.mScrw;
    float osh=mGuiGv.mScrh;
	// osw and osh are read before this call, so the ratio passed below compares new to previous
	// size, e.g. 1066/533 gives 2.0.
	mGuiGv.setScreenInfo(width, height);
	mGuiRm.restore(); //리소스해제
	mIsDlg.screensizeChg(width/osw, height/osh, osw, osh,  width, height);

    // Both tables are emptied before anything is loaded again, so entries from the previous
    // surface never survive a change.
    mRm.mImgs.clear();
    mRm.mPaints.clear();
    
  	mTd.restore(); //이미지해제
    mDsp.sysevtOnRestore();
    
    //SND RESOURCE 0 무음(존재해야함)
    Agf1Snd1 snd=Fs1AppMain.gAm.mM.mSnd;
    // The silent sound is loaded first and then played with -1 as the second argument, after every
    // other sound is loaded.
    snd.load(Cmn.SndNull, ctt, R.raw.sndnull);
    snd.load(Cmn.SndPyShot, ctt, R.raw.pyshot);
    snd.load(Cmn.SndPyWpChg, ctt, R.raw.pywpchg);
    snd.load(Cmn.SndWpGunShot, ctt, R.raw.wpgunshot);
    snd.load(Cmn.SndWpLsShot, ctt, R.raw.wplsshot);
    snd.load(Cmn.SndWpGnShot, ctt, R.raw.wpgnshot);
    snd.load(Cmn.SndWpApcnShot, ctt, R.raw.wpapcnshot);
    snd.load(Cmn.SndWpNuclearShot, ctt, R.raw.wpnuclearshot);
    
    snd.load(Cmn.SndZombieBurst, ctt, R.raw.zombieburst);
    snd.load(Cmn.SndZombieArrive, ctt, R.raw.zombiearrive);
    snd.load(Cmn.SndHmDeathFromPy, ctt, R.raw.humandeathfrompy);
    snd.play(Cmn.SndNull, -1);
    

    // A false result stops before images load and leaves the view resources not ready.
    if(false==mGuiMgr.innLoadFonts()) 
		return false;
	  
    // The image table is sized to 55 before innImg stores each drawable into the slot named by its
    // Cmn constant.
    mRm.mImgs.setSize(55);
    innImg(Cmn.TtPy1, R.drawable.py1);
    innImg(Cmn.TtPy1Eg, R.drawable.py1eg);
    innImg(Cmn.TtHuman1HelpMsg, R.drawable.human1_helpmsg);
    innImg(Cmn.TtHuman1Move, R.drawable.human1_move);
    innImg(Cmn.TtHuman1Infect, R.drawable.human1_infect);
    innImg(Cmn.TtHuman1Death, R.drawable.human1_death);
    innImg(Cmn.TtHuman2Move, R.drawable.human2_move);
    innImg(Cmn.TtHuman2Infect, R.drawable.human2_infect);
    innImg(Cmn.TtHuman2Death, R.drawable.human2_death);
    innImg(Cmn.TtObjSoldier1, R.drawable.objsoldier1);
    innImg(Cmn.TtIndicate1, R.drawable.indicate1);
    innImg(Cmn.TtZombie1, R.drawable.zombie1);
    innImg(Cmn.TtZombie2, R.drawable.zombie2);
    innImg(Cmn.TtObjThief1Rt, R.drawable.objthief1rt);
    innImg(Cmn.TtObjThief1Lt, R.drawable.objthief1lt);
    innImg(Cmn.TtObjBoomer1, R.drawable.objboomer1);
    innImg(Cmn.TtObjRock1, R.drawable.objrock1);
    innImg(Cmn.TtObjZbRock1, R.drawable.objzbrock1);
    innImg(Cmn.TtObjZbShield1, R.drawable.objzbshield1);
    innImg(Cmn.TtObjZbShield1Move, R.drawable.objzbshield1move);
    innImg(Cmn.TtObjZbdrumcan, R.drawable.objzbdrumcan);
    innImg(Cmn.TtObjBarricade1, R.drawable.objbarricade1);
    innImg(Cmn.TtObjBarricade2, R.drawable.objbarricade2);
    innImg(Cmn.TtObjEscape1, R.drawable.objescape1);

	innImg(Cmn.TtBtnSelected, R.drawable.btn_selected);
	innImg(Cmn.TtBtnDisable, R.drawable.btn_disable);
	innImg(Cmn.TtIt1, R.drawable.it1);
    innImg(Cmn.TtPgbarBg, R.drawable.pgbarbg);
    innImg(Cmn.TtPgbarFt, R.drawable.pgbarft);
    
    innImg(Cmn.TtMenuWpGun, R.drawable.menuwpgun1);
    innImg(Cmn.TtMenuWpLs, R.drawable.menuwpls1);
    innImg(Cmn.TtMenuWpGn, R.drawable.menuwpgn1);
    innImg(Cmn.TtMenuWpApcn, R.drawable.menuwpapcn1);
    innImg(Cmn.TtMenuWpNuclear, R.drawable.menuwpnuclear1);
    innImg(Cmn.TtMenuWpBarricade1, R.drawable.menuwpbarricade1);
    innImg(Cmn.TtMenuWpBarricade2, R.drawable.menuwpbarricade2);

    innImg(Cmn.TtAirplane1, R.drawable.airplane1);
	innImg(Cmn.TtEftAmmoEmpty, R.drawable.eftammoempty);
    innImg(Cmn.TtEftWpGn1, R.drawable.eftwpgn1);
    innImg(Cmn.TtEftWpNuclear1, R.drawable.eftwpnuclear1);
    innImg(Cmn.TtEftZbburst1, R.drawable.eftzombieburst1);
    innImg(Cmn.TtEftZbburst2, R.drawable.eftzombieburst2);
    innImg(Cmn.TtEftZbburst3, R.drawable.eftzombieburst3);
    innImg(Cmn.TtEftSurvival, R.drawable.eftsurvival);
    innImg(Cmn.TtEftFailure, R.drawable.eftfailure);
    innImg(Cmn.TtStgSelBg, R.drawable.stgselbg);
    innImg(Cmn.TtStgResComplete, R.drawable.stgrescomplete);
    innImg(Cmn.TtStgResFailure, R.drawable.stgresfailure);
    innImg(Cmn.TtStgBtnLock, R.drawable.stgbtnlock);
    innImg(Cmn.TtStgBtnWait, R.drawable.stgbtnwait);
    innImg(Cmn.TtStgBtnClear, R.drawable.stgbtnclear);
    innImg(Cmn.TtStgMsgBoss, R.drawable.stgmsgboss);
    innImg(Cmn.TtStgMsgFwave, R.drawable.stgmsgfinalwave);

    
    mRm.mBackgroundImage = BitmapFactory.decodeResource(res, R.drawable.fd1bg1);
    // Scaled once to exactly the view width and height with filtering, so each frame can draw it
    // at 0,0 without scaling.
    mRm.mBackgroundImage=Bitmap.createScaledBitmap(mRm.mBackgroundImage,width, height,true); 

    
    mScorePt=new Paint();
    mScorePt.setTextSize(12);
    mScorePt.setARGB(255, 255, 255, 0); //yellow
        
    Fs1AppMain.gAm.mRpt.rpt("Res1 Bg:" + mRm.mBackgroundImage + " s"+mScorePt
  		  +" imgs:"+mRm.mImgs.size());
    
    
    // Set last, only after every sound, paint and image above has loaded.
    super.setViewResourceReady(true);
    
    return true;
  }

  @Override
  public void onThreadViewRelease() {
  	Fs1AppMain.gAm.mRpt.rpt("onThreadViewRelease");     
  	super.onThreadViewRelease();
  } 
    
  //! This function called by Gamethread. 프레임단위 연산
  @Override
  public void onThreadFramemove(float fEt) {
    // Adds nothing to the base; all per-frame game movement happens in onThreadFramedraw.
    super.onThreadFramemove(fEt);
  }

  /**
   * Sum of fEt since the last frame log line.
   */
  float mLogEt=0;
  
  //!This function called by Gamethread. 프레임단위 렌더링
  @Override
  public void onThreadFramedraw(float fEt, Canvas canvas) {
  	//원점은 왼쪽아래. 
    super.onThreadFramedraw(fEt, canvas);
    mLogEt+=fEt;
    // Logs at most once after the sum passes 60 and then resets it; at 0.016 per frame that is
    // roughly every 3750 frames.
    if(mLogEt>60*1) {
    	mLogEt=0;
    	Fs1AppMain.gAm.mRpt.rpt("onThreadFramedraw fEt:" + fEt + " canvas:" + canvas);
    }

    //BG DRAW
    canvas.drawBitmap(mRm.mBackgroundImage, 0, 0, null);

    // The background is drawn before save and translate, so it uses the untranslated top-left
    // corner; everything after uses the shifted origin.
    canvas.save();
    canvas.translate(0, getViewHeight());

    // The group context holds the canvas only for this draw and is set back to null before
    // restore.
    mGrpGv.mCv=canvas;
    if(mGame!=null) {
        // The rule and main display take milliseconds and the game takes fEt as is; e.g. fEt 0.5
        // gives 500, and the cast drops any fraction.
        long etms=(long)(1000*fEt);

      	// Order is rule move, game move, game render, display render, so both renders see the
      	// state moved in this same frame.
      	mRule.framemove(etms, mbPause); //게임 이동연산1
    	mGame.framemove(fEt, mbPause); //게임 이동연산2
    	
    	mGame.mGv.mCvs=canvas;
    	mGame.framerender(mGameDummyDsp,fEt, mbPause);
        
        mDsp.framerender(canvas, etms, mbPause);//게임상태에 따른 렌더링.
        
    	// Cleared right after rendering so the game's context does not keep the canvas past this
    	// frame.
    	mGame.mGv.mCvs=null;

    	// Drawn before restore, in the translated space: y 15 is relative to the moved origin.
    	canvas.drawText(String.format("KILL"+": %d", mGame.mPy.mScore1), 0,15, mScorePt);
    }


    mGrpGv.mCv=null;
    
    // Undoes the translate from save, so the next frame starts from an unshifted canvas.
    canvas.restore();
  }

  @Override
  public void svlogrpt(String s) {
    Fs1AppMain.gAm.mRpt.rpt(s);
  }
  
}
