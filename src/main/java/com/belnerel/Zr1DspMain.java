/*
 * Display holder: gameevtOnStart stores the game, rule and dummy display, and getDcm needs that
 * call first; the restore and render hooks are empty.
 */
package com.belnerel;

import android.graphics.Canvas;

import game.frame.Agf1GameDummyDsp;

public class Zr1DspMain {
	public Fs1Dcm	getDcm(){		return mGame.mDcm;	}

	public Agf1GameDummyDsp mGameDummyDsp;
	
	public BelneRel	mGame;
	public Zr1RuleMain mRule;
	
	//game, rule, dummydsp を設定する
	public void gameevtOnStart( BelneRel game, Zr1RuleMain rule, Agf1GameDummyDsp gdd ){
		mGame = game;
		mRule = rule;
		mGameDummyDsp = gdd;
	}	
	
	public void sysevtOnRestore(){}
	
	public void framerender( Canvas canvas, long etms, boolean bPause ){

	}
}
