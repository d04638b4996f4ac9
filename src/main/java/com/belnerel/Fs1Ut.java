/*
 * Scores a zombie kill, draws a score or item label, and provides comparators that order objects
 * by display layer or by distance from a point.
 */
package com.belnerel;

import game.frame.Agf1Obj;

import java.util.Comparator;

public class Fs1Ut {
	void test() {
		new CompareObjDist(1.0f,1.0f);
	}
	public static int zombieKillScore(Ggv gv,boolean bInfect) {
		// The hit counter is raised before the rate is read, so this kill counts toward its own
		// rate.
		gv.getGame().mCbs.hitPlus();
		float sr = gv.getGame().mCbs.scorerate();
		if (bInfect) sr *= 1.5f;
		// Example: a mode rate of 1.2 and a combo rate of 2 give 24, or 36 when infected; the
		// result is truncated.
		return (int)(1.0f * 10.0f * gv.getMd().getGmtScorerate() * sr);
	}
	public static void drawScoreAndItem(float x,float y,int score,int giveOt,Ggv gv) {
		// When giveOt is 0 the score is shown; otherwise the item name is shown.
		if (giveOt == 0) Fs1Dcm.drawscore2(x, y, "+"+score, gv);
		else { final String gn = Cmn.getItName(giveOt); Fs1Dcm.drawscore2(x, y, "+"+gn, gv);}
	}
	
	static class CompareObjLayer implements Comparator<Agf1Obj>
	{
		public float mCx,mCy,mMultiply = 100.0f; 
		@Override
		public int compare(Agf1Obj e1, Agf1Obj e2) 
	    { 
	        final float d1 = e1.getDisitancePoint(this.mCx,this.mCy);
	        final float d2 = e2.getDisitancePoint(this.mCx,this.mCy);
	        // Order depends only on mDspLy; scaled by 100 and truncated, layer gaps under 0.01
	        // compare as equal.
	        return (int)(( e1.mDspLy - e2.mDspLy) * mMultiply);
	    } 
	  }
	
	static class CompareObjDist implements Comparator<Agf1Obj>
	{
		public float mCx,mCy,mMultiply = 1.0f; 
		/**
		 * The two-argument form also resets the multiplier to 1000, which is the form the
		 * constructor uses.
		 */
		public void setCenter(float x,float y) {mCx = x; mCy = y; mMultiply = 1000 ; }
			public void setCenter(float x,float y,float mp) {mCx = x; mCy = y; mMultiply = mp;}
	    @Override
	    public int compare(Agf1Obj e1, Agf1Obj e2) 
	    { 
	        final float d1 = e1.getDisitancePoint(this.mCx,this.mCy);
	        final float d2 = e2.getDisitancePoint(this.mCx,this.mCy);
	        // Compares the scaled distances as floats, so a small gap is not truncated to equal.
	        return Float.compare(d1 * mMultiply, d2 * mMultiply);
	    } 
	    public CompareObjDist(float centerx,float centery) {this.setCenter(centerx, centery);}
	  }
}
