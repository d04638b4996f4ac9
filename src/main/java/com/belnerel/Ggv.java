/*
 * Carries the context shared by game objects and widgets. It holds the game, the canvas, a random
 * source, and the object radii that init derives from the display width. Its accessors reach into
 * the game and into the global resource maps for images and paints. init must run before any
 * radius is read, and the game-backed accessors assume mGame is set.
 */
package com.belnerel;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import com.tortetor.Fs1AppMain;

import game.frame.Agf1Rgv;

import java.util.Random;

public class Ggv extends Agf1Rgv {
	public BelneRel mGame = null;
	public Canvas mCvs = null;
	public Random mRrd = new Random();
	public float mEt;
	public float mBmRw,mBmRh,mRoRw,mRoRh,mZbRw,mZbRh,mHmRw,mHmRh,mPyRw,mPyRh,mTcRw,mTcRh;
	public boolean mbA200Bug = false,mbKgrbAll = true;
	public Ggv( ) {
	}
public void init( BelneRel game) {
	mGame = game; 
	mEt = 0;
	final BelneRel g = mGame;if (g == null ) assert(false);
	else {
	float rorw,rorh;
	// With a display width of 1000, the base radius is 30, the touch radius is 60 and the player
	// radius is 24.
	rorw = (getRdw() * 0.03f);
	rorh = rorw;
	mTcRw = (getRdw() * 0.06f);
	mTcRh = (getRdw() * 0.06f);
	mRoRw = (rorw);
	mRoRh = (rorh);
	mPyRw = (rorw * 0.8f);
	mPyRh = (rorh * 0.8f);
	mHmRw = (rorw);
	mHmRh = (rorh);
	mZbRw = (rorw);mBmRw = (rorw);
	mZbRh = (rorh);mBmRh = (rorh);
	}
}

public Drawable getImg(int tt) {
	return Fs1AppMain.gAm.mGt.mRm.mImgs.get(tt);}
	/**
	 * Images and paints come from maps held by the global Fs1AppMain.gAm, not from the game.
	 */
	public Paint getPt(int pt) {return Fs1AppMain.gAm.mGt.mRm.mPaints.get(pt);}
public Fs1Dcm getDcm() {return mGame.mDcm;}
public int getGmt() {return mGame.mRsi.mGmt;}
public BelneRel getGame() {return mGame;}
public Fd getFd() {return mGame.mFd;}
public Om getOm() {return mGame.mOm;}
public Fs1Gmt getMd() {return mGame.mMd;}
/**
 * Returns the game's random source, not mRrd.
 */
public Random getRrd() { return mGame.getRrd();}
public int getDspW() {return Cmn.DspW;}
public int getDspH() {return Cmn.DspH;}
public int getRdw() {return Cmn.DspW;} 
public int getRdh() {return Cmn.DspH;}
public int getRsmx() {return Cmn.DspSmx;}
/**
 * The field width is the display width minus the side menu width getRsmx.
 */
public int getFdDw() {return getRdw() - getRsmx();}
public int getFdDh() {return getRdh();}

/**
 * Explosion radii are 15% and 5% of the field width.
 */
public float getWpGnExplodeRad() {return getFdDw() * 0.150f;}
public float getWpAcpnExplodeRad() {return getFdDw() * 0.050f;}
public float getPyCtlRdh() { return getRdh() *0.177f;}


}
